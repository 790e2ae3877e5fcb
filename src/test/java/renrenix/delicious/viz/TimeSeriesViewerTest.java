/*
 * Opens the tag viewer on the two example feeds and drives it through its buttons. It moves a
 * selection between the two tag lists by prefix and opens a plot window for the chosen tags. The
 * viewer is built on the event thread, and each check waits on that thread so clicks and repaints
 * have finished before any component state is read. Every window is disposed after each test.
 */
package renrenix.delicious.viz;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import renrenix.delicious.DeliciousFeedParser;

public class TimeSeriesViewerTest {

	TimeSeriesViewer viewer;
	JList<?> left, right;

	@BeforeEach
	public void openViewer() throws Exception {
		DeliciousFeedParser alice = new DeliciousFeedParser(new File("examples/alice-delicious.htm"));
		DeliciousFeedParser bob = new DeliciousFeedParser(new File("examples/bob-delicious.htm"));
		SwingUtilities.invokeAndWait(() -> viewer = new TimeSeriesViewer(alice, bob));
		// Lets work queued during construction run before the lists are read.
		SwingUtilities.invokeAndWait(() -> {});
		// The first JList in the component tree is taken as the left list and the second as the
		// right.
		List<Component> lists = find(viewer.getContentPane(), JList.class);
		left = (JList<?>)lists.get(0);
		right = (JList<?>)lists.get(1);
	}

	@AfterEach
	public void disposeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> { for(Window w : Window.getWindows()) { w.dispose(); } });
	}

	/**
	 * Depth-first search of the component tree that returns nested matches in the order their
	 * containers hold them.
	 */
	public static List<Component> find(Container c, Class<?> type) {
		List<Component> found = new ArrayList<Component>();
		for(Component child : c.getComponents()) {
			if(type.isInstance(child)) { found.add(child); }
			if(child instanceof Container) { found.addAll(find((Container)child, type)); }
		}
		return found;
	}

	/**
	 * Clicks every button with this text on the event thread and returns only after the clicks
	 * have run.
	 */
	void press(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for(Component b : find(viewer.getContentPane(), AbstractButton.class)) {
				if(text.equals(((AbstractButton)b).getText())) { ((AbstractButton)b).doClick(); }
			}
		});
	}

	static String items(JList<?> list) {
		List<Object> all = new ArrayList<Object>();
		for(int i = 0; i < list.getModel().getSize(); i++) { all.add(list.getModel().getElementAt(i)); }
		return all.toString();
	}

	@Test
	public void listsTagsAndSelectsByPrefixBothWays() throws Exception {
		assertEquals("[design, java]", items(left));
		assertEquals("[design, java, javascript]", items(right));

		left.setSelectedIndex(1);
		press("->");
		// Selecting java on the left and pressing -> selects each right-hand tag starting with
		// java, both java and javascript.
		assertEquals("[1, 2]", Arrays.toString(right.getSelectedIndices()));

		right.setSelectedIndex(1);
		press("<-");
		// Going back, java on the right selects java on the left, but javascript selects nothing
		// there because no left-hand tag starts with it.
		assertEquals("[1]", Arrays.toString(left.getSelectedIndices()));
		right.setSelectedIndex(2);
		press("<-");
		assertEquals("[]", Arrays.toString(left.getSelectedIndices()));
	}

	@Test
	public void prefixPredicate() {
		assertTrue(new StringStartingPredicate("java").accepts("javascript"));
		assertFalse(new StringStartingPredicate("javascript").accepts("java"));
		// An empty prefix accepts any string.
		assertTrue(new StringStartingPredicate("").accepts("any"));
	}

	@Test
	public void viewTagsOpensPlotThatClosesAlone() throws Exception {
		left.setSelectedIndex(1);
		right.setSelectedIndex(1);
		press("View Tags");
		PaintableFrame plot = null;
		// The plot window may appear after the click returns, so this polls every 50 ms, up to
		// about five seconds.
		for(int i = 0; i < 100 && plot == null; i++) {
			Thread.sleep(50);
			for(Window w : Window.getWindows()) {
				if(w instanceof PaintableFrame && w.isVisible()) { plot = (PaintableFrame)w; }
			}
		}
		assertNotNull(plot);
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("TimeSeries", plot.getTitle());

		// Red only in the upper half, blue only in the lower half.
		PaintablePanel panel = (PaintablePanel)find(plot.getContentPane(), PaintablePanel.class).get(0);
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(img.createGraphics()));
		int[] redPixels = { 0, 0 }, bluePixels = { 0, 0 };
		for(int y = 0; y < img.getHeight(); y++) {
			for(int x = 0; x < img.getWidth(); x++) {
				// Counts exact red and blue pixels separately for the top and bottom halves of the
				// painted image.
				int half = y < img.getHeight() / 2 ? 0 : 1;
				if(img.getRGB(x, y) == Color.red.getRGB()) { redPixels[half]++; }
				if(img.getRGB(x, y) == Color.blue.getRGB()) { bluePixels[half]++; }
			}
		}
		assertTrue(redPixels[0] > 0 && redPixels[1] == 0, Arrays.toString(redPixels));
		assertTrue(bluePixels[0] == 0 && bluePixels[1] > 0, Arrays.toString(bluePixels));

		PaintableFrame closing = plot;
		// Sends the event a user's close click would send, then checks that only the plot window
		// went away and the viewer stayed open.
		SwingUtilities.invokeAndWait(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
		assertFalse(plot.isDisplayable());
		assertTrue(viewer.isDisplayable());
	}
}
