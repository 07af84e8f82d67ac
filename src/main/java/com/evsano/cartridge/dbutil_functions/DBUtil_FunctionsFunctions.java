package com.evsano.cartridge.dbutil_functions;

import com.tplus.transform.runtime.DataObject;
import com.tplus.transform.runtime.DataObjectSection;
import com.tplus.transform.runtime.Functions;
import com.tplus.transform.runtime.ThreadSafeCustomExternalClassSupport;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.Variant;
import com.tplus.transform.runtime.collection.StringList;
import com.tplus.transform.runtime.formula.AggregateFunctions;
import com.tplus.transform.runtime.formula.BinaryFunctions;
import com.tplus.transform.runtime.formula.DataObjectFunctions;
import com.tplus.transform.runtime.formula.DatabaseFunctions;
import com.tplus.transform.runtime.formula.FormatFunctions;
import com.tplus.transform.runtime.formula.SectionFunctions;
import com.tplus.transform.runtime.formula.TextFunctions;
import com.tplus.transform.runtime.formula.UtilFunctions;
import com.evsano.cartridge.volpaycommonfunctions.VolPayCommonFunctionsFunctions;
import com.evsano.cartridge.volpaycommonresources.VolPayCommonResourcesresources;
import com.evsano.internal.bankdirectoryplus.BankDirectoryPlusNormalizedObject;

/**
 * Static helpers for flows: table clearing, debug logging, SQL text building and a
 * prepared-statement batch lifecycle delegated to the com.cyrilin.dbUtils invokables.
 */
public class DBUtil_FunctionsFunctions extends Functions{

	/**
	* Function: ClearTable<p>
	* <p>
	* Scenario: Clear all records from the table.
	* Audience Notes: Internal function.
	* Parameter tableName: Name of table
	*/
	public static void ClearTable(String tableName) throws TransformException{
		// The access is logged before the delete runs, so the log entry appears even if the
		// statement fails.
		VolPayCommonFunctionsFunctions.logDBAccess(TextFunctions.concat("Delete ",tableName));
		StringBuffer sql = TextFunctions.createStringBuffer(24);
		// The table name is concatenated into the SQL text unquoted; a null or empty name produces
		// an invalid statement, not a no-op. With no where clause every row is removed.
		sql = TextFunctions.append(TextFunctions.append(sql, "delete from "), tableName);
		DatabaseFunctions.dbExecute(VolPayCommonResourcesresources.getDB_POOL_NAME(), FormatFunctions.toText(sql));
	}
		
	/**
	* Function: Log<p>
	* <p>
	* Scenario: Log a given data object if debug is enabled
	* Audience Notes: (global use) Internal function. Used by flows to log data.
	* Parameter obj: valid object whose data must be logged
	*/
	public static void Log(DataObject obj)throws TransformException{
		// An empty point label still yields output starting with ", msg name = ".
		Log(obj, "");
	}

	/**
	* Function: Log<p>
	* <p>
	* Scenario: Log a given string if debug is enabled
	* Audience Notes: (global use) Internal function. Used by flows to log data.
	* Parameter msg: String to be logged as debug message
	*/
	public static void Log(String msg)throws TransformException{
		// The debug check comes first so disabled logging costs only this test; the overloads that
		// take objects still build and Base64-encode the message before reaching it.
		if(isDebugEnabled()) {
			UtilFunctions.debug(getLogger(), msg);
		}
	}
	
	
	/**
	* Function: Log<p>
	* <p>
	* Scenario: Log a given section object if debug is enabled
	* Audience Notes: (global use) Internal function. Used by flows to log data.
	* Parameter obj: valid section object whose data must be logged
	*/
	public static void Log(DataObjectSection obj, String name)throws TransformException{
		// The section text is Base64-encoded so line breaks and control characters stay on one log
		// line.
		String msg = TextFunctions.concat(TextFunctions.concat(name, ", "), BinaryFunctions.toBase64String(BinaryFunctions.toASCIIBinary(obj.toString())));
		Log(msg);
	}
	
	/**
	* Function: Log<p>
	* <p>
	* Scenario: Log a given data object if debug is enabled
	* Audience Notes: (global use) Internal function. Used by flows to log data.
	* Parameter obj: valid object whose data must be logged
	*/
	public static void Log(DataObject obj, String point)throws TransformException{
		// The output reads "point, msg name = X, <base64 of the object text>".
		String msg = TextFunctions.concat(TextFunctions.concat(TextFunctions.concat(TextFunctions.concat(point, ", msg name = "), VolPayCommonFunctionsFunctions.getMessageName(obj)) , ", "), BinaryFunctions.toBase64String(BinaryFunctions.toASCIIBinary(DataObjectFunctions.toText(obj))));
		Log(msg);
	}
	
