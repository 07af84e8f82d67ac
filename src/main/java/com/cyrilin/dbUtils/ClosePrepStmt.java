package com.cyrilin.dbUtils;

import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.handler.IInvokable;

import java.sql.PreparedStatement;

/**
 * Invokable that ends the batch lifecycle; the statement returned after closing is no longer
 * usable.
 */
public class ClosePrepStmt implements IInvokable {

    /**
     * Closes the prepared statement and releases its connection.
     */
	public Object run(Object [] args, TransformContext cxt) throws TransformException{
		if(args.length != 1 || !(args[0] instanceof PreparedStatement)) {
			throw new TransformException("Call to ClosePrepStmt must contain exactly one parameter - prepared Statement Object (PreparedStatement)");
		}
		
		PreparedStatement ps = (PreparedStatement)args[0];
		// The pooled connection that holds the statement is released with it.
		DBBatchInsertUtil.close (ps);
		return ps;
	}

}
