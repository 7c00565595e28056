package org.peltara.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The number text that the info frame and the input fields rest on. */
public class StrLibTest {
	@Test
	public void convertsToPlainNotation() {
		assertEquals("123.45", StrLib.convertToNonSciNotation("123.45"));
		// Each negative exponent moves the decimal point one place left, padding with zeros:
		// 12.5e-3 gives 0.0125.
		assertEquals("1.25", StrLib.convertToNonSciNotation("12.5e-1"));
		assertEquals("-0.0125", StrLib.convertToNonSciNotation("-12.5e-3"));
	}

	@Test
	public void negativeNumbersKeepTheirDigits() {
		assertEquals("-12345", StrLib.pInt(-12345));
		assertEquals("-123,456", StrLib.addCommas(-123456));
	}
}
