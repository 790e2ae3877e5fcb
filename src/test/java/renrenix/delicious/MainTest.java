/*
 * Runs the entry point on a directory with its printed output captured. It checks the comparison
 * report for the examples folder, the tag viewer window it opens, and the stack trace printed when
 * the folder holds no feeds.
 */
package renrenix.delicious;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import renrenix.delicious.viz.TimeSeriesViewerTest;

public class MainTest {

	/**
	 * Closes every window left open, so frames from one test are not found by the next.
	 */
	@AfterEach
	public void disposeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> { for(Window w : Window.getWindows()) { w.dispose(); } });
	}

	/**
	 * Sends either stderr or stdout to a buffer for one run and restores both streams even if main
	 * throws. Carriage returns are stripped so the expected text matches on any line ending.
	 */
	static String run(String dir, boolean err) {
		PrintStream out = System.out, errs = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if(err) { System.setErr(new PrintStream(buf, true)); } else { System.setOut(new PrintStream(buf, true)); }
		try {
			Main.main(new String[] { dir });
		} finally {
			System.setOut(out);
			System.setErr(errs);
		}
		return buf.toString().replace("\r", "");
	}

	@Test
	public void comparesExamplesAndOpensTagViewer() throws Exception {
		String out = run("examples", false);
		assertEquals("Parsed: bob-delicious.htm\nParsed: alice-delicious.htm\n"
				+ "# Shared Links: 6\n# Shared Tags: 7\n"
				+ "Bob->Alice: \n2970.00 \tdesign\n1992.00 \tjava\n"
				+ "Alice->Bob: \n2076.00 \tjava\n1524.00 \tdesign\n", out);

		// Drains pending event-queue work so the viewer window exists before the search.
		SwingUtilities.invokeAndWait(() -> {});
		JFrame viewer = null;
		for(Window w : Window.getWindows()) {
			if(w.isVisible() && w instanceof JFrame && "Tag Viewer".equals(((JFrame)w).getTitle())) { viewer = (JFrame)w; }
		}
		assertNotNull(viewer);
		JList<?> left = (JList<?>)TimeSeriesViewerTest.find(viewer.getContentPane(), JList.class).get(0);
		assertEquals(2, left.getModel().getSize());
	}

	@Test
	public void missingFilePrintsStackTrace(@TempDir Path empty) {
		// The empty directory has no feed files, so main prints a FileNotFoundException trace to
		// stderr and returns without throwing.
		assertTrue(run(empty.toString(), true).startsWith("java.io.FileNotFoundException"));
	}
}
