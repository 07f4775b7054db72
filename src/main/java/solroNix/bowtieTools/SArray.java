package solroNix.bowtieTools;

import java.util.ArrayList;

// Wraps java.util.ArrayList with the method names used by the old Vector class.
// The ArrayList class has less locking or synchronization than Vector.
public class SArray extends ArrayList {
	/**
	 * Only elementAt and setLastIndex change this value; adding or removing elements leaves it as
	 * it was.
	 */
	private int last_index = 0;
	
	public SArray() {
		super();
	}
	
	public int length() {
		return this.size();
	}
	
	public Object elementAt(int index) {
		this.last_index = index;
		return this.get(index);
	}
	
	public void addElement(Object o) {
		this.add(o);
	}
	
	public void setLastIndex(int value) {
		this.last_index = value;
	}
	
	public int getLastIndex() {
		return this.last_index;
	}
	
	public void removeElementAt(int index) {
		this.remove(index);
	}
	
	/**
	 * Removes only the first element equal to obj; an object not in the list is ignored.
	 */
	public void removeElement(Object obj) {
		int index = this.indexOf(obj);
		if (index > -1) {
			this.remove(index);
		}
	}
}
