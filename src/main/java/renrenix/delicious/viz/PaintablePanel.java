package renrenix.delicious.viz;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Paints its Paintable over the whole panel each time the panel is painted.
 */
public class PaintablePanel extends JPanel { 

	private Paintable paintable; 
	
	public PaintablePanel(Paintable content) { 
		paintable = content;
	}
	
	protected void paintComponent(Graphics g) { 
		super.paintComponent(g);
		paintable.paintItem((Graphics2D)g, 0, 0, getWidth(), getHeight());
	}
}
