// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

/**
 * Field types of a data object; toString gives the type's name.
 */
public enum DesignerType {
	DESIGNER_INT_TYPE("Int"), DESIGNER_LONG_TYPE("Long"), DESIGNER_FLOAT_TYPE("Float"), DESIGNER_DOUBLE_TYPE("Double"),
	DESIGNER_STRING_TYPE("String"), DESIGNER_CHAR_TYPE("Char"), DESIGNER_DATE_ONLY_TYPE("DateOnly"),
	DESIGNER_ISODATETIME_TYPE("ISODateTime"), DESIGNER_BINARY_TYPE("Binary"), DESIGNER_SECTION_TYPE("Section");

	private final String name;

	DesignerType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
