/*
 * Keeps LinkNode2 values in a circular doubly linked list around a sentinel head, whose next is
 * the front and whose previous is the back; an empty deque has the sentinel pointing to itself.
 * Link methods insert at an end or before a node, and removal methods unlink an end node. Walks
 * share the cursor: a start method returns an end node without unlinking it and sets the cursor to
 * its neighbour, and each step returns the cursor and moves on until the sentinel yields null.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque implements Deque
{

    /**
     * Node the next step returns, or null when no walk is active; step methods need it non-null or
     * they throw NullPointerException.
     */
    LinkNode2 cursor;
    public LinkNode2 head;

    /**
     * Unlinks and returns the back node, or null when empty; the cursor is left unchanged.
     */
    public static LinkNode2 peekHead(NodeDeque nodeDeque) {
        if(nodeDeque == null) {
            nodeDeque.removeHeadNode();
        }

        LinkNode2 first = nodeDeque.head.previous;

        if(first == nodeDeque.head) {
            return null;
        } else {
            first.unlink();
            return first;
        }
    }


  /**
   * Links node between before.previous and before; a non-null node.previous is taken as linked, so
   * it is unlinked first, and before must itself be linked.
   */
  public static void insertBefore(LinkNode2 node, LinkNode2 before) {
    if(node.previous != null) {
      node.unlink();
    }

    node.previous = before.previous;
    node.next = before;
    node.previous.next = node;
    node.next.previous = node;
  }

  /**
   * Links node right after the sentinel, so [A, B] becomes [node, A, B].
   */
  public void addFirstNode(LinkNode2 node) {
    if(node.previous != null) {
      node.unlink();
    }

    node.previous = this.head;
    node.next = this.head.next;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  /**
   * Steps a walk toward the back: returns the cursor node and moves the cursor to its next.
   */
  public LinkNode2 pollLast()
  {
    return this.previousNode();
  }
  
  public LinkNode2 pollFirst()
  {
    return this.removeFirstNode();
  }
  
  /**
   * Unlinks from the front until the sentinel points to itself, then clears the cursor so no walk
   * resumes on removed nodes.
   */
  public void clearNodes()
  {
    for (;;)
    {
      LinkNode2 head = this.head.next;
      if (head == this.head)
      {
        this.cursor = null;
        return;
      }
      head.unlink();
    }
  }
  
  public void pushNode(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head;
    node.next = this.head.next;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public LinkNode2 peekLast()
  {
    return this.peekNodeHead();
  }
  
  /**
   * Starts a backward walk: returns the back node without unlinking it and sets the cursor to its
   * previous; when empty, returns null and clears the cursor.
   */
  public LinkNode2 removeFirstNode()
  {
    LinkNode2 head = this.head.previous;
    if (head == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = head.previous;
    return head;
  }
  
  /**
   * Backward step. Example: on [A, B], removeFirstNode returns B with cursor A; nextNode returns A
   * with cursor the sentinel; the next call returns null and clears the cursor.
   */
  public LinkNode2 nextNode()
  {
    LinkNode2 current = this.cursor;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.previous;
    return current;
  }
  
  public LinkNode2 peekFirstNode()
  {
    LinkNode2 previous = this.head.previous;
    if (previous == this.head) {
      return null;
    }
    previous.unlink();
    return previous;
  }
  
  public LinkNode2 previousNode()
  {
    LinkNode2 current = this.cursor;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }
  
  /**
   * Any object other than a LinkNode2 makes the cast throw ClassCastException.
   */
  @Override
  public void addLast(Object o)
  {
    this.addNodeLast((LinkNode2) o);
  }
  
  @Override
  public Iterator iterator()
  {
    return new LinkedListIterator(this);
  }
  
  /**
   * Links node between the back node and the sentinel; on an empty deque head.previous is the
   * sentinel, so node becomes both front and back.
   */
  public void linkAtTail(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head.previous;
    node.next = this.head;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public void addNodeLast(LinkNode2 node)
  {
    this.linkAtTail(node);
  }
  
  public void linkAtTailAlt(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head.previous;
    node.next = this.head;
    node.previous.next = node;
    node.next.previous = node;
  }

  /**
   * Links node directly before after, as insertBefore does.
   */
  public static void insertAfter(LinkNode2 node, LinkNode2 after) {
    if(node.previous != null) {
      node.unlink();
    }

    node.previous = after.previous;
    node.next = after;
    node.previous.next = node;
    node.next.previous = node;
  }

  public static LinkNode2 takeFirst(NodeDeque nodeDeque) {

    LinkNode2 first = nodeDeque.head.previous;
    if(first == nodeDeque.head) {
      nodeDeque.cursor = null;
      return null;
    } else {
      nodeDeque.cursor = first.previous;
      return first;
    }
  }
  
  /**
   * Peeks at the walk position without moving it.
   */
  public LinkNode2 currentNode()
  {
    return this.cursor;
  }
  
  public void linkNodeTail(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head.previous;
    node.next = this.head;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public LinkNode2 stepBack()
  {
    LinkNode2 current = this.cursor;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }
  
  public void linkNodeHead(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head;
    node.next = this.head.next;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public static void moveBefore(LinkNode2 node, LinkNode2 before)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = before.previous;
    node.next = before;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  /**
   * Also links node before after, like insertBefore.
   */
  public static void moveAfter(LinkNode2 node, LinkNode2 after)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = after.previous;
    node.next = after;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public void clearAll()
  {
    for (;;)
    {
      LinkNode2 head = this.head.next;
      if (head == this.head)
      {
        this.cursor = null;
        return;
      }
      head.unlink();
    }
  }
  
  /**
   * Unlinks and returns the front node, or null when empty; poll and peekLast use this, and the
   * cursor is not updated.
   */
  public LinkNode2 peekNodeHead()
  {
    LinkNode2 head = this.head.next;
    if (head == this.head) {
      return null;
    }
    head.unlink();
    return head;
  }
  
  public LinkNode2 peekNodeTail()
  {
    LinkNode2 head = this.head.next;
    if (head == this.head) {
      return null;
    }
    head.unlink();
    return head;
  }
  
  public static void relinkBefore(LinkNode2 node, LinkNode2 before)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = before.previous;
    node.next = before;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public LinkNode2 peekNodeEnd()
  {
    LinkNode2 node = this.head.next;
    if (node == this.head) {
      return null;
    }
    node.unlink();
    return node;
  }
  
  /**
   * A self-linked sentinel is the empty state that every emptiness check compares against.
   */
  public NodeDeque()
  {
      this.head = new LinkNode2();
    this.head.next = this.head;
    this.head.previous = this.head;
  }
  
  @Override
  public void clear()
  {
    this.clearAll();
  }
  
  /**
   * Links node at the back, between head.previous and the sentinel, as linkAtTail does.
   */
  public void linkAtHead(LinkNode2 node)
  {
    if (node.previous != null) {
      node.unlink();
    }
    node.previous = this.head.previous;
    node.next = this.head;
    node.previous.next = node;
    node.next.previous = node;
  }
  
  public LinkNode2 headNode()
  {
    LinkNode2 node = this.head.previous;
    if (node == this.head) {
      return null;
    }
    node.unlink();
    return node;
  }
  
  public LinkNode2 headNodeAlt()
  {
    LinkNode2 node = this.head.previous;
    if (node == this.head) {
      return null;
    }
    node.unlink();
    return node;
  }
  
  /**
   * Starts a forward walk: returns the front node without unlinking it and sets the cursor to its
   * next.
   */
  public LinkNode2 removeLastNode()
  {
    LinkNode2 current = this.head.next;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }
  
  public LinkNode2 lastNode()
  {
    LinkNode2 node = this.head.next;
    if (node == this.head) {
      return null;
    }
    node.unlink();
    return node;
  }
  
  /**
   * Forward step. Example: on [A, B], first returns A with cursor B; stepForward returns B with
   * cursor the sentinel; the next call returns null and clears the cursor.
   */
  public LinkNode2 stepForward()
  {
    LinkNode2 current = this.cursor;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }
  
  public LinkNode2 stepReverse()
  {
    LinkNode2 current = this.cursor;
    if (current == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = current.previous;
    return current;
  }

  public static LinkNode2 takeLast(NodeDeque nodeDeque){
    if(nodeDeque == null) {
      nodeDeque.removeTailNode();
    }

    LinkNode2 first = nodeDeque.head.next;

    if(first == nodeDeque.head) {
      nodeDeque.cursor = null;
      return null;
    } else {
      nodeDeque.cursor = first.next;
      return first;
    }
  }

  public LinkNode2 pollCursor() {

    return takeLast(this);
  }
  /**
   * When empty, it returns null and clears the cursor, so a step throws until a new walk starts.
   */
  public static LinkNode2 takeTail(NodeDeque nodeDeque) {

    LinkNode2 first = nodeDeque.head.next;

    if(first == nodeDeque.head) {
      nodeDeque.cursor = null;
      return null;
    } else {
      nodeDeque.cursor = first.next;
      return first;
    }
  }
  public LinkNode2 removeHeadNode()
  {
    LinkNode2 head = this.head.previous;
    if (head == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = head.previous;
    return head;
  }
  
  public LinkNode2 sentinel()
  {
    return this.head;
  }
  
  public LinkNode2 removeTailNode()
  {
    LinkNode2 head = this.head.next;
    if (head == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = head.next;
    return head;
  }
  
  /**
   * Returns the front node but sets the cursor to its previous, the sentinel, so the next step
   * returns null and ends the walk at once.
   */
  public LinkNode2 cursorBack()
  {
    LinkNode2 head = this.head.next;
    if (head == this.head)
    {
      this.cursor = null;
      return null;
    }
    this.cursor = head.previous;
    return head;
  }

  /**
   * Starts a forward walk: returns the front node without removing it and leaves the cursor on its
   * successor for next. Same as takeTail.
   */
  public static LinkNode2 first(NodeDeque nodeDeque) {
    return takeTail(nodeDeque);
  }

  public LinkNode2 first() {
    return takeTail(this);
  }

  /**
   * Continues a walk started by first: returns the cursor node and moves toward the back.
   */
  public LinkNode2 next() {
    return this.stepForward();
  }

  /**
   * Removes and returns the front node, or null when empty.
   */
  public LinkNode2 poll() {
    return this.peekNodeHead();
  }

  /**
   * Starts a backward walk like removeFirstNode; nextNode, following and followingAlt continue it.
   */
  public LinkNode2 firstNode() {
    return this.removeFirstNode();
  }

  public LinkNode2 following() {
    return this.nextNode();
  }

  public LinkNode2 followingAlt() {
    return this.nextNode();
  }

  /**
   * Continues a walk started by takeLast or first toward the back, like next.
   */
  public LinkNode2 advance() {
    return this.stepForward();
  }

  /**
   * append, appendAlt, push, enqueue and add all link at the back through linkAtTail, so push too
   * puts the node last in a forward walk.
   */
  public void append(LinkNode2 node) {
    this.linkAtTail(node);
  }

  public void appendAlt(LinkNode2 node) {
    this.linkAtTail(node);
  }

  public void push(LinkNode2 node) {
    this.linkAtTail(node);
  }

  public void enqueue(LinkNode2 node) {
    this.linkAtTail(node);
  }

  public void add(LinkNode2 node) {
    this.linkAtTail(node);
  }

  /** Links at the front, where first and takeLast start their walks. */
  public void addFirst(LinkNode2 node) {
    this.addFirstNode(node);
  }
}
