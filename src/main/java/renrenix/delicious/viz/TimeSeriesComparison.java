package renrenix.delicious.viz;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Collection;
import java.util.Date;

public class TimeSeriesComparison implements Paintable {
	
	private TimeSeriesPaintable p1, p2; 
	
	/**
	 * With orientation false, the first plot hangs down from the top of the upper half while the
	 * second rises from the bottom, so their peaks meet at the middle.
	 */
	public TimeSeriesComparison(TimeSeriesPaintable s1, TimeSeriesPaintable s2) {
		p1 = s1;
		p2 = s2;
		p1.setOrientation(false);
	}

	public void paintItem(Graphics2D g2, int x1, int y1, int x2, int y2) {
	 
		int h = y2 - y1; 
		int w = x2 - x1; 
		int pheight = h / 2;
		
		g2.setColor(Color.white);
		g2.fillRect(x1, y1, w, h);
		
		p1.paintItem(g2, x1, y1, x2, y1+pheight);
		p2.paintItem(g2, x1, y1+pheight, x2, y2);
		
		// This must run after both paintItem calls, because lastX and lastY read coordinates
		// recorded during painting. pd[0] is a date of p2's series and pd[1] the preceding date of
		// p1's, and each is located on its own plot, so the line joins the two peaks.
		Collection<Date[]> pds = p2.getTimeSeries().findPreceding(p1.getTimeSeries());
		
		for(Date[] pd : pds) { 
			long d0 = pd[1].getTime();
			long d1 = pd[0].getTime();
			
			Integer px1 = p1.lastX(d0);
			Integer px2 = p2.lastX(d1);
			
			Integer py1 = p1.lastY(d0);
			Integer py2 = p2.lastY(d1);

			if(px1 != null && px2 != null) {
				g2.setColor(Color.orange);
				g2.drawLine(px1, py1, px2, py2);
			}
		}
		
	}

}
