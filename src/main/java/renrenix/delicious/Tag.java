/*
 * Groups the links that carry one tag string and derives related tags from those links' tag lists.
 * Equality, hashing and ordering use the tag string only, while the link set removes duplicates by
 * URL.
 */
package renrenix.delicious;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import renrenix.Predicate;

public class Tag implements Comparable<Tag> {

	private String tag;
	private Set<Link> links;
	
	public Tag(String t) { 
		tag = t;
		links = new HashSet<Link>();
	}
	
	public void addLink(Link l) { links.add(l); }
	
	public int size() { return links.size(); }
	
	public String getTag() { return tag; }
	
	public Iterator<Link> links() { return links.iterator(); }
	
	/**
	 * The predicate reads the live set, so links added later are accepted too.
	 */
	public Predicate<Link> linkPredicate() {
		return new Predicate<Link>() {
			public boolean accepts(Link v) { return links.contains(v); }
		};
	}
	
	public String toString() { return tag; }
	
	public int hashCode() { return tag.hashCode(); }
	
	public boolean equals(Object o) {
		if(!(o instanceof Tag)) { return false; }
		Tag t = (Tag)o;
		return t.tag.equals(tag);
	}
	
	public int compareTo(Tag t) { return tag.compareTo(t.tag); }
	
	/**
	 * Returns the other tags found on every one of this tag's links: with 3 links, a tag counted 3
	 * times qualifies.
	 */
	public Set<String> findSuperTags() { 
		Map<String, Integer> counts = Link.tagCounts(links);
		Set<String> superTags = new TreeSet<String>();
		
		for(String t : counts.keySet()) { 
			if(!tag.equals(t) && counts.get(t).equals(links.size())) { 
				superTags.add(t);
			}
		}		
		
		return superTags;
	}
	
	public Set<String> findFractionalTags(double f) {
		Map<String, Integer> counts = Link.tagCounts(links);
		Set<String> fractionalTags = new TreeSet<String>();
		
		for(String t : counts.keySet()) { 
			if(!tag.equals(t)) { 
				int c = counts.get(t);
				// With 4 links and a tag on 3 of them, cf is 0.75, so the tag passes for any f up
				// to 0.75.
				double cf = c / (double)links.size();
				if(cf >= f) { fractionalTags.add(t); }
			}
		}		
		
		return fractionalTags;
	}
}
