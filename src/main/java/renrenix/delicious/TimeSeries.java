/*
 * Holds a sorted array of dates, built from raw dates or from the add dates of links. It answers
 * bucket counts, nearest-date lookups and gaps against another series. Every lookup relies on the
 * sort done in the constructors, and first, last and the find methods expect at least one date.
 */
package renrenix.delicious;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class TimeSeries {
	private Date[] dates;
	
	public TimeSeries(Date... ds) {
		// Cloning before sorting leaves the caller's array in its original order.
		dates = ds.clone();
		Arrays.sort(dates);
	}

	public TimeSeries(Collection<Link> ls) { this(ls.iterator()); }
	
	public TimeSeries(Iterator<Link> links) {
		ArrayList<Date> dsList = new ArrayList<Date>();
		
		while(links.hasNext()) {
			Link l = links.next();
			dsList.add(l.addDate);
		}
		
		dates = dsList.toArray(new Date[] {});
		Arrays.sort(dates);
	}
	
	public long first() { return dates[0].getTime(); }
	public long last() { return dates[dates.length-1].getTime(); }
	
	public int length() { return dates.length; }
	public Date date(int i) { return dates[i]; }
	public Date[] dates() { return dates.clone(); }
	
	/**
	 * Counts dates into equal-width buckets over [s1, s2) and drops dates outside that range. With
	 * s1=0, s2=100 and buckets=4 the width is 25, so a date at 60 lands in bucket 2 and a date at
	 * 100 is dropped.
	 */
	public int[] summarize(long s1, long s2, int buckets) {
		int[] counts = new int[buckets];
		for(int i = 0; i < buckets; i++) { counts[i] = 0; } 
		
		long duration = s2-s1;
		double width = duration / (double)Math.max(1, buckets);
		
		for(int i = 0; i < dates.length; i++) {
			long d = dates[i].getTime() - s1;
			
			int b = (int)Math.floor(d / width);
			if(b >= 0 && b < buckets) {
				counts[b] += 1;
			}
		}
		
		return counts;
	}
	
	public Long[] posixDates() {
		Long[] array = new Long[dates.length];
		for(int i = 0; i < dates.length; i++) {
			array[i] = dates[i].getTime();
		}
		return array;
	}
	
	public Double meanDiffMinutes(TimeSeries ts) { 
		Collection<Long> diffs = nearestDiffs(ts);
		double sum = 0.0;
		for(Long l : diffs) { sum += ((double)l / (60.0*1000.0)); }
		// Converts milliseconds to minutes and averages them; an empty list gives 0.0. Gaps of
		// 120000 and 60000 ms average 1.5.
		sum /= Math.max(1, diffs.size());
		return sum;
	}
	
	/**
	 * Returns the earliest date not before d, or null when every date is earlier. The binary
	 * search brackets d, then the downward walk steps past equal dates so the first duplicate
	 * wins: in [1,3,3,5] with d=3 it returns index 1.
	 */
	public Date findNextDate(Date d) { 
		int lower = 0, upper = dates.length-1;	
		if(dates[lower].compareTo(d) >= 0) { return dates[lower]; }
		if(dates[upper].compareTo(d) < 0) { return null; }
		
		while(upper-lower > 1) {
			int middle = (upper+lower)/2;
			int middlecomp = dates[middle].compareTo(d);
			if(middlecomp > 0) { 
				upper = middle;
			} else if(middlecomp < 0) { 
				lower = middle;
			} else { 
				lower = middle; upper = middle;
			}
		}
		
		while(upper >= 0 && dates[upper].compareTo(d) >= 0) { upper -= 1; }
		return dates[upper+1];
	}
	
	/**
	 * Mirror of findNextDate: returns the latest date not after d, or null when every date is
	 * later.
	 */
	public Date findPreviousDate(Date d) { 
		int lower = 0, upper = dates.length-1;	
		if(dates[lower].compareTo(d) > 0) { return null; }
		if(dates[upper].compareTo(d) <= 0) { return dates[upper]; }
		
		while(upper-lower > 1) {
			int middle = (upper+lower)/2;
			int middlecomp = dates[middle].compareTo(d);
			if(middlecomp > 0) { 
				upper = middle;
			} else if(middlecomp < 0) { 
				lower = middle;
			} else { 
				lower = middle; upper = middle;
			}
		}
		
		while(lower < dates.length && dates[lower].compareTo(d) <= 0) { lower += 1; }
		return dates[lower-1];
	}
	
	public Collection<Date[]> findPreceding(TimeSeries t) { 
		ArrayList<Date[]> pairs = new ArrayList<Date[]>();
		for(int i = 0; i < dates.length; i++) {
			Date d1 = dates[i];
			Date d2 = t.findPreviousDate(d1);
			
			if(d2 != null) { 
				pairs.add(new Date[] { d1, d2 });
			}
		}

		return pairs;
	}
	
	// Gaps (in ms) from dates here to later dates in ts, walking both sorted arrays together.
	public Collection<Long> nearestDiffs(TimeSeries ts) {
		ArrayList<Long> diffs = new ArrayList<Long>();
		
		int i = 0, j = 0;
		while(i < dates.length && j < ts.dates.length) {
			long idate = dates[i++].getTime();
			long jdate = ts.dates[j++].getTime();
			
			// Each ts date is used at most once, and those not after idate are skipped. For
			// [10,20] against [15,30] the gaps are 5 and 10.
			while(jdate <= idate && j < ts.dates.length) { 
				jdate = ts.dates[j++].getTime();
			}
			
			if(jdate > idate) {
				long diff = jdate-idate;
				diffs.add(diff);
			}
		}
		
		return diffs;
	}
	

}
