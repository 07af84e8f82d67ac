/*
 * Empty public class with no fields, methods or behavior.
 */
package com.evsano.cartridge.dbutil_functions;

public class DBUtil_FunctionsFlows {
	
}
