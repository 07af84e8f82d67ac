/*
 * Tests the batch, text-building, logging and bank-directory helpers against an in-memory H2
 * database. The helpers reach it through the data source name, and query() reaches it through the
 * raw URL. query() creates the tables and turns results into text for exact comparison. Each test
 * uses its own table because the database lives for the whole JVM. The batch test follows the
 * required call order: prepare, add each element, execute, close. The last test checks the
 * exception message prefix for each kind of bad argument.
 */
package com.evsano.cartridge.dbutil_functions;

import static com.tplus.transform.runtime.DesignerType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evsano.cartridge.volpaycommonresources.VolPayCommonResourcesresources;
import com.evsano.internal.bankdirectoryplus.BankDirectoryPlusNormalizedObject;
import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.DataObjectSection;
import com.tplus.transform.runtime.Functions;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.Variant;
import com.tplus.transform.runtime.collection.StringList;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class DBUtil_FunctionsFunctionsTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database open after its last connection closes,
	 * so tables made by query() stay visible on the helpers' own connections.
	 */
	private static final String URL = "jdbc:h2:mem:dbutil;DB_CLOSE_DELAY=-1";
	private static final String DATA_SOURCE = VolPayCommonResourcesresources.getDB_POOL_NAME();
	private final TransformContext cxt = new TransformContext();

	static {
		// This runs when the class is initialised, before any test, so lookups of DATA_SOURCE find
		// this URL; the property is never cleared.
		System.setProperty("datasource." + DATA_SOURCE + ".url", URL);
	}

	/**
	 * Runs any SQL, even several semicolon-separated statements, and returns rows as comma-joined
	 * columns, each row ended by ";". For example, rows (1,a) and (2,b) give "1,a;2,b;", and SQL
	 * that yields no result set gives "".
	 */
	private static String query(String sql) throws SQLException {
		try (Connection conn = DriverManager.getConnection(URL); Statement st = conn.createStatement()) {
			st.execute(sql);
			StringBuilder rows = new StringBuilder();
			// The result set is null after DDL or DML, so the loop body never runs and the empty
			// text is returned.
			for (ResultSet rs = st.getResultSet(); rs != null && rs.next(); ) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rows.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "," : ";");
				}
			}
			return rows.toString();
		}
	}

	/**
	 * L is ten times id, and F and D are fixed. The id becomes the last digit of the date text, so
	 * only 1 to 9 are valid; any other id makes Date.valueOf throw.
	 */
	private static DataObject row(int id, String name, char code) {
		return new DataObject("Row").addField("I", DESIGNER_INT_TYPE, id).addField("L", DESIGNER_LONG_TYPE, 10L * id)
				.addField("F", DESIGNER_FLOAT_TYPE, 1.5f).addField("D", DESIGNER_DOUBLE_TYPE, 2.25).addField("S", DESIGNER_STRING_TYPE, name)
				.addField("C", DESIGNER_CHAR_TYPE, code).addField("DT", DESIGNER_DATE_ONLY_TYPE, java.sql.Date.valueOf("2026-12-0" + id));
	}

	@Test
	void batchInsertWritesEveryRow() throws Exception {
		// Columns follow the field order of row() because the insert statement uses positional
		// placeholders.
		query("create table BATCH (I int, L bigint, F real, D double, S varchar(20), C char(1), DT date)");
		// This row only shapes the statement; its values are never inserted, so only Alice and Bob
		// appear in the final select.
		String sql = DBUtil_FunctionsFunctions.getDBInsertStatement(row(1, "a", 'x'), "BATCH");
		Variant ps = DBUtil_FunctionsFunctions.getPreparedStmt(DATA_SOURCE, sql, cxt);
		ps = DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, row(1, "Alice", 'x'), cxt);
		ps = DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, row(2, "Bob", 'y'), cxt);
		DBUtil_FunctionsFunctions.execBatchInPS(ps, cxt);
		// The connection is taken before closePS so the test can check that closing the statement
		// also closed its connection.
		Connection conn = ((PreparedStatement)ps.getValue()).getConnection();
		DBUtil_FunctionsFunctions.closePS(ps, cxt);
		assertTrue(conn.isClosed());
		// 1.5 and 2.25 are exact binary fractions, so they come back unchanged.
		assertEquals("1,10,1.5,2.25,Alice,x,2026-12-01;2,20,1.5,2.25,Bob,y,2026-12-02;", query("select * from BATCH order by I"));
	}

	@Test
	void clearTableDeletesEveryRow() throws Exception {
		query("create table CLEARED (ID int); insert into CLEARED values (1), (2)");
		DBUtil_FunctionsFunctions.ClearTable("CLEARED");
		// An empty result means every row was deleted while the table itself remained, otherwise
		// the select would throw.
		assertEquals("", query("select * from CLEARED"));
	}

	@Test
	void logWritesDebugLinesOnlyWhenDebugIsEnabled() throws Exception {
		Logger logger = Functions.getLogger();
		List<String> lines = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				lines.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		logger.addHandler(handler);
		DataObject obj = new DataObject("Pay").addField("ID", DESIGNER_INT_TYPE, 7);
		DataObjectSection section = new DataObjectSection();
		section.add(obj);
		try {
			// The logger's own level is still null, so it inherits the root level of INFO; FINE is
			// not loggable and "hidden" must not reach the handler.
			DBUtil_FunctionsFunctions.Log("hidden");
			assertEquals(List.of(), lines);
			logger.setLevel(Level.FINE);
			DBUtil_FunctionsFunctions.Log("plain");
			DBUtil_FunctionsFunctions.Log(obj, "start");
			DBUtil_FunctionsFunctions.Log(section, "sec");
			Base64.Encoder base64 = Base64.getEncoder();
			// An object line is the text, the message name and Base64 of the object's toString
			// bytes; a section line has no message name.
			assertEquals(List.of("plain", "start, msg name = Pay, " + base64.encodeToString(obj.toString().getBytes()),
					"sec, " + base64.encodeToString(section.toString().getBytes())), lines);
		} finally {
			// Resetting to null in finally puts back the inherited level, so later tests see debug
			// disabled even if an assertion failed.
			logger.setLevel(null);
			logger.removeHandler(handler);
		}
	}

	@Test
	void textBuilders() throws Exception {
		DataObject three = new DataObject("T").addField("A", DESIGNER_INT_TYPE, 1).addField("B", DESIGNER_STRING_TYPE, "b").addField("C", DESIGNER_BINARY_TYPE, null);
		// There is one placeholder per field whatever its type, even for a null binary value.
		assertEquals("insert into T values (?, ?, ?)", DBUtil_FunctionsFunctions.getDBInsertStatement(three, "T"));
		StringList list = new StringList();
		list.add("a");
		list.add("O'Neil");
		// Each element is single-quoted with inner quotes doubled, and the list is wrapped in
		// parentheses.
		assertEquals("('a', 'O''Neil')", DBUtil_FunctionsFunctions.getSQLList(list));
		assertEquals("DebulkPayments", DBUtil_FunctionsFunctions.getDebulkFlowName("Payments"));
	}

	@Test
	void setStatementQuotesTextSkipsBinaryAndNullAndRefusesSections() throws Exception {
		DataObject elm = new DataObject("T").addField("Data", DESIGNER_BINARY_TYPE, new byte[] {1})
				.addField("First Name", DESIGNER_STRING_TYPE, "O'Neil").addField("Note", DESIGNER_STRING_TYPE, null)
				.addField("Amount", DESIGNER_DOUBLE_TYPE, 12.5).addField("Value Date", DESIGNER_ISODATETIME_TYPE, Timestamp.valueOf("2026-12-12 10:30:05"));
		// The binary and null fields are dropped, and spaces in names become underscores. Text and
		// timestamps are quoted while numbers are not, and with true the values are written in
		// place.
		assertEquals("First_Name='O''Neil', Amount=12.5, Value_Date='2026-12-12 10:30:05'", DBUtil_FunctionsFunctions.getDBSetStatement(elm, true));
		DataObject two = new DataObject("T").addField("A", DESIGNER_INT_TYPE, 1).addField("B", DESIGNER_STRING_TYPE, "b");
		assertEquals("A=?, B=?", DBUtil_FunctionsFunctions.getDBSetStatement(two, false));
		// A section-typed field makes the whole result null; addField has also changed two itself.
		assertNull(DBUtil_FunctionsFunctions.getDBSetStatement(two.addField("S", DESIGNER_SECTION_TYPE, new DataObjectSection()), false));
	}

	@Test
	void bankDirectoryResultKeepsFirstRowOrRecordsBranchCode() throws Exception {
		DataObjectSection output = new DataObjectSection();
		output.add(new BankDirectoryPlusNormalizedObject());
		output.add(new BankDirectoryPlusNormalizedObject());
		DataObjectSection accumulated = new DataObjectSection();
		StringList errors = new StringList();
		// Only the first of the two output rows is kept, as assertSame below checks; the empty
		// output in the next call records its branch code B2 in errors instead.
		DBUtil_FunctionsFunctions.handleBDPQueryOutput_BankDirectoryPlus_BankDirectoryPlus(output, accumulated, "B1", errors);
		DBUtil_FunctionsFunctions.handleBDPQueryOutput_BankDirectoryPlus_BankDirectoryPlus(new DataObjectSection(), accumulated, "B2", errors);
		assertEquals(1, accumulated.size());
		assertSame(output.get(0), accumulated.get(0));
		assertEquals(List.of("B2"), errors);
	}

	private static void assertFails(String messageStart, Executable call) {
		// The full message is passed as the failure text, so a mismatch shows what was actually
		// thrown.
		String message = assertThrows(TransformException.class, call).getMessage();
		assertTrue(message.startsWith(messageStart), message);
	}

	@Test
	void batchCallsRejectWrongArgumentsAndUnknownSourcesAndTypes() throws Exception {
		Variant wrong = new Variant("not a statement");
		assertFails("Call to GetPreparedStatement ", () -> DBUtil_FunctionsFunctions.getPreparedStmt(null, "select ?", cxt));
		// The Variant holds a String rather than a PreparedStatement, which the batch calls here
		// and on the next two lines reject.
		assertFails("Call to AddElmToPrepStmtForBatchInsert ", () -> DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(wrong, row(1, "a", 'x'), cxt));
		assertFails("Call to ExecBatchInPrepStmt ", () -> DBUtil_FunctionsFunctions.execBatchInPS(wrong, cxt));
		assertFails("Call to ClosePrepStmt ", () -> DBUtil_FunctionsFunctions.closePS(wrong, cxt));
		assertFails("Unable to create prepared statement.", () -> DBUtil_FunctionsFunctions.getPreparedStmt("NoSuchSource", "select ?", cxt));
		Variant ps = DBUtil_FunctionsFunctions.getPreparedStmt(DATA_SOURCE, "select ?", cxt);
		DataObject binary = new DataObject("T").addField("Data", DESIGNER_BINARY_TYPE, new byte[] {1});
		// The message names the type through DesignerType's toString; ps is closed afterwards so
		// its connection does not stay open.
		assertFails("Encountered unknown type Binary ", () -> DBUtil_FunctionsFunctions.addElmToPrepStmtForBatchIns(ps, binary, cxt));
		DBUtil_FunctionsFunctions.closePS(ps, cxt);
	}
}
