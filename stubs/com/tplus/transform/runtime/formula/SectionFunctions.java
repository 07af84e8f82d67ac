// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.DataObjectSection;

public class SectionFunctions {

	public static void addElement(DataObjectSection section, DataObject elm) {
		section.add(elm);
	}
}
