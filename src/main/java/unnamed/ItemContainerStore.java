/*
 * Keeps item slots for many containers in a static hash table keyed by container id, and exposes
 * each store as an ItemContainer. The static setItem and putItem create a store on first write and
 * grow its arrays to fit the slot. The static getters look a store up and return -1 or 0 when the
 * store or slot is missing. The clear and reset methods either detach the store node or blank its
 * slots in place. The instance methods read the two parallel arrays, itemIds and itemQuantities,
 * where an id of -1 marks an empty slot.
 */
package unnamed;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class ItemContainerStore extends LinkNode2 implements ItemContainer {

	static int lastAccessId;
	/**
	 * Parallel to itemQuantities and always the same length, since both start at one slot and are
	 * only ever replaced together. A fresh store therefore reports size 1 with a single empty
	 * slot.
	 */
	int[] itemIds = new int[]{-1};
	/**
	 * Shared by every static accessor; stores enter it only through setItem or putItem.
	 */
	static NodeHashTable2 containers = new NodeHashTable2(32);
	public static final int MAX_SLOTS = 82;
	static final int DEFAULT_SLOTS = 30;
	public static final int STORE_TYPE = 73;
	int[] itemQuantities = new int[]{0};

	ItemContainerStore() {
	}

	@Override
	public int size() {
		// Counts every slot, empty ones included, unlike count().
		return itemIds.length;
	}

	@Override
	public boolean contains(int itemId) {
		int[] ids = this.itemIds;

		for(int id : ids) {
			if (id == itemId) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns -1 both for an unknown container and for an out-of-range slot, the same value as an
	 * empty slot, so callers cannot tell these cases apart.
	 */
	static int getItemIdAt(int containerId, int slot) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			return -1;
		} else {
			return slot >= 0 && slot < store.itemIds.length ? store.itemIds[slot] : -1;
		}
	}

	@Override
	public int count() {
		int filled = 0;
		int[] ids = this.itemIds;

		for(int id : ids) {
			if (id != -1) {
				++filled;
			}
		}

		return filled;
	}

	@Override
	public int getId() {
		return (int) getHash();
	}

	@Override
	public int find(int itemId) {
		for(int slot = 0; slot < itemIds.length; ++slot) {
			if (itemIds[slot] == itemId) {
				return slot;
			}
		}

		return -1;
	}

	static int getItemQuantityAt(int containerId, int slot) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (store == null) {
			return 0;
		} else {
			return slot >= 0 && slot < store.itemQuantities.length ? store.itemQuantities[slot] : 0;
		}
	}

	/**
	 * Returns null for an out-of-range or empty slot, and builds a new Item on each call.
	 */
	@Override
	public Item getItem(int slot) {
		return slot >= 0 && slot < itemIds.length && itemIds[slot] != -1
			? new Item(itemIds[slot], itemQuantities[slot])
			: null;
	}

	static int getStackCount(int containerId, int slot) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (store == null) {
			return 0;
		} else {
			return slot >= 0 && slot < store.itemQuantities.length ? store.itemQuantities[slot] : 0;
		}
	}

	/**
	 * Returns the first stacked quantity it meets, otherwise the number of matching slots.
	 * Example: ids [5,5,5] with quantities [1,1,10] counts 1, then 2, then returns 10 at the third
	 * slot.
	 */
	@Override
	public int count(int itemId) {
		int matches = 0;

		for(int slot = 0; slot < itemIds.length; ++slot) {
			if (itemIds[slot] == itemId) {
				int quantity = itemQuantities[slot];
				// a stacked slot reports its quantity instead of the number of slots
				if (quantity > 1) {
					return quantity;
				}

				++matches;
			}
		}

		return matches;
	}

	/**
	 * Detaches the whole store node, whereas clearSlots blanks the slots and keeps the store; an
	 * unknown id does nothing.
	 */
	static void clearContainer(int containerId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null != store) {
			store.unlink();
		}

	}

	/**
	 * An id of -1 returns 0 rather than totalling empty slots. Example: ids [4,-1,4] with
	 * quantities [3,0,2] gives 5. The loop is bounded by itemQuantities but indexes itemIds, so it
	 * relies on both arrays having the same length.
	 */
	static int sumQuantity(int containerId, int itemId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			return 0;
		} else if (itemId == -1) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < store.itemQuantities.length; ++slot) {
				if (itemId == store.itemIds[slot]) {
					total += store.itemQuantities[slot];
				}
			}

			return total;
		}
	}

	/**
	 * Keeps the array length, so size() is unchanged after clearing.
	 */
	static void clearSlots(int containerId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			return;
		}

		for(int slot = 0; slot < store.itemIds.length; ++slot) {
			store.itemIds[slot] = -1;
			store.itemQuantities[slot] = 0;
		}

	}

	/**
	 * Arrays only grow, never shrink. Example: length 1 and slot 3 give new arrays of length 4;
	 * index 0 is copied, 1 and 2 are padded, then slot 3 is written. A negative slot skips the
	 * growth and fails at the write.
	 */
	static void setItem(int containerId, int slot, int itemId, int quantity) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			store = new ItemContainerStore();
			containers.putNode(store, containerId);
		}

		// grow the arrays so the slot fits, padding new slots as empty
		if (store.itemIds.length <= slot) {
			int[] newIds = new int[1 + slot];
			int[] newQuantities = new int[slot + 1];

			int index;
			for(index = 0; index < store.itemIds.length; ++index) {
				newIds[index] = store.itemIds[index];
				newQuantities[index] = store.itemQuantities[index];
			}

			// Padding stops before slot, because that slot is written just after the arrays are
			// swapped in.
			for(index = store.itemIds.length; index < slot; ++index) {
				newIds[index] = -1;
				newQuantities[index] = 0;
			}

			store.itemIds = newIds;
			store.itemQuantities = newQuantities;
		}

		store.itemIds[slot] = itemId;
		store.itemQuantities[slot] = quantity;
	}

	/**
	 * Does the same as setItem, step for step.
	 */
	static void putItem(int containerId, int slot, int itemId, int quantity) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			store = new ItemContainerStore();
			containers.putNode(store, containerId);
		}

		if (store.itemIds.length <= slot) {
			int[] newIds = new int[1 + slot];
			int[] newQuantities = new int[slot + 1];

			int index;
			for(index = 0; index < store.itemIds.length; ++index) {
				newIds[index] = store.itemIds[index];
				newQuantities[index] = store.itemQuantities[index];
			}

			for(index = store.itemIds.length; index < slot; ++index) {
				newIds[index] = -1;
				newQuantities[index] = 0;
			}

			store.itemIds = newIds;
			store.itemQuantities = newQuantities;
		}

		store.itemIds[slot] = itemId;
		store.itemQuantities[slot] = quantity;
	}

	/**
	 * Same totalling as sumQuantity.
	 */
	static int sumQuantityAt(int containerId, int itemId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			return 0;
		} else if (itemId == -1) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < store.itemQuantities.length; ++slot) {
				if (itemId == store.itemIds[slot]) {
					total += store.itemQuantities[slot];
				}
			}

			return total;
		}
	}

	@Override
	@Nonnull
	public Item[] getItems() {
		// Unlike getItem, empty slots appear here as Items with id -1 and quantity 0, so the array
		// has size() entries and is never null.
		Item[] items = new Item[itemIds.length];
		for(int i = 0; i < itemIds.length; ++i) {
			items[i] = new Item(itemIds[i], itemQuantities[i]);
		}
		return items;
	}

	/**
	 * Same as clearContainer.
	 */
	static void resetContainerAlt(int containerId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null != store) {
			store.unlink();
		}

	}

	/**
	 * Returns true only when selectedSlots is non-empty and its first entry, cast to
	 * MidiJingleRequest, has a scaled archiveId equal to archiveId. With a non-empty list, a check
	 * of 1 or less throws. A RuntimeException, such as a failed cast, is wrapped by
	 * ClientScript.wrapException.
	 */
	public static boolean isFirstEntryMatch(int archiveId, byte check) {
		try {
			if (!CombatSlotManager.selectedSlots.isEmpty()) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				MidiJingleRequest first = (MidiJingleRequest) CombatSlotManager.selectedSlots.get(0);
				if (null != first) {
					if (check <= 1) {
						throw new IllegalStateException();
					}
					if (archiveId == 1034270059 * first.archiveId) {
						if (check <= 1) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("du.as(").append(')').toString());
		}
	}

	/**
	 * Same as clearContainer.
	 */
	static void resetContainer(int containerId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null != store) {
			store.unlink();
		}

	}

	/**
	 * Same totalling as sumQuantity.
	 */
	static int sumQuantityOf(int containerId, int itemId) {
		ItemContainerStore store = (ItemContainerStore) containers.findNode(containerId);
		if (null == store) {
			return 0;
		} else if (itemId == -1) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < store.itemQuantities.length; ++slot) {
				if (itemId == store.itemIds[slot]) {
					total += store.itemQuantities[slot];
				}
			}

			return total;
		}
	}
}
