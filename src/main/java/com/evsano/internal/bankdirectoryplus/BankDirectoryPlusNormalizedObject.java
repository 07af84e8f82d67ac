package com.evsano.internal.bankdirectoryplus;

import com.tplus.transform.runtime.DataObject;

/**
 * The data object of one bank directory record, as a query returns it.
 */
public class BankDirectoryPlusNormalizedObject extends DataObject {

	public BankDirectoryPlusNormalizedObject() {
		// getMessageName returns this name for every record.
		super("BankDirectoryPlus");
	}
}
