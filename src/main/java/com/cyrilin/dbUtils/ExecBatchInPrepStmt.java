/*
 * Lets a flow run executeBatch: it checks that exactly one PreparedStatement is passed, sends that
 * statement's queued rows and returns the same statement so the caller can add more rows or close
 * it.
 */
package com.cyrilin.dbUtils;

import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.handler.IInvokable;

import java.sql.PreparedStatement;

public class ExecBatchInPrepStmt implements IInvokable {

    /**
     * Executes the batch associated with the prepared statement
     */
	public Object run(Object [] args, TransformContext cxt) throws TransformException{
		if(args.length != 1 || !(args[0] instanceof PreparedStatement)) {
			throw new TransformException("Call to ExecBatchInPrepStmt must contain exactly one parameter - prepared Statement Object (PreparedStatement)");
		}
		PreparedStatement ps = (PreparedStatement)args[0];
		DBBatchInsertUtil.executeBatch (ps);
		return ps;
	}
}
