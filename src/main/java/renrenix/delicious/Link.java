/*
 * Holds one bookmark parsed from the attributes of an export anchor, and counts tags across
 * bookmarks. Identity is the URL alone, so sets and maps of links collapse bookmarks that share an
 * address.
 */
package renrenix.delicious;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Link {
	
	/**
	 * Counts how many links carry each tag, keyed in tag order; links tagged {a, b} and {a} give
	 * a=2 and b=1.
	 */
	public static Map<String, Integer> tagCounts(Collection<Link> links) {
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		
		for(Link link : links) {
			for(String tag : link.tags) {
				if(!counts.containsKey(tag)) {
					counts.put(tag, 0);
				}
				counts.put(tag, counts.get(tag)+1);
			}
		}
		
		return counts;
	}
	
	
	private static Pattern hrefPattern = Pattern.compile("HREF=\"([^\"]+)\"");
	private static Pattern lastPattern = Pattern.compile("LAST_VISIT=\"([^\"]+)\"");
	private static Pattern addPattern = Pattern.compile("ADD_DATE=\"([^\"]+)\"");
	private static Pattern tagsPattern = Pattern.compile("TAGS=\"([^\"]*)\"");
	private static SimpleDateFormat dateFormatter = 
							new SimpleDateFormat("h:mm a dd/MM/yyyy");
	
	public String url, title, note;
	public Date addDate, lastVisit;
	public Set<String> tags;
	
	/**
	 * Each required attribute may appear anywhere in the anchor; a missing one throws
	 * IllegalArgumentException, which ends the whole parse. Export times are in seconds, hence the
	 * multiplication: ADD_DATE="1200000000" becomes 1200000000000 ms.
	 */
	public Link(String anchor, String title, String note) {
		this.title = title;
		this.note = note;
		
		Matcher m = hrefPattern.matcher(anchor);
		if(!m.find()) { throw new IllegalArgumentException(String.format("No HREF in \"%s\"", anchor)); }
		url = m.group(1);
		
		m = lastPattern.matcher(anchor);
		if(!m.find()) { throw new IllegalArgumentException(String.format("No LAST_VISIT in \"%s\"", anchor)); }
		lastVisit = new Date(Long.parseLong(m.group(1))*1000);
		
		m = addPattern.matcher(anchor);
		if(!m.find()) { throw new IllegalArgumentException(String.format("No ADD_DATE in \"%s\"", anchor)); }
		addDate = new Date(Long.parseLong(m.group(1))*1000);
		
		m = tagsPattern.matcher(anchor);
		if(!m.find()) { throw new IllegalArgumentException(String.format("No TAGS in \"%s\"", anchor)); }
		String taglist = m.group(1);
		// Tags are comma-separated and stored sorted without duplicates; an empty TAGS value
		// yields a single empty-string tag.
		String[] array = taglist.split(",");
		tags = new TreeSet<String>();
		for(int i = 0; i < array.length; i++) {
			tags.add(array[i]);
		}
	}
	
	public int hashCode() { return url.hashCode(); }
	
	/**
	 * Formats the add date in the default time zone.
	 */
	public String toString() { return String.format("%s %s", dateFormatter.format(addDate), url); }
	
	public boolean equals(Object o) { 
		if(!(o instanceof Link) ) { return false; }
		Link l = (Link)o;
		return l.url.equals(url); 
	}	

}
