/*
 * Compares two bookmark exports held in one folder. It prints how many URLs and tags they share,
 * then ranks the shared tags, in both directions, by how long bookmarks under a tag in one export
 * wait on average for the next bookmark under that tag in the other. Last, it constructs a
 * TimeSeriesViewer over both parsers.
 */
package renrenix.delicious;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import renrenix.delicious.viz.TimeSeriesViewer;

public class Main {

	public static void main(String[] args) {
		File dir = new File("C:\\Documents and Settings\\exampleuser\\Desktop");
		// The first argument, when given, names the folder that holds both exports.
		if(args.length > 0) { dir = new File(args[0]); }
		File tim = new File(dir, "alice-delicious.htm");
		File john = new File(dir, "bob-delicious.htm");
		
		try {
			DeliciousFeedParser johnParser = new DeliciousFeedParser(john);
			DeliciousFeedParser timParser = new DeliciousFeedParser(tim);
						
			Set<Link> shared = timParser.sharedLinks(johnParser);
			Set<Tag> sharedTags = timParser.sharedTags(johnParser);
			
			System.out.println(String.format("# Shared Links: %d", shared.size()));
			System.out.println(String.format("# Shared Tags: %d", sharedTags.size()));
			
			TreeSet<Scored> johnToTim = new TreeSet<Scored>();
			TreeSet<Scored> timToJohn = new TreeSet<Scored>();
			
			for(Tag t : sharedTags) {
				Tag jt = johnParser.getTag(t.getTag());
				
				// Only tags with at least five links in both exports are scored; jt is never null
				// because sharedTags holds only tags present in both.
				if(t.size() >= 5 && jt.size() >= 5) {
					johnToTim.add(compareTag(johnParser, timParser, t.getTag()));
					timToJohn.add(compareTag(timParser, johnParser, t.getTag()));
				}
			}
			
			Iterator<Scored> jtitr = johnToTim.iterator();
			Iterator<Scored> tjitr = timToJohn.iterator();
			
			System.out.println("Bob->Alice: ");
			// Scored sorts by descending score, so this prints up to ten tags with the longest
			// mean gaps.
			for(int i = 0; i < 10 && jtitr.hasNext(); i++) { System.out.println(jtitr.next()); }
			System.out.println("Alice->Bob: ");
						
			for(int i = 0; i < 10 && tjitr.hasNext(); i++) { 
				System.out.println(tjitr.next()); 
			}
			
			new TimeSeriesViewer(timParser, johnParser);
						
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static Scored compareTag(DeliciousFeedParser p1, DeliciousFeedParser p2, String tag) {
		Tag t1 = p1.getTag(tag);
		Tag t2 = p2.getTag(tag);
		
		TimeSeries s1 = new TimeSeries(t1.links());
		TimeSeries s2 = new TimeSeries(t2.links());

		// Mean minutes from each p1 date to the next later p2 date; 0.0 when no such pair exists.
		double meanMinutes = s1.meanDiffMinutes(s2); 
		return new Scored(tag, meanMinutes);
	}

}
