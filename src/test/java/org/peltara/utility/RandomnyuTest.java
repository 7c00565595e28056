package org.peltara.utility;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The seeded generator that builds each galaxy shape. */
public class RandomnyuTest {
	@Test
	public void wholeNumbersSpreadOverTheirWholeRange() {
		Randomnyu random = new Randomnyu(new int[] { 12, 345, 6789, 10000 });
		int highInts = 0, highLongs = 0;
		for (int i = 0; i < 1000; i++) {
			// Values above MAX_VALUE / 2 make up the top quarter of the whole signed range, so
			// 1000 draws should give about 250.
			highInts += random.nextInt() > Integer.MAX_VALUE / 2 ? 1 : 0;
			highLongs += random.nextLong() > Long.MAX_VALUE / 2 ? 1 : 0;
		}
		// about a quarter of each lies in the top quarter of the range
		assertTrue(highInts > 150 && highInts < 350);
		assertTrue(highLongs > 150 && highLongs < 350);
	}
}
