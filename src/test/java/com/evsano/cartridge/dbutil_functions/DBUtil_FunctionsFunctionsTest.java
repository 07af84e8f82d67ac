package com.evsano.cartridge.dbutil_functions;

import static com.tplus.transform.runtime.DesignerType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evsano.cartridge.volpaycommonresources.VolPayCommonResourcesresources;
import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.Variant;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class DBUtil_FunctionsFunctionsTest {
	private static final String URL = "jdbc:h2:mem:dbutil;DB_CLOSE_DELAY=-1";
	private static final String DATA_SOURCE = VolPayCommonResourcesresources.getDB_POOL_NAME();
	private final TransformContext cxt = new TransformContext();

	static {
		System.setProperty("datasource." + DATA_SOURCE + ".url", URL);
	}

	private static String query(String sql) throws SQLException {
		try (Connection conn = DriverManager.getConnection(URL); Statement st = conn.createStatement()) {
			st.execute(sql);
			StringBuilder rows = new StringBuilder();
			for (ResultSet rs = st.getResultSet(); rs != null && rs.next(); ) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rows.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "," : ";");
				}
			}
			return rows.toString();
		}
	}

	private static DataObject row(int id, String name, char code) {
		return new DataObject("Row").addField("I", DESIGNER_INT_TYPE, id).addField("L", DESIGNER_LONG_TYPE, 10L * id)
				.addField("F", DESIGNER_FLOAT_TYPE, 1.5f).addField("D", DESIGNER_DOUBLE_TYPE, 2.25).addField("S", DESIGNER_STRING_TYPE, name)
				.addField("C", DESIGNER_CHAR_TYPE, code).addField("DT", DESIGNER_DATE_ONLY_TYPE, java.sql.Date.valueOf("2026-12-0" + id));
	}

	@Test
	void batchInsertWritesEveryRow() throws Exception {
		query("create table BATCH (I int, L bigint, F real, D double, S varchar(20), C char(1), DT date)");
		String sql = DBUtil_FunctionsFunctions.getDBInsertStatement(row(1, "a", 'x'), "BATCH");
		Variant ps = DBUtil_FunctionsFunctions.getPreparedStmt(DATA_SOURCE, sql, cxt);
		ps = DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, row(1, "Alice", 'x'), cxt);
		ps = DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, row(2, "Bob", 'y'), cxt);
		DBUtil_FunctionsFunctions.execBatchInPS(ps, cxt);
		DBUtil_FunctionsFunctions.closePS(ps, cxt);
		assertEquals("1,10,1.5,2.25,Alice,x,2026-12-01;2,20,1.5,2.25,Bob,y,2026-12-02;", query("select * from BATCH order by I"));
	}
}
