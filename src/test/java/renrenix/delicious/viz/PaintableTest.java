/*
 * Checks the painting pieces on off-screen images. It covers how overlays and stacks split a
 * rectangle, where a time-series plot places its bins, that a comparison draws a line between two
 * plots, and that a frame's panel paints its content over its full size.
 */
package renrenix.delicious.viz;

import static org.junit.jupiter.api.Assertions.*;
import static renrenix.delicious.TimeSeriesTest.series;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class PaintableTest {

	/**
	 * An off-screen target, so painting needs no visible window.
	 */
	static Graphics2D graphics() {
		return new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	@Test
	public void overlayAndStackHandOutRectangles() {
		StringBuilder calls = new StringBuilder();
		Paintable a = (g, x1, y1, x2, y2) -> calls.append("a" + x1 + "," + y1 + "," + x2 + "," + y2 + " ");
		Paintable b = (g, x1, y1, x2, y2) -> calls.append("b" + x1 + "," + y1 + "," + x2 + "," + y2 + " ");
		new Paintable.Overlay(a, b).paintItem(graphics(), 0, 10, 50, 110);
		new Paintable.Stack(a, b, a).paintItem(graphics(), 0, 0, 50, 100);
		// Overlay gives each child the full rectangle. Stack splits a height of 100 into three
		// bands of 33 with integer steps, so the last band ends at 99.
		assertEquals("a0,10,50,110 b0,10,50,110 a0,0,50,33 b0,33,50,66 a0,66,50,99 ", calls.toString());
	}

	@Test
	public void timeSeriesPaintableLocatesBins() {
		TimeSeriesPaintable p = new TimeSeriesPaintable(0, 1000, series(120, 124, 500));
		TimeSeriesPaintable mirrored = new TimeSeriesPaintable(0, 1000, series(0, 1, 2, 500));
		mirrored.setDirection(false);
		mirrored.setOrientation(false);
		// p's busiest bin holds two dates and mirrored's holds three, so after sharing the maximum
		// both report 3.
		p.addSharedMax(mirrored);
		p.paintItem(graphics(), 0, 0, 200, 102);
		mirrored.paintItem(graphics(), 0, 0, 200, 102);

		assertEquals(3, p.max());
		assertEquals(3, mirrored.max());
		// 500 lies halfway along the range 0 to 1000.
		assertEquals(0.5, p.fractionOffset(500));
		assertEquals(24, p.lastX(120));
		// With a height of 102 and a shared maximum of 3, the bin holding 120 and 124 has two
		// dates, drawn two thirds up at 102 minus 67. The bin holding 500 has one date, at 102
		// minus 33.
		assertEquals(102 - 67, p.lastY(120));
		assertEquals(102 - 33, p.lastY(500));
		// No x position is recorded for 1000, so the lookup returns null.
		assertNull(p.lastX(1000));
		// With direction and orientation flipped, 0 lands at the right edge, x 199 of a width of
		// 200, and its three-date bin at y 100.
		assertEquals(199, mirrored.lastX(0));
		assertEquals(100, mirrored.lastY(0));
	}

	@Test
	public void comparisonJoinsLocatedPoints() {
		TimeSeriesPaintable p1 = new TimeSeriesPaintable(0, 1000, series(200), Color.red);
		TimeSeriesPaintable p2 = new TimeSeriesPaintable(0, 1000, series(600), Color.blue);
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		new TimeSeriesComparison(p1, p2).paintItem(img.createGraphics(), 0, 0, 100, 100);
		// The line runs from the first plot's peak at (20, 48) to the second plot's peak at (60, 52).
		Color at = new Color(img.getRGB(30, 49)), off = new Color(img.getRGB(50, 25));
		// Expects a reddish pixel on the line and plain white away from it.
		assertTrue(at.getRed() > 200 && at.getGreen() > 100 && at.getBlue() < 100, at.toString());
		assertEquals(Color.white, off);
	}

	@Test
	public void frameShowsPanelPaintingItsContent() throws Exception {
		StringBuilder calls = new StringBuilder();
		// The frame is expected to size its panel to 400 by 200.
		PaintableFrame f = new PaintableFrame("t", (g, x1, y1, x2, y2) -> calls.append(x1 + "," + y1 + "," + x2 + "," + y2));
		try {
			f.showFrame();
			SwingUtilities.invokeAndWait(() -> {});
			assertTrue(f.isVisible());
			PaintablePanel panel = (PaintablePanel)f.getContentPane().getComponent(0);
			SwingUtilities.invokeAndWait(() -> panel.paint(graphics()));
			// Only the last paint call is checked, since showing the frame may already have
			// painted.
			assertTrue(calls.toString().endsWith("0,0,400,200"), calls.toString());
		} finally {
			SwingUtilities.invokeAndWait(f::dispose);
		}
	}
}
