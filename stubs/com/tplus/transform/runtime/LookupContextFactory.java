// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import javax.naming.NamingException;

public class LookupContextFactory {

	public static LookupContext getLookupContext() throws NamingException {
		return new LookupContext();
	}
}
