package com.evsano.cartridge.volpaycommonresources;

/**
 * Names of the resources shared by the cartridges.
 */
public class VolPayCommonResourcesresources {

	/**
	 * The name of the data source that flows use for their tables.
	 */
	public static String getDB_POOL_NAME() {
		// The tests and the example look up the data source by this name, so the property
		// datasource.<name>.url follows it.
		return "VolPayDB";
	}
}
