/*
 * Defines a drawing contract in which an item paints itself into the rectangle from (x1,y1) to
 * (x2,y2). Two composites build on it: Overlay clears the area to white and paints every child
 * over the same rectangle in array order, and Stack clears it and gives each child its own
 * horizontal band, from top to bottom.
 */
package renrenix.delicious.viz;

import java.awt.Color;
import java.awt.Graphics2D;

public interface Paintable {
	
	
	public void paintItem(Graphics2D g2, int x1, int y1, int x2, int y2);
	
	
	public static class Overlay implements Paintable { 

		private Paintable[] pts; 
		
		public Overlay(Paintable... items) { 
			pts = items.clone();
		}
		
		public void paintItem(Graphics2D g2, int x1, int y1, int x2, int y2) {
	        int w = x2 - x1;
	        int h = y2 - y1;

			g2.setColor(Color.white);
			g2.fillRect(x1, y1, w, h);
			
			for(int i = 0; i < pts.length; i++) { 
				pts[i].paintItem(g2, x1, y1, x2, y2);
			}
		}		
	}
	
	public static class Stack implements Paintable { 

		private Paintable[] pts; 
		
		public Stack(Paintable... items) { 
			pts = items.clone();
		}
		
		public void paintItem(Graphics2D g2, int x1, int y1, int x2, int y2) {
	        int w = x2 - x1;
	        int h = y2 - y1;

			g2.setColor(Color.white);
			g2.fillRect(x1, y1, w, h);
			
			// With no children, ntracks of 1 keeps the division defined, and the loop then leaves
			// only the white fill.
			int ntracks = Math.max(1, pts.length);
			// Flooring leaves any remainder blank at the bottom: h = 100 with 3 children gives
			// bands of 33 starting at y1, y1+33 and y1+66.
			int trackHeight = (int)Math.floor((double)h / (double)ntracks);
			
			for(int i = 0; i < pts.length; i++) {
				
				int y = y1 + trackHeight*i;
				pts[i].paintItem(g2, x1, y, x2, y+trackHeight);
			}
		}
	}

}
