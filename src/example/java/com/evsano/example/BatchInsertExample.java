/*
 * Creates the PEOPLE table if needed, empties it, and turns each argument into a Person data
 * object whose ID counts from 1. One prepared insert statement is made, every row is added to its
 * batch, and the batch runs before the statement is closed. The table is then read back over a
 * JDBC connection to the same data source and printed as "ID NAME" lines in ID order.
 */
package com.evsano.example;

import com.evsano.cartridge.dbutil_functions.DBUtil_FunctionsFunctions;
import com.evsano.cartridge.volpaycommonresources.VolPayCommonResourcesresources;
import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.DesignerType;
import com.tplus.transform.runtime.LookupContextFactory;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.Variant;
import com.tplus.transform.runtime.formula.DatabaseFunctions;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Plays the runtime's part: runs a batch-insert flow that writes one row a command-line argument
 * into the table PEOPLE, then prints the table.
 */
public class BatchInsertExample {

	public static void main(String[] args) throws Exception {
		// Besides printing usage, this stops the run before rows[0] is read from an empty array
		// further down.
		if (args.length == 0) {
			System.err.println("usage: BatchInsertExample NAME...");
			System.exit(1);
		}
		String dataSource = VolPayCommonResourcesresources.getDB_POOL_NAME();
		TransformContext cxt = new TransformContext();
		DatabaseFunctions.dbExecute(dataSource, "create table if not exists PEOPLE (ID int, NAME varchar(255))");
		DBUtil_FunctionsFunctions.ClearTable("PEOPLE");
		DataObject[] rows = new DataObject[args.length];
		for (int i = 0; i < args.length; i++) {
			rows[i] = new DataObject("Person").addField("ID", DesignerType.DESIGNER_INT_TYPE, i + 1).addField("NAME", DesignerType.DESIGNER_STRING_TYPE, args[i]);
		}
		// The statement text is built from the first row only; it fits the others because every
		// row has the same two fields.
		Variant ps = DBUtil_FunctionsFunctions.getPreparedStmt(dataSource, DBUtil_FunctionsFunctions.getDBInsertStatement(rows[0], "PEOPLE"), cxt);
		for (DataObject row : rows) {
			// The Variant each call returns is carried into the next call and on to execution.
			ps = DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, row, cxt);
		}
		DBUtil_FunctionsFunctions.execBatchInPS(ps, cxt);
		DBUtil_FunctionsFunctions.closePS(ps, cxt);
		try (Connection conn = LookupContextFactory.getLookupContext().lookupDataSource(dataSource).getConnection();
				ResultSet rs = conn.createStatement().executeQuery("select ID, NAME from PEOPLE order by ID")) {
			while (rs.next()) {
				System.out.println(rs.getInt("ID") + " " + rs.getString("NAME"));
			}
		}
	}
}
