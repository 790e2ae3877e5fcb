/*
 * Generic yes/no tests on values, with constant tests and combinators that chain other tests. And
 * stops at the first rejecting test and Or at the first accepting one, so an empty And accepts
 * everything and an empty Or accepts nothing.
 */
package renrenix;

public interface Predicate<X> {
	public boolean accepts(X v);
	
	public static class None<Y> implements Predicate<Y> {
		public boolean accepts(Y v) {
			return false;
		}
	}
	
	public static class All<Y> implements Predicate<Y> {
		public boolean accepts(Y v) {
			return true;
		}		
	}

	public static class And<Y> implements Predicate<Y> {
		@SuppressWarnings("unchecked")
		private Predicate[] ps;
		
		/**
		 * Cloning the varargs array keeps later writes to the caller's array from changing this
		 * test.
		 */
		public And(Predicate<Y>... p) { ps = p.clone(); }
		
		public boolean accepts(Y v) {
			for(int i = 0; i < ps.length; i++) { 
				if(!ps[i].accepts(v)) { return false; }
			}
			return true;
		}
		
	}
	
	public static class Or<Y> implements Predicate<Y> {
		@SuppressWarnings("unchecked")
		private Predicate[] ps;
		
		public Or(Predicate<Y>... p) { ps = p.clone(); }
		
		public boolean accepts(Y v) {
			for(int i = 0; i < ps.length; i++) { 
				if(ps[i].accepts(v)) { return true; }
			}
			return false;
		}		
	}
}
