// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import java.util.ArrayList;

/**
 * Ordered data objects.
 */
public class DataObjectSection extends ArrayList<DataObject> {

	public DataObject getElement(int i) {
		return get(i);
	}
}
