/*
 * Runs a JDBC batch insert in steps: getPreparedStmt looks up a pool by data source name, borrows
 * a connection and prepares the SQL on it; addElmToPrepStmtForBatchInsert binds one DataObject's
 * fields by type and queues the row; executeBatch sends all queued rows; close closes the
 * statement and then its connection. The statement carries its connection between calls, so each
 * statement from getPreparedStmt needs a matching close.
 */
package com.cyrilin.dbUtils;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.DesignerType;
import com.tplus.transform.runtime.LookupContext;
import com.tplus.transform.runtime.LookupContextFactory;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.formula.DataObjectFunctions;
import com.tplus.transform.util.sql.connection.ConnectionPool;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.naming.NamingException;

public class DBBatchInsertUtil {

	/**
	 * Gets a connection to DB and returns the prepared statement. The connection is released if the statement could not be created.
     * 
     */
	public static PreparedStatement getPreparedStmt(String dataSource, String prepStmt) throws TransformException {
		LookupContext	lcxt;
		ConnectionPool	connPool = null;
		PreparedStatement	ps = null;
		Connection			conn = null;
		try{
			lcxt = LookupContextFactory.getLookupContext();
			connPool = lcxt.lookupDataSource(dataSource);
			// A null pool is reported as an error before any connection is borrowed.
			if(connPool == null){
				throw new TransformException("Unable to create prepared statement. Unable to create connection pool from datasource " + dataSource + ".");
			}
			conn = connPool.getConnection();
			if (conn == null){
				throw new TransformException("Unable to create prepared statement. Unable to get connection from connection pool.");
			}
			ps = conn.prepareStatement(prepStmt);
			return ps;
		} catch(NamingException exc){
			throw new TransformException("Unable to create prepared statement.", exc);
		} catch(RemoteException exc){
			throw new TransformException("Unable to create prepared statement.", exc);
		} catch (SQLException exc){
			throw new TransformException("Unable to create prepared statement.", exc);
		}
		finally{
			try{
				// The connection goes back to the pool only when no statement was made; on success
				// it stays with the statement until close.
				if(ps == null && connPool != null){connPool.releaseConnection(conn);}
			}catch(SQLException exc){
				throw new TransformException("Error in creation of preparedStatement. Unable to release connection.", exc);	
			}
		}
		
	}

	/**
	 * Adds an element object to the preparedStatement batch. Does not execute the preparedStatement
	 * 
	 */
	public static void addElmToPrepStmtForBatchInsert(PreparedStatement ps, DataObject elm) throws TransformException {
		DesignerType fldType;
		int		fldCount = elm.getFieldCount();
		try{
			for(int i = 0; i < fldCount; i++){
				fldType = elm.getFieldDesignerType(i);
				// JDBC parameters count from 1, so field i binds to placeholder i+1, e.g. field 0
				// to the first ?; the element's field order must match the column order in the
				// SQL.
				int prepStmtPos = i+1;
				if (fldType == DesignerType.DESIGNER_INT_TYPE){
					ps.setInt(prepStmtPos, DataObjectFunctions.objGetInt(elm, i));
				}else if (fldType == DesignerType.DESIGNER_LONG_TYPE){
					ps.setLong(prepStmtPos, DataObjectFunctions.objGetLong(elm, i));	
				}else if (fldType == DesignerType.DESIGNER_FLOAT_TYPE){
					ps.setFloat(prepStmtPos, DataObjectFunctions.objGetFloat(elm, i));	
				}else if (fldType == DesignerType.DESIGNER_DOUBLE_TYPE){
					ps.setDouble(prepStmtPos, DataObjectFunctions.objGetDouble(elm, i));
				}else if (fldType == DesignerType.DESIGNER_STRING_TYPE){
					ps.setString(prepStmtPos, DataObjectFunctions.objGetString(elm, i));
				}else if (fldType == DesignerType.DESIGNER_CHAR_TYPE){
					// A char is bound as a one-character string.
					ps.setString(prepStmtPos, DataObjectFunctions.objGetCharacter(elm, i) + "");
				}else if (fldType == DesignerType.DESIGNER_DATE_ONLY_TYPE){
					Date javaUtilDate = DataObjectFunctions.objGetDate(elm, i);
					// The date is rebuilt as a java.sql.Date from its epoch milliseconds, because
					// setDate takes that type.
					java.sql.Date javaSqlDate = new java.sql.Date(javaUtilDate.getTime());
					ps.setDate(prepStmtPos, javaSqlDate);
				}else{
					// Any other type throws before addBatch, so this row is not queued.
					throw new TransformException("Encountered unknown type " + fldType.toString() + " while creating prepared statement.");
				}
			}
			ps.addBatch();
		}catch(SQLException exc){
			throw new TransformException("Unable to add given element to prepared statement batch.", exc);
		}
	}

	/**
	 * Executes the prepared statement batch
	 * 
	 */
	public static void executeBatch(PreparedStatement ps) throws TransformException {
		try{
			// Update counts returned by the driver are discarded.
			ps.executeBatch();
		} catch (SQLException exc) {
			throw new TransformException("Unable to execute prepared statement batch.", exc);
		}
	}

	/**
	 * Closes the prepared statement and releases the connection that it holds.
	 * 
	 */
	public static void close(PreparedStatement ps) throws TransformException {
		// The connection is fetched before the statement is closed, and try-with-resources closes
		// it after ps.close().
		try(Connection conn = ps.getConnection()){
			ps.close();
		} catch (SQLException exc) {
			throw new TransformException("Unable to close prepared statement.", exc);
		}
	}

}
