/*
 * Keeps a fixed-capacity array of nodes in insertion order together with two hash maps, one keyed
 * by each node's primary name and one by its alias, so nodes can be reached by position or by
 * name. Creation checks the name map, asks the subclass for a blank entry, initializes it, appends
 * it and then links it into both maps. Removal finds the node's slot by identity, shifts the tail
 * left, then unlinks it from the maps. Renaming must unlink before reinitializing, because
 * unlinking removes by the node's current key and alias. An optional comparator, which can be
 * merged into an AbstractComparator, orders the in-place sort of the live slots.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

public abstract class NodeCollection implements NameableContainer {

	/**
	 * Maps each node's primary key to the node; every create method throws if getByName already
	 * finds the key, so a key maps to one node.
	 */
	HashMap nameIndex;
	/**
	 * Maps alias to node; when a second node links an alias already held, the newest link wins and
	 * the older node's alias is set to null.
	 */
	HashMap aliasIndex;
	// count and capacity are stored multiplied by obfuscation keys
	int count = 0;
	/**
	 * Fixed at construction and read back as 1306408017 * capacity by isFull and getSize.
	 */
	final int capacity;
	/**
	 * Null means sorts use the nodes' natural ordering, so Node2 must then be Comparable or
	 * Arrays.sort throws ClassCastException.
	 */
	Comparator comparator = null;
	/**
	 * Slots 0 to count-1 hold the live nodes; slots beyond that are not cleared by the removal
	 * shifts.
	 */
	Node2[] nodes;

	/**
	 * True when the live count equals the capacity; the append methods write without a check, so
	 * appending when full throws ArrayIndexOutOfBoundsException from the array write.
	 */
	public boolean isFull(int dummy) {
		try {
			return -196136607 * count == 1306408017 * capacity;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bz(" + ')');
		}
	}

	/**
	 * Resets the count, nulls every slot and empties both maps, the same as clear, reset and
	 * removeAll.
	 */
	public void clearAll(int dummy) {
		try {
			this.count = 0;
			Arrays.fill(this.nodes, (Object) null);
			this.nameIndex.clear();
			this.aliasIndex.clear();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bo(" + ')');
		}
	}

	/**
	 * Removes by the key the node holds now, so it must run before initialize changes that key. A
	 * missing key throws IllegalStateException when dummy is positive; a non-positive dummy
	 * returns early and leaves aliasIndex untouched. Every caller in this class passes a positive
	 * byte.
	 */
	final void unlinkNode(Node2 node, byte dummy) {
		try {
			if (this.nameIndex.remove(node.key) == null) {
				if (dummy <= 0) {
					return;
				}

				throw new IllegalStateException();
			}

			if (node.alias != null) {
				if (dummy <= 0) {
					return;
				}

				this.aliasIndex.remove(node.alias);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bf(" + ')');
		}
	}

	/**
	 * Only calls the onNodeAdded hook, which is empty here; the node is not put into the array or
	 * either map.
	 */
	public void addNode(Node2 node) {
		this.onNodeAdded(node);
	}

	/**
	 * Checks primary keys first, then aliases; a key that fails hasRawOf counts as absent without
	 * touching the maps. containsName, hasEntry and containsKeyed repeat this logic.
	 */
	public boolean hasKey(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return false;
		} else if (this.nameIndex.containsKey(key)) {
			return true;
		} else {
			return this.aliasIndex.containsKey(key);
		}
	}

	/**
	 * Same primary-then-alias check as hasKey, but dummy 625695611 turns an invalid name or a
	 * primary hit into IllegalStateException, passed through ClientScript.wrapException; an
	 * alias-only lookup still returns normally.
	 */
	public boolean containsChecked(DisplayName name, int dummy) {
		try {
			if (!DisplayName.hasRawOf(name, 272352005)) {
				if (dummy == 625695611) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (this.nameIndex.containsKey(name)) {
				if (dummy == 625695611) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return this.aliasIndex.containsKey(name);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bt(" + ')');
		}
	}

	/**
	 * Rejects a duplicate primary key, then creates, initializes, appends and links a new node.
	 * createNamed, createEntryNamed and createAnother do the same; createAndRegister also calls
	 * the bind hook.
	 */
	Node2 createNode(DisplayName key, DisplayName alias) {
		if (this.getByName(key, -1346584855) != null) {
			throw new IllegalStateException();
		} else {
			// The entry arrives without key or alias, so initialize must set them before linkMaps
			// reads them.
			Node2 node = this.createEntry(-1615585210);
			node.initialize(key, alias, 1669073866);
			// Appending before linking means a full array throws before either map changes.
			this.append2(node, 569828701);
			this.linkMaps(node, (short) 5542);
			return node;
		}
	}

	/**
	 * Searches only the alias map; a name failing hasRawOf returns null.
	 */
	Node2 findByAlias(DisplayName alias, int dummy) {
		try {
			if (!DisplayName.hasRawOf(alias, 272352005)) {
				return null;
			} else {
				return (Node2) this.aliasIndex.get(alias);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bv(" + ')');
		}
	}

	/**
	 * Runs the addNode hook, then removes the node from the array and both maps. A node not found
	 * in the array leaves the maps untouched.
	 */
	final void removeNode(Node2 node, int dummy) {
		this.addNode(node);

		try {
			// Identity search, so removal costs time linear in the live count.
			int index = indexOf(node, (byte) 5);
			if (index == -1) {
				return;
			}

			// The shift runs before unlinking; unlinkNode with 72 throws if the key is already
			// gone from nameIndex, after the array has changed.
			removeAt(index, -217448226);
			this.unlinkNode(node, (byte) 72);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bu(" + ')');
		}
	}

	/**
	 * Never returns an existing node: createAndRegister throws IllegalStateException when the key
	 * is present. The alias is null, so only nameIndex gains an entry.
	 */
	Node2 getOrCreate(DisplayName key, byte dummy) {
		try {
			return this.createAndRegister(key, null, -2018693781);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.by(" + ')');
		}
	}

	/**
	 * Only live slots are readable: with 3 nodes, indices 0 to 2 return a node, while 3 or -1
	 * throw ArrayIndexOutOfBoundsException. A non-negative index with dummy 100 throws
	 * IllegalStateException instead.
	 */
	public final Node2 getAt(int index, byte dummy) {
		try {
			if (index >= 0) {
				if (dummy == 100) {
					throw new IllegalStateException();
				}

				if (index < -196136607 * this.count) {
					return this.nodes[index];
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.be(" + ')');
		}
	}

	/**
	 * Raises the stored count one step first, then writes at the new count minus one: with 2 live
	 * nodes the element lands in slot 2 and getCount reads 3. append2, pushNode and pushSecond do
	 * the same.
	 */
	final void pushBack(Node2 element) {
		this.nodes[-196136607 * (this.count += 78459553) - 1] = element;
	}

	/**
	 * Returns the first slot holding this exact instance, by reference rather than equals, or -1.
	 * A match with a flag other than 5 throws; every caller here passes 5.
	 */
	final int indexOf(Node2 element, byte flag) {
		try {
			for (int index = 0; index < -196136607 * this.count; ++index) {
				if (this.nodes[index] == element) {
					if (flag != 5) {
						throw new IllegalStateException();
					}

					return index;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bx(" + ')');
		}
	}

	final void append2(Node2 newEntry, int dummy) {
		try {
			this.nodes[-196136607 * (this.count += 78459553) - 1] = newEntry;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bc(" + ')');
		}
	}

	/**
	 * Lowers the count, then shifts later slots left. Example: count 5, index 1 gives count 4 and
	 * copies slots 2 to 4 onto 1 to 3, length 4 - 1 = 3; index 4 copies nothing. A shift with
	 * dummy other than -217448226 throws, and every caller passes that value.
	 */
	final void removeAt(int index, int dummy) {
		try {
			this.count -= 78459553;
			if (index < this.count * -196136607) {
				if (dummy != -217448226) {
					throw new IllegalStateException();
				}

				System.arraycopy(this.nodes, index + 1, this.nodes, index, this.count * -196136607 - index);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bi(" + ')');
		}
	}

	/**
	 * The create methods call this once per new node to get the subclass's node type.
	 */
	abstract Node2 createEntry(int dummy);

	/**
	 * Same removal as removeNode without the addNode hook.
	 */
	final void remove(Node2 toRemove) {
		int index = indexOf(toRemove, (byte) 5);
		if (index == -1) {
			return;
		}

		removeAt(index, -217448226);
		this.unlinkNode(toRemove, (byte) 118);
	}

	public final void clearComparator(int dummy) {
		try {
			this.comparator = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bn(" + ')');
		}
	}

	/**
	 * Installs the comparator when none is set; when the current one is an AbstractComparator it
	 * merges the new one in; any other current comparator makes the call a no-op. Dummy 256 throws
	 * instead of either change.
	 */
	public final void setComparator(Comparator comparator, short dummy) {
		try {
			if (null == this.comparator) {
				if (dummy == 256) {
					throw new IllegalStateException();
				}

				this.comparator = comparator;
			} else if (this.comparator instanceof AbstractComparator) {
				if (dummy == 256) {
					throw new IllegalStateException();
				}

				((AbstractComparator) this.comparator).merge(comparator, 868224952);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bl(" + ')');
		}
	}

	abstract Node2 createPlaceholder();

	abstract Node2 createTemplate();

	abstract Node2[] createArray(int size);

	/**
	 * With a collection, tries primary keys before aliases, so a name that is one node's key and
	 * another's alias yields the keyed node.
	 */
	public static Node2 lookup(NodeCollection collection, DisplayName key) {
		if (collection == null) {
			return collection.getFromAliases(key);
		} else {
			Node2 primary = collection.getByName(key, -2099078063);
			if (null != primary) {
				return primary;
			} else {
				return collection.findByAlias(key, -2072032724);
			}
		}
	}

	/**
	 * With a collection, renames in place: unlink under the old names, reinitialize, relink. The
	 * node keeps its array slot.
	 */
	public static void update(NodeCollection collection, Node2 node, DisplayName newKey, DisplayName aliasKey, int dummy) {
		if (collection == null) {
			collection.rebindEntry(node, newKey, newKey, dummy);
		} else {
			try {
				collection.unlinkNode(node, (byte) 79);
				node.initialize(newKey, aliasKey, -1576055489);
				collection.linkMaps(node, (short) 13154);
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "sh.bq(" + ')');
			}
		}
	}

	public void clear() {
		this.count = 0;
		Arrays.fill(this.nodes, null);
		this.nameIndex.clear();
		this.aliasIndex.clear();
	}

	public void reset() {
		this.count = 0;
		Arrays.fill(this.nodes, null);
		this.nameIndex.clear();
		this.aliasIndex.clear();
	}

	public void removeAll() {
		this.count = 0;
		Arrays.fill(this.nodes, null);
		this.nameIndex.clear();
		this.aliasIndex.clear();
	}

	/**
	 * A node already under the same key is replaced in nameIndex without being changed; unlike
	 * linkMaps, the displaced alias holder gets no setIndex call.
	 */
	final void linkNode(Node2 node) {
		this.nameIndex.put(node.key, node);
		if (null != node.alias) {
			Node2 prev = (Node2) this.aliasIndex.put(node.alias, node);
			if (prev != null && prev != node) {
				prev.alias = null;
			}
		}

	}

	public int currentSize() {
		return this.count * -196136607;
	}

	public int elementCount() {
		return this.count * -196136607;
	}

	public boolean containsName(DisplayName name) {
		if (!DisplayName.hasRawOf(name, 272352005)) {
			return false;
		} else if (this.nameIndex.containsKey(name)) {
			return true;
		} else {
			return this.aliasIndex.containsKey(name);
		}
	}

	/**
	 * Copies only the live prefix, so the result has getCount() entries and changing the returned
	 * array does not change this collection; the nodes are shared.
	 */
	@Override
	public Nameable[] getMembers() {
		return Arrays.copyOf(getElements(), getCount());
	}

	/**
	 * Same shift as removeAt without the dummy check and without touching the maps.
	 */
	final void shiftRemove(int index) {
		this.count -= 78459553;
		if (index < this.count * -196136607) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, this.count * -196136607 - index);
		}

	}

	@Override
	public Nameable findByName(String name) {
		// Names are normalized with EntryComparator2.activeWidget, and only keys are searched, not
		// aliases.
		DisplayName normalizedName = new DisplayName(name, EntryComparator2.activeWidget);
		return getNodeByKey(normalizedName);
	}

	public boolean hasEntry(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return false;
		} else if (this.nameIndex.containsKey(key)) {
			return true;
		} else {
			return this.aliasIndex.containsKey(key);
		}
	}

	public boolean containsKeyed(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return false;
		} else if (this.nameIndex.containsKey(key)) {
			return true;
		} else {
			return this.aliasIndex.containsKey(key);
		}
	}

	/**
	 * The array comes from the abstract allocateArray, so a subclass override runs before that
	 * subclass's own fields are initialized. Each map starts at one eighth of the capacity: 400
	 * gives 50; HashMap grows past that as needed.
	 */
	NodeCollection(int capacity) {
		this.capacity = -999320399 * capacity;
		this.nodes = this.allocateArray(capacity, -1800506505);
		this.nameIndex = new HashMap(capacity / 8);
		this.aliasIndex = new HashMap(capacity / 8);
	}

	/**
	 * Primary key first, then alias, as in lookup.
	 */
	public Node2 getOrLookup(DisplayName key) {
		Node2 primary = getByName(key, -754543090);
		if (null != primary) {
			return primary;
		} else {
			return findByAlias(key, 400873440);
		}
	}

	Node2 lookupNamed(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) this.nameIndex.get(key);
		}
	}

	public Node2 getNodeByKey(DisplayName key) {
		return getByName(key, -1707814243);
	}

	Node2 getByAliasOrNull(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) this.aliasIndex.get(key);
		}
	}

	Node2 findAlias(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) this.aliasIndex.get(key);
		}
	}

	/**
	 * Forwards to the onBind hook, which createAndRegister calls after the node is linked.
	 */
	public void bind(DisplayName primary, DisplayName alias) {
		this.onBind(primary, alias);
	}

	final void pushNode(Node2 element) {
		this.nodes[-196136607 * (this.count += 78459553) - 1] = element;
	}

	/**
	 * Empty hook for subclasses; addNode and removeNode reach it.
	 */
	public void onNodeAdded(Node2 newEntry) {
	}

	final void dropNode(Node2 node) {
		int index = indexOf(node, (byte) 5);
		if (index == -1) {
			return;
		}

		removeAt(index, -217448226);
		unlinkNode(node, (byte) 5);
	}

	Node2 createNamed(DisplayName key, DisplayName alias) {
		if (this.getByName(key, -1285992600) != null) {
			throw new IllegalStateException();
		} else {
			Node2 node = this.createEntry(-1615585210);
			node.initialize(key, alias, 1494673899);
			this.append2(node, 76699110);
			this.linkMaps(node, (short) 19786);
			return node;
		}
	}

	/**
	 * With a collection, lowers the count and shifts slots without checking the index or updating
	 * either map, so a node dropped this way stays reachable by name.
	 */
	public static void removeAtIndex(NodeCollection collection, int index) {
		if (collection == null) {
			collection.sortOrdered();
		}

		collection.count -= 78459553;
		if (index < collection.count * -196136607) {
			System.arraycopy(collection.nodes, index + 1, collection.nodes, index, collection.count * -196136607 - index);
		}

	}

	/**
	 * Sorts only the live prefix, by comparator or natural order. With no comparator, a dummy at
	 * or below 2037187632 throws instead of sorting.
	 */
	public final void sortElements(int dummy) {
		try {
			if (null == this.comparator) {
				if (dummy <= 2037187632) {
					throw new IllegalStateException();
				}

				Arrays.sort(this.nodes, 0, -196136607 * this.count);
			} else {
				Arrays.sort(this.nodes, 0, -196136607 * this.count, this.comparator);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bj(" + ')');
		}
	}

	Node2 createEntryNamed(DisplayName key, DisplayName alias) {
		if (this.getByName(key, -763974767) != null) {
			throw new IllegalStateException();
		} else {
			Node2 node = this.createEntry(-1615585210);
			node.initialize(key, alias, -928069308);
			this.append2(node, -1761052576);
			this.linkMaps(node, (short) 29456);
			return node;
		}
	}

	Node2 createAnother(DisplayName key, DisplayName alias) {
		if (this.getByName(key, -1762878532) != null) {
			throw new IllegalStateException();
		} else {
			Node2 node = this.createEntry(-1615585210);
			node.initialize(key, alias, 1979521885);
			this.append2(node, -1022087846);
			this.linkMaps(node, (short) 31833);
			return node;
		}
	}

	public final void sortNatural() {
		if (null == this.comparator) {
			Arrays.sort(this.nodes, 0, -196136607 * this.count);
		} else {
			Arrays.sort(this.nodes, 0, -196136607 * this.count, this.comparator);
		}

	}

	abstract Node2[] createNodeArray(int size);

	/**
	 * The constructor uses this to size the node array to the capacity.
	 */
	abstract Node2[] allocateArray(int size, int dummy);

	public final void sortAll() {
		if (null == this.comparator) {
			Arrays.sort(this.nodes, 0, -196136607 * this.count);
		} else {
			Arrays.sort(this.nodes, 0, -196136607 * this.count, this.comparator);
		}

	}

	@Override
	public int getCount() {
		return this.count * -196136607;
	}

	/**
	 * With a collection, removes only a node found by primary key; an alias-only match returns
	 * false. A miss throws unless dummy is -884300080.
	 */
	public static boolean removeByName(NodeCollection collection, DisplayName key, int dummy) {
		if (collection == null) {
			return collection.removeKeyed(key, dummy);
		} else {
			try {
				Node2 target = collection.getByName(key, -1865670571);
				if (target == null) {
					if (dummy != -884300080) {
						throw new IllegalStateException();
					} else {
						return false;
					}
				} else {
					collection.removeNode(target, -1221966601);
					return true;
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "sh.bk(" + ')');
			}
		}
	}

	@Override
	public int getSize() {
		return this.capacity * 1306408017;
	}

	/**
	 * Like createNode but also calls bind(key, alias) after linking. A duplicate key throws
	 * IllegalStateException whatever dummy is.
	 */
	Node2 createAndRegister(DisplayName key, DisplayName alias, int dummy) {
		try {
			if (this.getByName(key, -1902959549) != null) {
				if (dummy == 784258302) {
					throw new IllegalStateException();
				} else {
					throw new IllegalStateException();
				}
			} else {
				Node2 node = this.createEntry(-1615585210);
				node.initialize(key, alias, 1605986705);
				this.append2(node, -251462210);
				this.linkMaps(node, (short) 30858);
				this.bind(key, alias);
				return node;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bh(" + ')');
		}
	}

	/**
	 * Same identity search as indexOf without the flag check; indexOfRaw repeats it.
	 */
	final int indexOfNode(Node2 element) {
		for (int index = 0; index < -196136607 * count; ++index) {
			if (nodes[index] == element) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Removes the key, throwing IllegalStateException if absent, then the alias if set, with no
	 * early return; unlinkAlt is the same.
	 */
	final void unlinkPrimary(Node2 node) {
		if (this.nameIndex.remove(node.key) == null) {
			throw new IllegalStateException();
		}

		if (node.alias != null) {
			this.aliasIndex.remove(node.alias);
		}

	}

	/**
	 * With a collection, performs the same unlink, reinitialize and relink sequence as rebindNode.
	 */
	public static void rebind(NodeCollection collection, Node2 node, DisplayName newKey, DisplayName aliasKey) {
		if (collection == null) {
			collection.getElements();
		}

		collection.unlinkNode(node, (byte) 107);
		node.initialize(newKey, aliasKey, 1822890844);
		collection.linkMaps(node, (short) 2544);
	}

	/**
	 * Passes a value other than 625695611, so the guard in containsChecked never throws here.
	 */
	public boolean isPresent(DisplayName name) {
		return this.containsChecked(name, 2145689210);
	}

	/**
	 * Passing 625695611 as guard makes invalid names and primary hits throw.
	 */
	public boolean contains(DisplayName name, int guard) {
		return this.containsChecked(name, guard);
	}

	/**
	 * With a collection, searches only primary keys.
	 */
	public static Node2 findEntry(NodeCollection collection, DisplayName key) {
		if (collection == null) {
			return collection.createNode(key, key);
		} else if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) collection.nameIndex.get(key);
		}
	}

	/**
	 * Returns the backing array itself, slots past the live count included; writes into it change
	 * this collection.
	 */
	public Node2[] getElements() {
		return this.nodes;
	}

	final int indexOfRaw(Node2 element) {
		for (int index = 0; index < -196136607 * count; ++index) {
			if (nodes[index] == element) {
				return index;
			}
		}

		return -1;
	}

	final void deleteAt(int index) {
		this.count -= 78459553;
		if (index < this.count * -196136607) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, this.count * -196136607 - index);
		}

	}

	/**
	 * Central primary-key lookup used by the create and remove paths; names failing hasRawOf give
	 * null.
	 */
	Node2 getByName(DisplayName name, int dummy) {
		try {
			if (!DisplayName.hasRawOf(name, 272352005)) {
				return null;
			} else {
				return (Node2) this.nameIndex.get(name);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bg(" + ')');
		}
	}

	/**
	 * With a collection, applies the same bounds as getAt without the dummy check.
	 */
	public static Node2 getAtStatic(NodeCollection collection, int index) {
		if (collection == null) {
			collection.getSize();
		}

		if (index >= 0 && index < -196136607 * collection.count) {
			return collection.nodes[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public static boolean isFullStatic(NodeCollection collection) {
		return -196136607 * collection.count == 1306408017 * collection.capacity;
	}

	final void unlinkAlt(Node2 node) {
		if (this.nameIndex.remove(node.key) == null) {
			throw new IllegalStateException();
		}

		if (node.alias != null) {
			this.aliasIndex.remove(node.alias);
		}

	}

	final void pushSecond(Node2 entry) {
		this.nodes[-196136607 * (this.count += 78459553) - 1] = entry;
	}

	/**
	 * Puts the node under its key, then, for dummy above 2047 as every caller passes, under its
	 * alias. A different node that held that alias loses it and gets setIndex(-1); relinking the
	 * same node changes nothing.
	 */
	final void linkMaps(Node2 node, short dummy) {
		try {
			this.nameIndex.put(node.key, node);
			if (null != node.alias) {
				if (dummy > 2047) {
					Node2 prev = (Node2) this.aliasIndex.put(node.alias, node);
					if (prev != null && prev != node) {
						prev.alias = null;
						prev.setIndex(-1);
					}
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bb(" + ')');
		}
	}

	/**
	 * With a collection, acts as removeByName without the dummy check.
	 */
	public static boolean removeNamed(NodeCollection collection, DisplayName key) {
		if (collection == null) {
			collection.getCount();
		}

		Node2 target = collection.getByName(key, -1590507513);
		if (target == null) {
			return false;
		} else {
			collection.removeNode(target, -775392409);
			return true;
		}
	}

	public final void sortWith() {
		if (null == this.comparator) {
			Arrays.sort(this.nodes, 0, -196136607 * this.count);
		} else {
			Arrays.sort(this.nodes, 0, -196136607 * this.count, this.comparator);
		}

	}

	public final void sortOrdered() {
		if (null == this.comparator) {
			Arrays.sort(this.nodes, 0, -196136607 * this.count);
		} else {
			Arrays.sort(this.nodes, 0, -196136607 * this.count, this.comparator);
		}

	}

	/**
	 * Same linking as linkNode; indexNode repeats it.
	 */
	final void registerNode(Node2 node) {
		this.nameIndex.put(node.key, node);
		if (null != node.alias) {
			Node2 prev = (Node2) this.aliasIndex.put(node.alias, node);
			if (prev != null && prev != node) {
				prev.alias = null;
			}
		}

	}

	final void indexNode(Node2 node) {
		this.nameIndex.put(node.key, node);
		if (null != node.alias) {
			Node2 prev = (Node2) this.aliasIndex.put(node.alias, node);
			if (prev != null && prev != node) {
				prev.alias = null;
			}
		}

	}

	final void compactAt(int index) {
		this.count -= 78459553;
		if (index < this.count * -196136607) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, this.count * -196136607 - index);
		}

	}

	Node2 lookupPrimary(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) this.nameIndex.get(key);
		}
	}

	/**
	 * Order matters: unlinking after initialize would look up the new key in nameIndex and throw
	 * IllegalStateException.
	 */
	final void rebindNode(Node2 node, DisplayName newKey, DisplayName aliasKey) {
		this.unlinkNode(node, (byte) 41);
		node.initialize(newKey, aliasKey, -1446812437);
		this.linkMaps(node, (short) 22988);
	}

	/**
	 * With a collection, returns the live node count.
	 */
	public static int sizeOf(NodeCollection collection, byte dummy) {
		if (collection == null) {
			return collection.sizeBytes(dummy);
		} else {
			try {
				return collection.count * -196136607;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "sh.bs(" + ')');
			}
		}
	}

	public final void dropComparator() {
		this.comparator = null;
	}

	/**
	 * Same merge rules as setComparator without the dummy check; mergeComparator repeats it.
	 */
	public final void addComparator(Comparator comparator) {
		if (null == this.comparator) {
			this.comparator = comparator;
		} else if (this.comparator instanceof AbstractComparator) {
			((AbstractComparator) this.comparator).merge(comparator, -822579427);
		}

	}

	public final void mergeComparator(Comparator comparator) {
		if (null == this.comparator) {
			this.comparator = comparator;
		} else if (this.comparator instanceof AbstractComparator) {
			((AbstractComparator) this.comparator).merge(comparator, -1935057670);
		}

	}

	/**
	 * With a collection, primary key first, then alias; a primary hit throws unless dummy is
	 * 538734222.
	 */
	public static Node2 getOrFind(NodeCollection collection, DisplayName key, int dummy) {
		if (collection == null) {
			return collection.getByKey(key, dummy);
		} else {
			try {
				Node2 primary = collection.getByName(key, -1801929835);
				if (null != primary) {
					if (dummy != 538734222) {
						throw new IllegalStateException();
					} else {
						return primary;
					}
				} else {
					return collection.findByAlias(key, -1414245064);
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "sh.ba(" + ')');
			}
		}
	}

	public Node2 getByKey(DisplayName name, int dummy) {
		try {
			if (!DisplayName.hasRawOf(name, 272352005)) {
				return null;
			} else {
				return (Node2) this.nameIndex.get(name);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bg(" + ')');
		}
	}

	/**
	 * With a collection, searches only the alias map.
	 */
	public static Node2 findAliased(NodeCollection collection, DisplayName key) {
		if (collection == null) {
			return collection.createEntryNamed(key, key);
		} else if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) collection.aliasIndex.get(key);
		}
	}

	/**
	 * Removes by primary key only; a miss throws unless dummy is -884300080.
	 */
	public final boolean removeKeyed(DisplayName key, int dummy) {
		try {
			Node2 target = this.getByName(key, -1865670571);
			if (target == null) {
				if (dummy != -884300080) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				this.removeNode(target, -1221966601);
				return true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bk(" + ')');
		}
	}

	public Node2 getFromAliases(DisplayName key) {
		if (!DisplayName.hasRawOf(key, 272352005)) {
			return null;
		} else {
			return (Node2) this.aliasIndex.get(key);
		}
	}

	public void onBind(DisplayName primary, DisplayName alias) {
	}

	/**
	 * Returns the live node count, not a byte size.
	 */
	public int sizeBytes(byte dummy) {
		try {
			return this.count * -196136607;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bs(" + ')');
		}
	}

	/**
	 * The last argument is not read; the body matches update's non-null branch.
	 */
	final void rebindEntry(Node2 node, DisplayName newKey, DisplayName aliasKey, int unusedArg) {
		try {
			this.unlinkNode(node, (byte) 79);
			node.initialize(newKey, aliasKey, -1576055489);
			this.linkMaps(node, (short) 13154);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sh.bq(" + ')');
		}
	}

}
