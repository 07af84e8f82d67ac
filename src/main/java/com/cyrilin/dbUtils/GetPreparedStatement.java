/*
 * Lets a flow open a prepared statement: it needs exactly two Strings, the data source name and
 * then the SQL text, and returns the statement from getPreparedStmt, which keeps a pooled
 * connection until closed.
 */
package com.cyrilin.dbUtils;

import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.handler.IInvokable;

public class GetPreparedStatement implements IInvokable {

    /**
     * Creates a prepared statement for the given data source and statement text.
     */
	public Object run(Object [] args, TransformContext cxt) throws TransformException{
		if(args.length != 2 || !(args[0] instanceof String) || !(args[1] instanceof String)) {
			throw new TransformException("Call to GetPreparedStatement must contain exactly two parameters - dataSource (String) & preparedStatement (String)");
		}
		String dataSource = (String)args[0];
		String prepStmt =  (String)args[1];
		return DBBatchInsertUtil.getPreparedStmt(dataSource, prepStmt);
	}
}
