// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.LookupContextFactory;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.util.sql.connection.ConnectionPool;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

public class DatabaseFunctions {

	/**
	 * Runs the statement on a connection of the named data source, then releases the connection.
	 */
	public static void dbExecute(String dataSource, String sql) throws TransformException {
		try {
			ConnectionPool connPool = LookupContextFactory.getLookupContext().lookupDataSource(dataSource);
			if (connPool == null) {
				throw new TransformException("Unknown data source " + dataSource + ".");
			}
			Connection conn = connPool.getConnection();
			try (Statement statement = conn.createStatement()) {
				statement.execute(sql);
			} finally {
				connPool.releaseConnection(conn);
			}
		} catch (NamingException | RemoteException | SQLException exc) {
			throw new TransformException("Unable to execute " + sql, exc);
		}
	}
}
