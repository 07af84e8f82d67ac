package com.cyrilin.dbUtils;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.handler.IInvokable;

import java.sql.PreparedStatement;

/**
 * The run method returns the same statement so flows can keep threading it through later calls.
 */
public class AddElmToPrepStmtForBatchInsert implements IInvokable {

    /**
     * Populates the prepared statement with the given object and adds it to the batch. Does not execute the prepared statement
     */
	public Object run(Object [] args, TransformContext cxt) throws TransformException{
		if(args.length != 2 || !(args[0] instanceof PreparedStatement) || !(args[1] instanceof DataObject)) {
			throw new TransformException("Call to AddElmToPrepStmtForBatchInsert must contain exactly two parameters - prepared Statement Object (PreparedStatement) & elm object (DataObject)");
		}
		PreparedStatement ps = (PreparedStatement)args[0];
		DataObject elm =  (DataObject)args[1];
		DBBatchInsertUtil.addElmToPrepStmtForBatchInsert (ps, elm);
		return ps;
	}
}
