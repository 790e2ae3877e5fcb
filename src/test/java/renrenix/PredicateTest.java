/*
 * Checks the constant and combining predicates, including what an empty And or Or returns and that
 * both stop evaluating once the result is known.
 */
package renrenix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class PredicateTest {

	@Test
	@SuppressWarnings("unchecked")
	public void combinesPredicates() {
		Predicate<String> none = new Predicate.None<String>(), all = new Predicate.All<String>();
		// Placed after the deciding predicate, so the And and Or checks below fail if evaluation
		// does not stop early.
		Predicate<String> fails = v -> { throw new AssertionError("not short-circuited"); };
		assertFalse(none.accepts("x"));
		assertTrue(all.accepts("x"));
		assertTrue(new Predicate.And<String>().accepts("x"));
		assertFalse(new Predicate.Or<String>().accepts("x"));
		assertFalse(new Predicate.And<String>(all, none, fails).accepts("x"));
		assertTrue(new Predicate.Or<String>(none, all, fails).accepts("x"));
	}
}
