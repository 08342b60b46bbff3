/*
 * Adds a second pair of list links and a long key to a LinkNode2 node, and offers several ways to
 * unlink the node from that second list.
 */
package unnamed;

public class LinkedNode extends LinkNode2
{

	public long hashKey;
	public LinkedNode next2;
	public LinkedNode previous2;

	/**
	 * Joins the two neighbours to each other, then clears both links. A null previous2 means the
	 * node is not linked, so nothing happens. next2 must be non-null whenever previous2 is, or the
	 * second assignment throws. detach2, clearLinks and unlinkNode use the same steps.
	 */
	public void remove2()
	{
		if (this.previous2 == null)
		{
			return;
		} else
		{
			this.previous2.next2 = this.next2;
			this.next2.previous2 = this.previous2;
			this.next2 = null;
			this.previous2 = null;
		}
	}

	public void detach2()
	{
		if (this.previous2 == null)
		{
			return;
		} else
		{
			this.previous2.next2 = this.next2;
			this.next2.previous2 = this.previous2;
			this.next2 = null;
			this.previous2 = null;
		}
	}

	public void unlink2()
	{
		unlinkNode(this);
	}

	/**
	 * Returns the raw link, which is null once the node has been unlinked.
	 */
	public LinkedNode getNext2()
	{
		return this.next2;
	}

	public static void unlinkNode(LinkedNode node)
	{
		if (node == null)
		{
			node.clearLinks();
		} else if (node.previous2 == null)
		{
			return;
		} else
		{
			node.previous2.next2 = node.next2;
			node.next2.previous2 = node.previous2;
			node.next2 = null;
			node.previous2 = null;
		}
	}

	public void clearLinks()
	{
		if (this.previous2 == null)
		{
			return;
		} else
		{
			this.previous2.next2 = this.next2;
			this.next2.previous2 = this.previous2;
			this.previous2 = null;
			this.next2 = null;
		}
	}
}
