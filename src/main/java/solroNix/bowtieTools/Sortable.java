/*
 * Pairs any object with a Comparable key, so that a collection of payloads can be sorted by key
 * alone.
 */
package solroNix.bowtieTools;

public class Sortable implements Comparable {
    private Comparable key = "";
    private Object o = null;
    
    public Sortable(final Comparable key, final Object o) { this.key = key; this.o = o; }
    public void setKey(final Comparable key) { this.key = key; }
    public Comparable getKey() { return key; }
    public void setObject(final Object o) { this.o = o;}
    public Object getObject() { return o; }
    @Override
    public int compareTo(final Object o) {
          // Comparing with a non-Sortable throws ClassCastException.
          return this.key.compareTo(((Sortable)o).getKey());
    }
}