	/**
	* Function: addElmToPrepStmtForBatchIns<p>
	* <p>
	* Scenario: Adds the given element to the prepared statement and updates its internal batch. Does not execute prepared statement.
	* Audience Notes: (global use)  Internal function.
	* Parameter ps: Prepared statement to be updated
	* Parameter elm: valid object whose fields are added to the batch.
	*/
	public static Variant addElmToPrepStmtForBatchIns(Variant ps, DataObject elm, TransformContext transformContext)throws TransformException{
		// The returned Variant wraps the same prepared statement that was passed in, now with one
		// more batch entry; rows are not written until execBatchInPS runs.
		return (Variant)invokeCustomExternalClass("com.cyrilin.dbUtils.AddElmToPrepStmtForBatchInsert",new Object[]{ps, elm}, DBUtil_FunctionsFunctions.class, transformContext);
	}
		
	/**
	* Function: closePS<p>
	* <p>
	* Scenario: Closes the prepared statement.
	* Audience Notes: (global use) Internal function.
	* Parameter ps: Prepared Statement to be closed.
	*/
	public static Variant closePS(Variant ps, TransformContext transformContext)throws TransformException{
		// Call this after execBatchInPS; closing the statement drops any batch that has not been
		// executed.
		return (Variant)invokeCustomExternalClass("com.cyrilin.dbUtils.ClosePrepStmt",new Object[]{ps}, DBUtil_FunctionsFunctions.class, transformContext);
	}
	
			
	/**
	* Function: execBatchInPS<p>
	* <p>
	* Scenario: Executes the batch associated with the prepared statement.
	* Audience Notes: (global use) Internal function.
	* Parameter ps: Prepared statement to be executed
	*/
	public static Variant execBatchInPS(Variant ps, TransformContext transformContext)throws TransformException{
		// Sends every row added by addElmToPrepStmtForBatchIns in one round trip. A failure raises
		// TransformException.
		return (Variant)invokeCustomExternalClass("com.cyrilin.dbUtils.ExecBatchInPrepStmt", new Object[]{ps}, DBUtil_FunctionsFunctions.class, transformContext);
	}
	
	
	/**
	* Function: getDBInsertStatement<p>
	* <p>
	* Scenario: Generate SQL Insert Statement for JDBC for insert into tableName values (?, ?, ?,...) using element object
	* Audience Notes: (global use) Internal Function.
	* Parameter elm: valid and instantiated element object.
	* Parameter tableName: Name of the table
	*/
	public static String getDBInsertStatement(DataObject elm, String tableName)throws TransformException{
		StringBuffer statement = TextFunctions.createStringBuffer();
		TextFunctions.append(TextFunctions.append(TextFunctions.append(statement, "insert into "), tableName), " values (");
		// The placeholder count must equal the field count and be in field order, because
		// addElmToPrepStmtForBatchInsert binds field i to position i+1. Three fields give "insert
		// into T values (?, ?, ?)".
		for (int i = 0; i < DataObjectFunctions.objGetFieldCount(elm) ; i++) {
			// Every field gets a placeholder whatever its type.
			if (i != 0) {
				TextFunctions.append(statement, ", ");
}
			TextFunctions.append(statement, "?");
		}
		TextFunctions.append(statement, ")");
		return FormatFunctions.toText(statement);
	}
	
	/**
	* Function: getDBSetStatement<p>
	* <p>
	* Scenario: Generate SQL Set Statement for JDBC for u1= ?, u2 = ?, u3 = ? ... using the element object
	* Audience Notes: (global use) Internal Function.
	* Parameter elm: valid and instantiated element object.
	* Parameter useVal: Boolean, if value are substituted at placeholders or question marks
	*/
	public static String getDBSetStatement(DataObject elm, boolean useVal)throws TransformException{
		// The result is null when any field is a Section. It is an empty string when every field
		// is Binary or null.
		StringBuffer statement = TextFunctions.createStringBuffer();
		for (int i = 0; i < DataObjectFunctions.objGetFieldCount(elm) ; i++) {
			String fldType = DataObjectFunctions.objGetFieldType(elm, i);
			if ( TextFunctions.equal(fldType, "Section")) {
				return null;
			} else if (TextFunctions.equal(fldType, "Binary") || DataObjectFunctions.objIsNull(elm, i)) {continue;
			} else {
				// A separator goes in only after the first emitted pair, because skipped fields
				// make the index unreliable for this.
				if (statement.length() != 0) {TextFunctions.append(statement, ", "); }
				// Spaces in field names become underscores to match the column names, e.g. "Value
				// Date" becomes Value_Date.
				String fldName = TextFunctions.replace(DataObjectFunctions.objGetFieldName(elm, i), " ", "_");
				TextFunctions.append(TextFunctions.append(statement, fldName) , "=");
				if (useVal) {
					String val = null;
					if (TextFunctions.equal(fldType, "ISODateTime")) {
						// Dates use the pattern "%Y-%M-%D %h:%m:%s" and are quoted below like
						// strings.
						val = FormatFunctions.formatDate(DataObjectFunctions.objGetISODate(elm, i), "%Y-%M-%D %h:%m:%s");
					} else {
						val = FormatFunctions.toText(DataObjectFunctions.objGetVariant(elm, i));
					}
					// Only String and ISODateTime values are quoted; numbers and other types go in
					// bare.
					boolean putQuote = TextFunctions.notEqual(val, null) && (TextFunctions.equal(fldType, "String") || TextFunctions.equal(fldType, "ISODateTime")) ;
					if (putQuote) {
						TextFunctions.append(statement,  "'");
						// escape embedded quotes in quoted literals
						val = TextFunctions.replace(val, "'", "''");
					}
					TextFunctions.append(statement, val);
					if (putQuote) {
						TextFunctions.append(statement,  "'");
					}					
				} else {
					TextFunctions.append(statement, "?");
				}
			}
		}
		return FormatFunctions.toText(statement);
	}
	
