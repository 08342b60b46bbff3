/*
 * Keeps LinkedNode objects in a circular doubly linked list closed by a sentinel node, linked
 * through their next2 and previous2 fields. Nodes are appended at the tail, spliced in right after
 * a given node, or removed from the head, and a node that is already linked is unlinked before
 * being placed again. A walk uses the shared cursor field: first, nextOrNull or nextFrom start it
 * and set cursor to the following node, and next or nextCursor return that node and advance. Since
 * every walk writes the same field, only one cursor walk per list can run at a time; iterator and
 * its twins return NodeIterator objects instead.
 */
package unnamed;

import java.util.Iterator;

public class NodeList implements Iterable {

    /**
     * Marks where the walk goes next. It holds a node of this list, the sentinel once the walk has
     * passed the last node, or null before any walk and after one ends.
     */
    LinkedNode cursor;
    /**
     * Marks both ends of the circular list: sentinel.next2 is the first node and
     * sentinel.previous2 the last. The list is empty when sentinel.next2 is the sentinel itself.
     */
    public LinkedNode sentinel = new LinkedNode();

    /**
     * Removes and returns the head node, or returns null when the list is empty. pollFirst,
     * pollFirstOf, pollLast and pollLastAlt all take this same node.
     */
    public static LinkedNode pollFirstStatic(NodeList list) {
        LinkedNode first = list.sentinel.next2;
        if (first == list.sentinel) return null;
        LinkedNode.unlinkNode(first);
        return first;
    }

    /**
     * Needs a walk started by nextFrom, first or nextOrNull. If cursor is still null, the sentinel
     * test fails and reading cursor.next2 throws NullPointerException. On reaching the sentinel it
     * returns null and clears cursor, so that walk cannot go on; nextCursorAlt and nextCursorTwo
     * behave the same.
     */
    public LinkedNode nextCursor() {
        LinkedNode ret = cursor;
        if (ret == sentinel) {
            cursor = null;
            return null;
        }
        cursor = cursor.next2;
        return ret;
    }

    /**
     * Loops until sentinel.next2 is the sentinel, so it ends only once unlinkNode has relinked the
     * sentinel past every node.
     */
    public void clear() {
        while (sentinel.next2 != sentinel) LinkedNode.unlinkNode(sentinel.next2);
    }

    public LinkedNode pollFirst() {
        LinkedNode head = sentinel.next2;
        if (head == sentinel) return null;
        LinkedNode.unlinkNode(head);
        return head;
    }

    /**
     * Links toPush directly after toAdd, between toAdd and its old next2. A node that is still
     * linked (previous2 not null) is unlinked first, so it is never in two places.
     */
    public static void insertBefore(LinkedNode toPush, LinkedNode toAdd) {
        if (toPush.previous2 != null) LinkedNode.unlinkNode(toPush);
        // previous2 and next2 must be set before the neighbours are repointed, because the next
        // two lines reach those neighbours through them.
        toPush.previous2 = toAdd;
        toPush.next2 = toAdd.next2;
        toPush.previous2.next2 = toPush;
        toPush.next2.previous2 = toPush;
    }

    /**
     * Appends at the tail, between sentinel.previous2 and the sentinel. On an empty list both
     * neighbours are the sentinel, so afterwards sentinel.next2 and sentinel.previous2 both point
     * to toAdd; addLastAlt and addLastTwo are identical.
     */
    public void addLast(LinkedNode toAdd) {
        if (toAdd.previous2 != null) LinkedNode.unlinkNode(toAdd);
        toAdd.previous2 = sentinel.previous2;
        toAdd.next2 = sentinel;
        toAdd.previous2.next2 = toAdd;
        toAdd.next2.previous2 = toAdd;
    }

    /**
     * Advances the given list's cursor with the same rules as nextCursor.
     */
    public static LinkedNode nextStatic(NodeList list) {
        LinkedNode ret = list.cursor;
        if (ret == list.sentinel) {
            list.cursor = null;
            return null;
        }
        list.cursor = list.cursor.next2;
        return ret;
    }

    public static LinkedNode pollFirstOf(NodeList list) {
        LinkedNode first = list.sentinel.next2;
        if (first == list.sentinel) return null;
        LinkedNode.unlinkNode(first);
        return first;
    }

    /**
     * Pointing the sentinel at itself both ways lets the empty test and tail insertion work with
     * no null checks.
     */
    public NodeList() {
        sentinel.next2 = sentinel;
        sentinel.previous2 = sentinel;
    }

