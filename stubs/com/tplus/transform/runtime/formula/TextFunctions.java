// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import java.util.Objects;

public class TextFunctions {

	public static String concat(String first, String second) {
		return first + second;
	}

	public static StringBuffer createStringBuffer() {
		return new StringBuffer();
	}

	public static StringBuffer createStringBuffer(int capacity) {
		return new StringBuffer(capacity);
	}

	/**
	 * Appends in place and returns the same buffer.
	 */
	public static StringBuffer append(StringBuffer buffer, String text) {
		return buffer.append(text);
	}

	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	public static boolean equal(String first, String second) {
		return Objects.equals(first, second);
	}

	public static boolean notEqual(String first, String second) {
		return !equal(first, second);
	}
}
