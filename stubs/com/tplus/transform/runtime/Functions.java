// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class of function classes; debug output goes to a java.util.logging logger at level FINE.
 */
public class Functions {
	private static final Logger LOGGER = Logger.getLogger("com.tplus.transform.runtime");

	public static boolean isDebugEnabled() {
		return LOGGER.isLoggable(Level.FINE);
	}

	public static Logger getLogger() {
		return LOGGER;
	}
}