    @Override
    public Iterator iterator() {
        // Each call builds a new NodeIterator over this list; iteratorAlt, iteratorCopy,
        // iteratorTwo and iteratorThree do the same.
        return new NodeIterator(this);
    }

    public static void clearStatic(NodeList list) {
        while (list.sentinel.next2 != list.sentinel) LinkedNode.unlinkNode(list.sentinel.next2);
    }

    public LinkedNode nextCursorAlt() {
        LinkedNode first = cursor;
        if (first == sentinel) {
            cursor = null;
            return null;
        }
        cursor = cursor.next2;
        return first;
    }

    public LinkedNode nextCursorTwo() {
        LinkedNode current = cursor;
        if (current == sentinel) {
            cursor = null;
            return null;
        }
        cursor = current.next2;
        return current;
    }

    /**
     * Returns current, or the head when current is null, and sets cursor to the node after it so
     * that nextCursor resumes there. Example with list A, B: nextFrom(null) returns A and leaves
     * cursor at B; nextCursor returns B and leaves cursor at the sentinel; the call after that
     * returns null and clears cursor. nextFromAlt and nextFromTwo match it.
     */
    LinkedNode nextFrom(LinkedNode current) {
        LinkedNode next;
        if (current == null) next = this.sentinel.next2;
        else next = current;
        if (next == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next2;
        return next;
    }

    /**
     * Starts or resumes a walk on the given list the same way nextFrom does.
     */
    public static LinkedNode nextFromStatic(NodeList list, LinkedNode current) {
        LinkedNode next;
        if (list == null) list.iteratorTwo();
        if (current == null) next = list.sentinel.next2;
        else next = current;
        if (next == list.sentinel) {
            list.cursor = null;
            return null;
        }
        list.cursor = next.next2;
        return next;
    }

    public Iterator iteratorAlt() {
        return new NodeIterator(this);
    }

    public Iterator iteratorCopy() {
        return new NodeIterator(this);
    }

    public Iterator iteratorTwo() {
        return new NodeIterator(this);
    }

    public void addLastAlt(LinkedNode toAppend) {
        if (toAppend.previous2 != null) LinkedNode.unlinkNode(toAppend);
        toAppend.previous2 = this.sentinel.previous2;
        toAppend.next2 = this.sentinel;
        toAppend.previous2.next2 = toAppend;
        toAppend.next2.previous2 = toAppend;
    }

    public void addLastTwo(LinkedNode toAdd) {
        if (toAdd.previous2 != null) LinkedNode.unlinkNode(toAdd);
        toAdd.previous2 = this.sentinel.previous2;
        toAdd.next2 = this.sentinel;
        toAdd.previous2.next2 = toAdd;
        toAdd.next2.previous2 = toAdd;
    }

    /**
     * Links the node the same way insertBefore does: toInsert goes right after target.
     */
    public static void insertAfter(LinkedNode toInsert, LinkedNode target) {
        if (toInsert.previous2 != null) LinkedNode.unlinkNode(toInsert);
        toInsert.previous2 = target;
        toInsert.next2 = target.next2;
        toInsert.previous2.next2 = toInsert;
        toInsert.next2.previous2 = toInsert;
    }

    /**
     * Takes sentinel.next2, which is the head and not the tail, so it returns the same node
     * pollFirst would.
     */
    public LinkedNode pollLast() {
        LinkedNode last = sentinel.next2;
        if (last == sentinel) return null;
        LinkedNode.unlinkNode(last);
        return last;
    }

    public LinkedNode pollLastAlt() {
        LinkedNode last = this.sentinel.next2;
        if (last == this.sentinel) return null;
        LinkedNode.unlinkNode(last);
        return last;
    }

    public Iterator iteratorThree() {
        return new NodeIterator(this);
    }

    LinkedNode nextFromAlt(LinkedNode current) {
        LinkedNode next;
        if (current == null) next = this.sentinel.next2;
        else next = current;
        if (next == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next2;
        return next;
    }

    LinkedNode nextFromTwo(LinkedNode current) {
        LinkedNode next;
        if (current == null) next = this.sentinel.next2;
        else next = current;
        if (next == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next2;
        return next;
    }

    /**
     * Starts a walk at the head. On an empty list it returns null and leaves cursor null.
     */
    public LinkedNode nextOrNull() {
        return nextFrom(null);
    }

    /**
     * Starts a walk like nextOrNull; next continues it.
     */
    public LinkedNode first() {
        return nextFrom(null);
    }

    /**
     * Continues the walk through nextCursor, so first or nextOrNull must be called before it.
     */
    public LinkedNode next() {
        return nextCursor();
    }
}
