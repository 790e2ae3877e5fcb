/*
 * Shows the tags of two parsed feeds side by side and charts how the links under the chosen tags
 * are spread over time. Each list holds its feed's tags sorted, keeping only those whose size() is
 * at least 5. The arrow buttons copy a selection across by selecting the tags in the other list
 * that start with any selected tag. View Tags builds link predicates from both selections, then,
 * on a new thread, loads the links, turns them into two time series over a common range and opens
 * a comparison chart.
 */
package renrenix.delicious.viz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import renrenix.Predicate;
import renrenix.delicious.DeliciousFeedParser;
import renrenix.delicious.Link;
import renrenix.delicious.Tag;
import renrenix.delicious.TimeSeries;

public class TimeSeriesViewer extends JFrame  { 

	private DeliciousFeedParser feed1, feed2;
	private DefaultListModel tags1, tags2; 
	private JList tagList1, tagList2;
	
	private JButton viewButton, tagLeft, tagRight;
	
	public TimeSeriesViewer(DeliciousFeedParser first, DeliciousFeedParser second) {
		super("Tag Viewer");

		feed1 = first;
		feed2 = second;
		
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1, 2));
		mainPanel.setPreferredSize(new Dimension(300, 500));
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout());
		buttonsPanel.add(tagLeft = new JButton(createLeftSelectAction()));
		// The arrow text replaces the label taken from the action; the left arrow runs selectLeft,
		// which copies the right list's selection to the left.
		tagLeft.setText("<-");
		buttonsPanel.add(viewButton = new JButton(createViewAction()));
		buttonsPanel.add(tagRight = new JButton(createRightSelectAction()));
		tagRight.setText("->");
		
		tags1 = new DefaultListModel();
		tags2 = new DefaultListModel();
		tagList1 = new JList(tags1);
		tagList2 = new JList(tags2);
		
		tagList1.setVisibleRowCount(20);
		tagList2.setVisibleRowCount(20);
		
		mainPanel.add(new JScrollPane(tagList1));
		mainPanel.add(new JScrollPane(tagList2));

		populateTagLists();
		
		content.add(mainPanel, BorderLayout.CENTER);
		content.add(buttonsPanel, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The constructor shows the frame itself, so callers only need to create it.
		showFrame();
	}
	
	public void populateTagLists() { 
		populateTagList(tags1, feed1);
		populateTagList(tags2, feed2);
	}
	
	private void selectTags(Predicate<String> predicate, JList tagList) { 
		ListModel model = tagList.getModel();
		
		// The old selection is dropped, so afterwards only the tags matching the predicate stay
		// selected.
		tagList.clearSelection();
		
		for(int i = 0; i < model.getSize(); i++) {
			Tag listTag = (Tag)model.getElementAt(i);
			if(predicate.accepts(listTag.getTag())) {
				// addSelectionInterval adds this single row without losing rows selected earlier
				// in the loop.
				tagList.addSelectionInterval(i, i);
			}
		}
	}
	
	private Predicate<String> selectionPredicate(JList tagList) { 
		int[] sel = tagList.getSelectedIndices();
		// Starting from None and OR-ing in one prefix test per selected tag; with no selection,
		// the result is the None predicate alone. Example: selecting "java" on one side selects
		// both "java" and "javascript" on the other.
		Predicate<String> p = new Predicate.None<String>();
		
		ListModel model = tagList.getModel();
		for(int i = 0; i < sel.length; i++) {
			Tag tag = (Tag)model.getElementAt(sel[i]);
			p = new Predicate.Or<String>(p, new StringStartingPredicate(tag.getTag()));
		}
		
		return p;		
	}
	
	public void selectRight() { 
		Predicate<String> leftSel = selectionPredicate(tagList1);
		selectTags(leftSel, tagList2);
	}
	
	public void selectLeft() { 
		Predicate<String> rightSel = selectionPredicate(tagList2);
		selectTags(rightSel, tagList1);
	}
	
	private void populateTagList(DefaultListModel list, DeliciousFeedParser feed) {
		list.clear();
		
		Tag[] ts = feed.tags();
		// Tags are ordered by Tag's own compareTo.
		Arrays.sort(ts);
		
		for(int i = 0; i < ts.length; i++) { 
			// Tags whose size() is below 5 never appear, so their indices never need matching in
			// the selection code.
			if(ts[i].size() >= 5) { 
				list.addElement(ts[i]);
			}
		}
	}
	
	public Action createViewAction() { 
		return new AbstractAction("View Tags") { 
			public void actionPerformed(ActionEvent e) {
				
				// Both predicates are built here on the event thread before the worker starts, so
				// the worker never reads the Swing lists; loading the links happens off the event
				// thread.
				Runnable r = new ViewRunnable(firstPredicate(), secondPredicate());
				Thread t = new Thread(r);
				t.start();
			}
		};
	}

	public Action createRightSelectAction() { 
		return new AbstractAction("Select Right List") { 
			public void actionPerformed(ActionEvent e) {
				selectRight();
			}
		};
	}
	
	public Action createLeftSelectAction() { 
		return new AbstractAction("Select Left List") { 
			public void actionPerformed(ActionEvent e) {
				selectLeft();
			}
		};
	}
	
	private Predicate<Link> firstPredicate() {
		int[] sel = tagList1.getSelectedIndices();
		Predicate<Link> p = new Predicate.None<Link>();
		for(int i = 0; i < sel.length; i++) {
			// Selected indices map directly into tags1 because tagList1 was built on that model.
			Tag t = (Tag)tags1.get(sel[i]);
			p = new Predicate.Or<Link>(p, t.linkPredicate());
		}
		return p;
	}
	
	private Predicate<Link> secondPredicate() {
		int[] sel = tagList2.getSelectedIndices();
		Predicate<Link> p = new Predicate.None<Link>();
		for(int i = 0; i < sel.length; i++) {
			Tag t = (Tag)tags2.get(sel[i]);
			p = new Predicate.Or<Link>(p, t.linkPredicate());
		}
		return p;
	}
	
	private class ViewRunnable implements Runnable {

		private Predicate<Link> l1, l2;
		
		public ViewRunnable(Predicate<Link> firstLinks,
				Predicate<Link> secondLinks) {
			l1 = firstLinks;
			l2 = secondLinks;
		}

		public void run() {
			Collection<Link> first = feed1.links(l1);
			Collection<Link> second = feed2.links(l2);

			TimeSeries s1 = new TimeSeries(first);
			TimeSeries s2 = new TimeSeries(second);

			// Both series share one time range, so their plots share a time axis and a date maps
			// to matching columns in each plot.
			long start = Math.min(s1.first(), s2.first());
			long end = Math.max(s1.last(), s2.last());

			TimeSeriesPaintable p1 = new TimeSeriesPaintable(start, end, s1, Color.red);
			TimeSeriesPaintable p2 = new TimeSeriesPaintable(start, end, s2, Color.blue);

			// Linking p2 makes p1's summary pass also summarize p2 and give both the larger
			// maximum, so the two curves are drawn to one vertical scale.
			p1.addSharedMax(p2); 
			
			Paintable p = new TimeSeriesComparison(p1, p2);
			PaintableFrame pf = new PaintableFrame("TimeSeries", p);
			// This replaces the frame's EXIT_ON_CLOSE, so closing a chart leaves the viewer
			// running.
			pf.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pf.showFrame();
		}
	}

	public void showFrame() { 
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					TimeSeriesViewer.this.setVisible(true);
					TimeSeriesViewer.this.setLocation(100, 100);
					// Packing after the frame is shown sizes it to its components' preferred
					// sizes.
					TimeSeriesViewer.this.pack();
				}
			});
	}

	
}
