/*
 * Reads a bookmark export in the HTML list format, builds one Link per bookmark line, and indexes
 * the links by URL and by tag. The constructor does all the parsing, so every query sees the
 * finished maps. Comparisons between two parsers match URLs and tag strings by equality.
 */
package renrenix.delicious;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import renrenix.Predicate;

public class DeliciousFeedParser {

	/**
	 * matches() must cover the whole line; group 1 holds the anchor attributes that Link parses
	 * and group 2 holds the title.
	 */
	public static Pattern linkPattern = Pattern.compile(".*<DT><A (.*)>(.*)</A>");
	public static Pattern notePattern = Pattern.compile(".*<DD>(.*)");
		
	private Map<String, Link> links;
	private Map<String, Tag> tags;
	
	public DeliciousFeedParser(File f) throws IOException {
		String line = null, nextLine = null;
		links = new TreeMap<String, Link>();
		tags = new TreeMap<String, Tag>();
		
		BufferedReader br = new BufferedReader(new FileReader(f));
		
		try {
			// nextLine carries a line read ahead to look for a note; when that line was not a note
			// it is processed here instead of being lost, since it may itself be a bookmark.
			while( (line = (nextLine != null ? nextLine : br.readLine())) != null) {
				nextLine = null;
				
				Matcher m1 = linkPattern.matcher(line);
				if(m1.matches()) {
					nextLine = br.readLine();
					
					Matcher m2 = notePattern.matcher(nextLine != null ? nextLine : "");
					String note = "";
					if(m2.matches()) {
						note = m2.group(1);
						nextLine = null;
					}
					
					Link l = new Link(m1.group(1), m1.group(2), note);
					// A later bookmark with the same URL replaces the earlier Link in this map.
					links.put(l.url, l);
					
					for(String t : l.tags) {
						if(!tags.containsKey(t)) {
							tags.put(t, new Tag(t));
						}
						
						tags.get(t).addLink(l);
					}
				}
			}
		} finally {
			br.close();
		}
		System.out.println("Parsed: " + f.getName());
	}
	
	public Map<String, Link> urlMap() { return links; }
	
	/**
	 * Returns this parser's Link objects whose URLs also appear in the other parser, in URL order,
	 * which the LinkedHashSet keeps from the TreeMap.
	 */
	public Set<Link> sharedLinks(DeliciousFeedParser parser) {
		Map<String, Link> otherLinks = parser.urlMap();
		LinkedHashSet<Link> shared = new LinkedHashSet<Link>();
		
		for(String url : links.keySet()) { 
			Link l = links.get(url);
			if(otherLinks.containsKey(url)) {
				shared.add(l);
			}
		}
		
		return shared;		
	}
	
	public Set<Tag> sharedTags(DeliciousFeedParser parser) {
		TreeSet<Tag> shared = new TreeSet<Tag>();
		
		for(String tag : this.tags.keySet()) {
			if(parser.tags.containsKey(tag)) {
				shared.add(tags.get(tag));
			}
		}
		
		return shared;
	}
	
	public Link[] links() { return links.values().toArray(new Link[] {}); }
	
	/**
	 * Orders tags by link count, largest first, and breaks ties by tag name.
	 */
	public Tag[] tags() { 
		Tag[] t = tags.values().toArray(new Tag[] {});
		Arrays.sort(t, new Comparator<Tag>() {
			public int compare(Tag t1, Tag t2) {
				if(t1.size() > t2.size()) { return -1; }
				if(t1.size() < t2.size()) { return 1; }
				return t1.compareTo(t2);
			}
		});
		return t;
	}
	
	public Link getLink(String url) { return links.get(url); }
	public Tag getTag(String tagstr) { return tags.get(tagstr); }
	public Collection<Link> links(Predicate<Link> p) { 
		ArrayList<Link> ls = new ArrayList<Link>();
		
		for(Link l : links.values()) { 
			if(p.accepts(l)) { ls.add(l); }
		}
		
		return ls;
	}
}
