/*
 * Wraps one Paintable in a window whose center is filled by a PaintablePanel built from the
 * content, at a preferred 400 by 200 size; showFrame shows it on the Swing event thread.
 */
package renrenix.delicious.viz;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class PaintableFrame extends JFrame { 

	private Paintable paintable; 
	private PaintablePanel panel; 
	
	public PaintableFrame(String title, Paintable content) {
		super(title);
		paintable = content;
		
		panel = new PaintablePanel(content);
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());
		pane.add(panel, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(400, 200));
		// Closing this window ends the JVM unless a caller changes this, as TimeSeriesViewer does
		// for its charts.
		setDefaultCloseOperation(EXIT_ON_CLOSE);		
	}
	
	public void showFrame() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PaintableFrame.this.setVisible(true);
				PaintableFrame.this.setLocation(100, 100);
				PaintableFrame.this.pack();
			}
		});
	}
}
