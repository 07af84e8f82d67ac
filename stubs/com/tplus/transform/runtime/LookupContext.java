// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import com.tplus.transform.util.sql.connection.ConnectionPool;

import java.rmi.RemoteException;

import javax.naming.NamingException;

/**
 * Finds data sources by name: the system property datasource.NAME.url (with .user and .password)
 * sets the JDBC URL of the data source NAME.
 */
public class LookupContext {

	/**
	 * Returns null where no URL is set for the name.
	 */
	public ConnectionPool lookupDataSource(String name) throws NamingException, RemoteException {
		String url = System.getProperty("datasource." + name + ".url");
		if (url == null) {
			return null;
		}
		return new ConnectionPool(url, System.getProperty("datasource." + name + ".user"), System.getProperty("datasource." + name + ".password"));
	}
}
