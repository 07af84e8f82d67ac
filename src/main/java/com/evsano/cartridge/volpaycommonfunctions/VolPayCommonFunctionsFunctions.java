package com.evsano.cartridge.volpaycommonfunctions;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.Functions;
import com.tplus.transform.runtime.formula.UtilFunctions;

/**
 * Common helpers for flows: database access logging and message names.
 */
public class VolPayCommonFunctionsFunctions extends Functions{

	/**
	* Function: logDBAccess<p>
	* <p>
	* Scenario: Log a database access as debug if debug is enabled
	* Parameter text: description of the access
	*/
	public static void logDBAccess(String text) {
		// Debug output appears only when debug is enabled.
		if(isDebugEnabled()) {
			UtilFunctions.debug(getLogger(), text);
		}
	}

	/**
	* Function: getMessageName<p>
	* <p>
	* Scenario: Gives the message name of the object
	* Parameter obj: valid object
	*/
	public static String getMessageName(DataObject obj) {
		// A null obj throws a NullPointerException here.
		return obj.getMessageName();
	}
}
