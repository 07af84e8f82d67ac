// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.Variant;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class FormatFunctions {

	public static String toText(StringBuffer buffer) {
		return buffer.toString();
	}

	public static String toText(Variant value) {
		return value.getValue() == null ? null : value.getValue().toString();
	}

	/**
	 * Fills %Y %M %D %h %m %s of the pattern with the date's year, month, day, hour, minute and
	 * second.
	 */
	public static String formatDate(Date date, String pattern) {
		LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
		return pattern.replace("%Y", String.format("%04d", time.getYear()))
				.replace("%M", String.format("%02d", time.getMonthValue()))
				.replace("%D", String.format("%02d", time.getDayOfMonth()))
				.replace("%h", String.format("%02d", time.getHour()))
				.replace("%m", String.format("%02d", time.getMinute()))
				.replace("%s", String.format("%02d", time.getSecond()));
	}
}
