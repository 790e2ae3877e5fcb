/*
 * Writes small bookmark export files to a temporary directory and checks what the parser extracts
 * from them: links, notes, add dates, tag order and the overlap between two feeds. It also checks
 * the error raised when an anchor lacks a required attribute.
 */
package renrenix.delicious;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DeliciousFeedParserTest {

	@TempDir
	Path dir;

	/**
	 * The added value is in seconds after a fixed base, so added 60 gives ADD_DATE 1200000060,
	 * which is read back as 1200000060000 milliseconds.
	 */
	static String link(String url, int added, String tags, String title) {
		return String.format("<DT><A HREF=\"%s\" LAST_VISIT=\"1200009999\" ADD_DATE=\"%d\" TAGS=\"%s\">%s</A>\n",
				url, 1200000000 + added, tags, title);
	}

	/**
	 * Wraps the body in the opening and closing DL lines and returns the file it wrote.
	 */
	File write(String name, String body) throws IOException {
		return Files.writeString(dir.resolve(name), "<DL><p>\n" + body + "</DL><p>\n").toFile();
	}

	@Test
	public void parsesLinksNotesTagsAndSharesWithAnotherFeed() throws IOException {
		DeliciousFeedParser p = new DeliciousFeedParser(write("a.htm",
				link("http://a", 0, "java,web", "A")
				+ link("http://b", 60, "java", "B") + "<DD>a note\n"
				+ link("http://a", 120, "web", "A again")
				+ link("http://c", 180, "alpha", "C")));
		DeliciousFeedParser q = new DeliciousFeedParser(write("b.htm",
				link("http://b", 0, "web", "B")));

		// Four anchors over three distinct URLs.
		assertEquals(3, p.links().length);
		assertEquals(3, p.urlMap().size());
		// A repeated URL replaces the earlier link; a <DD> line is the previous link's note.
		assertEquals("A again", p.getLink("http://a").title);
		assertEquals("", p.getLink("http://a").note);
		assertEquals("a note", p.getLink("http://b").note);
		assertEquals(1200000060000L, p.getLink("http://b").addDate.getTime());
		// Largest first, ties by name.
		Tag[] tags = p.tags();
		assertEquals("java alpha web", tags[0] + " " + tags[1] + " " + tags[2]);
		assertEquals(2, p.links(p.getTag("java").linkPredicate()).size());
		assertEquals("[http://b]", p.sharedLinks(q).stream().map(l -> l.url).toList().toString());
		assertEquals("[web]", p.sharedTags(q).toString());
	}

	@Test
	public void anchorWithoutRequiredAttributeEndsParse() throws IOException {
		String good = link("http://a", 0, "x", "A");
		// Each pass renames one attribute so that it is missing. The message must start with No
		// followed by that attribute's name.
		for(String attr : new String[] { "HREF", "LAST_VISIT", "ADD_DATE", "TAGS" }) {
			File f = write(attr + ".htm", good.replace(attr + "=", "OTHER="));
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new DeliciousFeedParser(f));
			assertTrue(e.getMessage().startsWith("No " + attr + " "), e.getMessage());
		}
	}
}
