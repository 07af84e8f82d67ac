// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.util.sql.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens JDBC connections to one data source.
 */
public class ConnectionPool {
	private final String url;
	private final String user;
	private final String password;

	public ConnectionPool(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Closes the connection; null is ignored.
	 */
	public void releaseConnection(Connection conn) throws SQLException {
		if (conn != null) {
			conn.close();
		}
	}
}
