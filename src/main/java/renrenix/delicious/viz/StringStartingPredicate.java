/*
 * Accepts a string exactly when it begins with the prefix given at construction.
 */
package renrenix.delicious.viz;

import renrenix.Predicate;

class StringStartingPredicate implements Predicate<String> { 
	
	private String match; 
	
	public StringStartingPredicate(String prefix) { 
		match = prefix;
	}

	public boolean accepts(String value) {
		return value.startsWith(match);
	}
}
