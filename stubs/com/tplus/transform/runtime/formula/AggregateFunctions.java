// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.DataObjectSection;

public class AggregateFunctions {

	public static int secCount(DataObjectSection section) {
		return section.size();
	}
}
