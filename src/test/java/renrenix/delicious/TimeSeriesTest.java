/*
 * Checks that a series sorts its dates, bins them, finds neighbouring dates, pairs them with
 * another series and measures gaps to later dates.
 */
package renrenix.delicious;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class TimeSeriesTest {

	/**
	 * Builds a series from millisecond timestamps; the painting tests use it too.
	 */
	public static TimeSeries series(long... ms) {
		return new TimeSeries(Arrays.stream(ms).mapToObj(Date::new).toArray(Date[]::new));
	}

	@Test
	public void sortsAndSummarizesDates() {
		TimeSeries s = series(600, -1, 250, 0, 1001, 249);
		assertEquals(-1, s.first());
		assertEquals(1001, s.last());
		assertEquals("[-1, 0, 249, 250, 600, 1001]", Arrays.toString(s.posixDates()));
		// Four bins of width 250 over 0 to 1000: 0 and 249 fall in the first, 250 in the second
		// and 600 in the third, while -1 and 1001 lie outside the range.
		assertArrayEquals(new int[] { 2, 1, 1, 0 }, s.summarize(0, 1000, 4));
	}

	@Test
	public void findsNextAndPreviousDates() {
		TimeSeries s = series(30, 20, 10, 20);
		assertEquals(10, s.findNextDate(new Date(5)).getTime());
		assertEquals(20, s.findNextDate(new Date(15)).getTime());
		// The next date includes an exact match.
		assertEquals(20, s.findNextDate(new Date(20)).getTime());
		assertNull(s.findNextDate(new Date(31)));
		assertEquals(20, s.findPreviousDate(new Date(25)).getTime());
		assertEquals(30, s.findPreviousDate(new Date(35)).getTime());
		assertNull(s.findPreviousDate(new Date(5)));

		// Each date here paired with the latest earlier date of the other series, when there is one.
		StringBuilder pairs = new StringBuilder();
		for(Date[] pd : series(5, 25).findPreceding(s)) { pairs.append(pd[0].getTime() + ">" + pd[1].getTime() + " "); }
		assertEquals("25>20 ", pairs.toString());
	}

	@Test
	public void gapsToLaterDatesAndTheirMeanInMinutes() {
		TimeSeries s = series(0, 100000);
		// From 0 the nearest later date is 50000 and from 100000 it is 200000, giving gaps of
		// 50000 and 100000; their mean of 75000 ms is 1.25 minutes.
		assertEquals("[50000, 100000]", s.nearestDiffs(series(50000, 60000, 200000)).toString());
		assertEquals(1.25, s.meanDiffMinutes(series(50000, 60000, 200000)));
		// With no later dates the mean is 0.
		assertEquals(0.0, s.meanDiffMinutes(series(-5)));
	}
}