	/**
	* Function: getDebulkFlowName<p>
	* <p>
	* Scenario: Generates the name of the debulk flow for the given name.
	* Audience Notes: (global use) Internal Function
	* Parameter name: name appended to "Debulk"
	*/
	public static String getDebulkFlowName(String name)throws TransformException{
		// For example, "Payments" gives "DebulkPayments".
		return TextFunctions.concat("Debulk", name);
	}
	
	/**
	* Function: getPreparedStmt<p>
	* <p>
	* Scenario: Generates prepared statement for the specified data source.
	* Audience Notes: (global use) Internal function
	* Parameter dataSource: Name of the database resource as specified in Transform.
	* Parameter prepStmt: Prepared statement String/format. like insert into tbl values (?, ?, ?);
	*/
	public static Variant getPreparedStmt(String dataSource, String prepStmt, TransformContext transformContext)throws TransformException{
		return (Variant)invokeCustomExternalClass("com.cyrilin.dbUtils.GetPreparedStatement", new Object[]{dataSource, prepStmt}, DBUtil_FunctionsFunctions.class, transformContext);
	}
		
	/**
	* Function: getSQLList<p>
	* <p>
	* Scenario: Generates a quoted, comma separated SQL list of strings, like ('a', 'b').
	* Audience Notes: (global use) Internal function.
	* Parameter list: list of key names.
	*/
	public static String getSQLList(StringList list)throws TransformException{
		// This relies on StringList.toString producing "[a, b]"; without the brackets the text is
		// used as it stands.
		String items = list.toString();
		if (items.startsWith("[") && items.endsWith("]")) {
			items = items.substring(1, items.length() - 1);
		}
		// Embedded quotes are doubled before the separators are replaced, so O'Neil becomes
		// 'O''Neil'.
		items = TextFunctions.replace(items, "'", "''");
		// An item containing ", " is split into two SQL values. An empty list yields ('').
		return TextFunctions.concat(TextFunctions.concat("('", TextFunctions.replace(items, ", ", "', '")), "')");
	}
	
	/**
	* Function: handleBDPQueryOutput_BankDirectoryPlus_BankDirectoryPlus<p>
	* <p>
	* Scenario: Adds the first query result to the accumulated section, or records the branch code as an error if there is no result.
	* Parameter bdpQueryOutput: query result from BDP
	* Parameter bdpAccumulated: successful responses
	* Parameter BranchCode: BranchCode
	* Parameter errorIDs: list of errors
	*/
	public static void handleBDPQueryOutput_BankDirectoryPlus_BankDirectoryPlus(DataObjectSection bdpQueryOutput, DataObjectSection bdpAccumulated, String BranchCode, StringList errorIDs)throws TransformException{
		// Only the first result row is kept; any extra matches are ignored.
		if (AggregateFunctions.secCount(bdpQueryOutput) != 0) {
			SectionFunctions.addElement(bdpAccumulated, (BankDirectoryPlusNormalizedObject)bdpQueryOutput.getElement(0));
		} else {
			errorIDs.add(BranchCode);
		}
	}
	/**
	 * The cls argument is unused; dispatch goes through the shared support instance.
	 */
	static Object invokeCustomExternalClass(String className,Object[] args,Class cls,TransformContext cxt)throws TransformException {
		return customExternalClassSupport.invoke(className, args, cxt);
	}
	/**
	 * One instance, bound to this class, is shared by every caller.
	 */
	static ThreadSafeCustomExternalClassSupport customExternalClassSupport = new ThreadSafeCustomExternalClassSupport(DBUtil_FunctionsFunctions.class);
}
