/*
 * Plots a TimeSeries as a polyline over a fixed time window. calculateSummary asks the series to
 * summarize the window at the drawing width and sets the vertical scale, raising it to the largest
 * maximum among linked paintables. paintItem then draws the line and records each column's screen
 * point, so lastX and lastY can map a time back to where it was drawn. direction mirrors the plot
 * left to right and orientation mirrors it top to bottom.
 */
package renrenix.delicious.viz;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import renrenix.delicious.TimeSeries;

public class TimeSeriesPaintable implements Paintable { 
	
	private TimeSeries series; 
	private long start, end; 
	private Color color; 
	
	private int max;
	
	private int[] counts; 
	private int[] x, y;
	private boolean direction, orientation;
	
	private ArrayList<TimeSeriesPaintable> sharedMax;

	public TimeSeriesPaintable(long startTime, long endTime, TimeSeries timeSeries) { 
		this(startTime, endTime, timeSeries, Color.red);
	}
	
	public TimeSeriesPaintable(long startTime, long endTime, TimeSeries timeSeries, Color lineColor) {
		series = timeSeries;
		start = startTime;
		end = endTime;
		color = lineColor;
		max = 1;
		
		counts = null;
		
		x = y = null; 
		
		sharedMax = new ArrayList<TimeSeriesPaintable>();
		
		direction = true;
		orientation = true;
	}
	
	/**
	 * Meaningful only after paintItem has filled x. With start 0, end 1000 and 200 bins, each bin
	 * is 5 wide, so time 12 falls in bin 2; times outside the window give null.
	 */
	public Integer lastX(long time) { 
		long duration = (end-start);
		double binWidth = (double)duration / (double)counts.length;
		long offset = time - start;
		
		int bin = (int)Math.floor((double)offset / binWidth);
		if(bin >= 0 && bin < x.length) { return x[bin]; }
		return null;
	}
	
	public Integer lastY(long time) { 
		long duration = (end-start);
		double binWidth = (double)duration / (double)counts.length;
		long offset = time - start;
		
		int bin = (int)Math.floor((double)offset / binWidth);
		if(bin >= 0 && bin < y.length) { return y[bin]; }
		return null;		
	}
	
	public void setDirection(boolean dir) { direction = dir; }
	public void setOrientation(boolean orient) { orientation = orient; }
	
	public double fractionOffset(long date) { 
		return (double)(date-start)/(double)length();
	}
	
	public void setColor(Color c) { color = c; }
	
	public long length() { return end-start; }
	
	public void setMax(int value) { max = value; }
	public int max() { return max; }
	public void addSharedMax(TimeSeriesPaintable other) { sharedMax.add(other); }
	
	public TimeSeries getTimeSeries() { return series; }
	
	public void calculateSummary(int width) {
		// Counts are recomputed only when the width changes, so repainting at the same size reuses
		// them.
		if(counts == null || counts.length != width) { 
			counts = series.summarize(start, end, width);
			
			// Starting at 1 keeps the later division by max from being a division by zero when
			// every count is 0.
			max = 1;
			for(int i = 0; i < counts.length; i++) { 
				max = Math.max(counts[i], max);
			}
		}
		
		// all paintables sharing the maximum are scaled to the largest one
		int nm = max; 
		// Each linked paintable is summarized at the same width, so its maximum is comparable with
		// this one's.
		for(TimeSeriesPaintable p : sharedMax) { 
			p.calculateSummary(width);
			nm = Math.max(p.max, nm);
		}
		
		// Writing the larger maximum back puts every linked plot on one vertical scale.
		for(TimeSeriesPaintable p : sharedMax) { 
			p.max = nm;
		}
		
		max = nm;
	}
	
	public void paintItem(Graphics2D g2, 
			int x1, int y1, int x2, int y2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		        RenderingHints.VALUE_ANTIALIAS_ON);

		int w = x2 - x1;
        int h = y2 - y1;
		
        calculateSummary(w);
        
		if(x == null || x.length != counts.length) { 
			x = new int[counts.length];
			y = new int[counts.length];
		}
		
		g2.setColor(color);

		int py = -1, px = -1;

		for(int i = 0; i < w; i++) { 
			double f = (double)counts[i] / (double)max;
			// Example: count 6 with max 12 and h 102 gives f 0.5 and dy 50, so the point sits 50
			// pixels above y2 when orientation is true.
			int dy = (int)Math.round(f * (h-2));
			
			// When direction is false, column 0 is drawn at x2-1 and the line runs leftward.
			int cx = direction ? (x1+i) : (x2-i-1);
			// When orientation is false, the plot hangs down from y1; TimeSeriesComparison uses
			// this for its upper plot.
			int cy = orientation ? (y2-dy) : (y1+dy);
			
			if(i > 0) { 
				g2.drawLine(px, py, cx, cy);
			}

			x[i] = cx;
			y[i] = cy;

			py = cy; px = cx;
		}

		System.out.println();
	}
}
