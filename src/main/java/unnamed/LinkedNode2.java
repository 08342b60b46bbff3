/*
 * Doubly linked node with prev and next3 links; its four identical unlink methods splice it out of
 * its list, and hashOf scales a preference.
 */
package unnamed;

public class LinkedNode2 extends LinkedNode {
	
	public static int hashOf(ClientPreferences prefs) {
		return 368118291 * prefs.musicVolume;
	}

	/**
	 * A null next3 marks the node as unlinked, so a repeat call does nothing; a linked node must
	 * also have a non-null prev.
	 */
	public void unlink3() {
		if (this.next3 == null) {
			return;
		}
		next3.prev = this.prev;
		prev.next3 = next3;
		prev = null;
		next3 = null;
	}
	
	public void detach3() {
		if (this.next3 == null) {
			return;
		}
		this.next3.prev = this.prev;
		this.prev.next3 = this.next3;
		this.prev = null;
		this.next3 = null;
	}
	
	public void remove3() {
		if (this.next3 == null) {
			return;
		}
		next3.prev = prev;
		prev.next3 = next3;
		prev = null;
		next3 = null;
	}
	
	public void removeFromList() {
		if (this.next3 == null) {
			return;
		}
		next3.prev = prev;
		prev.next3 = next3;
		prev = null;
		next3 = null;
	}
	
	public long timestamp;
	public LinkedNode2 prev;
	public LinkedNode2 next3;
}
