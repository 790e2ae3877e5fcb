/*
 * Pairs a name with a count; the ordering puts larger counts first and breaks ties by name
 * ascending, so counts 5, 3, 3 sort as 5 first, then the two 3s alphabetically.
 */
package renrenix.delicious;

class Counted implements Comparable<Counted> {
	public String name;
	public Integer count;
	
	public Counted(String n, int c) {
	  name = n;
	  count = c;
	}
	
	public String toString() { return String.format("%d  \t%s", count, name); }
	public int hashCode() { return name.hashCode(); }
	
	public boolean equals(Object o) {
	  if(!(o instanceof Counted)) { return false; }
	  Counted c =  (Counted)o;
	  if(count.equals(c.count) && c.name.equals(name)) { return true; }
	  return false;
	}
	
	public int compareTo(Counted c) {
	  if(count < c.count) { return 1; }
	  if(count > c.count) { return -1; }
	  return name.compareTo(c.name);
	}	  
}
