// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.Variant;

import java.util.Date;

/**
 * Field access by index; each getter casts the field's value to its type.
 */
public class DataObjectFunctions {

	public static int objGetFieldCount(DataObject obj) {
		return obj.getFieldCount();
	}

	public static String objGetFieldType(DataObject obj, int i) {
		return obj.getFieldDesignerType(i).toString();
	}

	public static String objGetFieldName(DataObject obj, int i) {
		return obj.getFieldName(i);
	}

	public static boolean objIsNull(DataObject obj, int i) {
		return obj.getFieldValue(i) == null;
	}

	public static int objGetInt(DataObject obj, int i) {
		return (Integer) obj.getFieldValue(i);
	}

	public static long objGetLong(DataObject obj, int i) {
		return (Long) obj.getFieldValue(i);
	}

	public static float objGetFloat(DataObject obj, int i) {
		return (Float) obj.getFieldValue(i);
	}

	public static double objGetDouble(DataObject obj, int i) {
		return (Double) obj.getFieldValue(i);
	}

	public static String objGetString(DataObject obj, int i) {
		return (String) obj.getFieldValue(i);
	}

	public static char objGetCharacter(DataObject obj, int i) {
		return (Character) obj.getFieldValue(i);
	}

	public static Date objGetDate(DataObject obj, int i) {
		return (Date) obj.getFieldValue(i);
	}

	public static Date objGetISODate(DataObject obj, int i) {
		return (Date) obj.getFieldValue(i);
	}

	public static Variant objGetVariant(DataObject obj, int i) {
		return new Variant(obj.getFieldValue(i));
	}

	public static String toText(DataObject obj) {
		return obj.toString();
	}
}
