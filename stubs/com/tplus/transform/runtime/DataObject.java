// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * A message object: a message name and ordered fields, each with a name, a type and a value.
 */
public class DataObject {
	private record Field(String name, DesignerType type, Object value) {
	}

	private final String messageName;
	private final List<Field> fields = new ArrayList<>();

	public DataObject(String messageName) {
		this.messageName = messageName;
	}

	/**
	 * Appends a field; the host builds a data object this way.
	 */
	public DataObject addField(String name, DesignerType type, Object value) {
		fields.add(new Field(name, type, value));
		return this;
	}

	public String getMessageName() {
		return messageName;
	}

	public int getFieldCount() {
		return fields.size();
	}

	public String getFieldName(int i) {
		return fields.get(i).name();
	}

	public DesignerType getFieldDesignerType(int i) {
		return fields.get(i).type();
	}

	public Object getFieldValue(int i) {
		return fields.get(i).value();
	}

	public String toString() {
		StringJoiner text = new StringJoiner(", ", messageName + "[", "]");
		for (Field field : fields) {
			text.add(field.name() + "=" + field.value());
		}
		return text.toString();
	}
}
