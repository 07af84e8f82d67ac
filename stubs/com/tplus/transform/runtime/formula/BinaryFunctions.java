// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BinaryFunctions {

	public static byte[] toASCIIBinary(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	public static String toBase64String(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
