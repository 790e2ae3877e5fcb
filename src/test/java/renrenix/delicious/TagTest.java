/*
 * Checks tag counting across links and a tag's related-tag queries. It also checks that a tag's
 * link predicate reflects links added after the predicate was taken.
 */
package renrenix.delicious;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

public class TagTest {

	/**
	 * Builds a link from an attribute string with fixed visit and add times.
	 */
	static Link link(String url, String tags) {
		return new Link(String.format("HREF=\"%s\" LAST_VISIT=\"1\" ADD_DATE=\"1\" TAGS=\"%s\"", url, tags), url, "");
	}

	@Test
	public void countsSuperAndFractionalTags() {
		Link a = link("http://a", "java,web"), b = link("http://b", "java,web,tools");
		assertEquals("{java=2, tools=1, web=2}", Link.tagCounts(List.of(a, b)).toString());

		Tag java = new Tag("java");
		java.addLink(a);
		java.addLink(b);
		assertEquals("[web]", java.findSuperTags().toString());
		// tools is on one of the two java links, a fraction of 0.5, so it passes at 0.5 but not at
		// 0.6.
		assertEquals("[tools, web]", java.findFractionalTags(0.5).toString());
		assertEquals("[web]", java.findFractionalTags(0.6).toString());
	}

	@Test
	public void linkPredicateFollowsLaterLinks() {
		Tag t = new Tag("java");
		var p = t.linkPredicate();
		Link a = link("http://a", "java");
		assertFalse(p.accepts(a));
		t.addLink(a);
		// Matched by URL: this link has different tags from the one added.
		assertTrue(p.accepts(link("http://a", "other")));
	}
}
