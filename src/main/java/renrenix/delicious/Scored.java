/*
 * Pairs a name with a double score; the ordering puts higher scores first and breaks ties by name,
 * so a TreeSet keeps distinct names even when their scores are equal.
 */
package renrenix.delicious;

class Scored implements Comparable<Scored> {
	public String name;
	public Double score;
	
	public Scored(String n, double s) {
	  name = n;
	  score = s;
	}
	
	public String toString() { return String.format("%.2f \t%s", score, name); }
	public int hashCode() { return name.hashCode(); }
	
	public boolean equals(Object o) {
	  if(!(o instanceof Scored)) { return false; }
	  Scored c =  (Scored)o;
	  if(score.equals(c.score) && c.name.equals(name)) { return true; }
	  return false;
	}
	
	public int compareTo(Scored c) {
	  if(score < c.score) { return 1; }
	  if(score > c.score) { return -1; }
	  return name.compareTo(c.name);
	}	  
}
