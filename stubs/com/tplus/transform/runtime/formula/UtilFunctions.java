// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import java.util.logging.Logger;

public class UtilFunctions {

	public static void debug(Logger logger, String msg) {
		logger.fine(msg);
	}
}
