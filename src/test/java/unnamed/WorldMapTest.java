package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * World map areas as WorldMapArea.readData reads them from the world map archive, and the elements
 * that map the world's tiles onto the map's.
 */
class WorldMapTest {

	static final int GUARD = 157845313;

	/**
	 * An area: name, description, position (plane, x, y packed), zoom, floor, a skipped byte, the
	 * members flag, priority, the element count and the elements, each its kind and its bounds.
	 */
	static WorldMapArea read(int id, int count, Consumer<ByteBuffer2> elements) {
		ByteBuffer2 b = new ByteBuffer2(new byte[200]);
		b.writeCString("Main", (byte) 0);
		b.writeCString("The main map", (byte) 0);
		b.writeInt(3200 << 14 | 3205, 0);
		b.writeInt(100, 0);
		b.writeInt(0, 0);
		b.writeByte(0);
		b.writeByte(1);
		b.writeByte(3);
		b.writeByte(count);
		elements.accept(b);
		b.position = 0;
		WorldMapArea area = new WorldMapArea();
		area.readData(b, id, 0);
		return area;
	}

	static void shorts(ByteBuffer2 b, int... values) {
		for (int value : values) {
			b.writeShort(value, (byte) 0);
		}
	}

	@Test
	void anAreaMapsItsRegionsOntoTheMap() {
		// Kind 2: planes 0 to 3, regions 50 to 51 by 50 to 51 shown as 10 to 11 by 12 to 13.
		WorldMapArea area = read(7, 1, b -> {
			b.writeByte(2);
			b.writeByte(0);
			b.writeByte(4);
			shorts(b, 50, 50, 51, 51, 10, 12, 11, 13);
		});
		assertEquals("Main", area.getName());
		assertEquals(7, area.getRegionId((short) 0));
		assertEquals(3200, area.getPosition().x * 209378121);
		assertEquals(3205, area.getPosition().y * -2010145965);
		assertEquals(100, area.getFlags(0));
		assertEquals(3, area.getPriority());
		assertTrue(area.isMembersOnly());

		assertArrayEquals(new int[] {645, 841}, area.getColorsAt(3, 3205, 3273, GUARD));
		assertNull(area.getColorsAt(0, 3205, 3328, GUARD));
		assertFalse(area.hasElementAt(4, 3205, 3273));
		assertTrue(area.isInsideSurface(645, 841, Integer.MAX_VALUE));
		assertFalse(area.isInsideSurface(3205, 3273, Integer.MAX_VALUE));
	}

	@Test
	void regionAndChunkElementsMapOnlyTheirTilesAndAnUnknownKindIsRefused() {
		WorldMapArea area = read(8, 2, b -> {
			// Kind 1: plane 0 only, region 48, 48 shown as region 5, 6.
			b.writeByte(1);
			b.writeByte(0);
			b.writeByte(1);
			shorts(b, 48, 48, 5, 6);
			// Kind 3: planes 1 and 2, chunk 2, 3 of region 49, 49 shown as chunk 4, 5 of region 7, 8.
			b.writeByte(3);
			b.writeByte(1);
			b.writeByte(2);
			for (int[] at : new int[][] {{49, 2}, {49, 3}, {7, 4}, {8, 5}}) {
				b.writeShort(at[0], (byte) 0);
				b.writeByte(at[1]);
			}
		});
		assertArrayEquals(new int[] {5 * 64 + 1, 6 * 64 + 2}, area.getColorsAt(0, 48 * 64 + 1, 48 * 64 + 2, GUARD));
		assertNull(area.getColorsAt(1, 48 * 64 + 1, 48 * 64 + 2, GUARD));
		int x = 49 * 64 + 2 * 8 + 1;
		int y = 49 * 64 + 3 * 8 + 2;
		assertArrayEquals(new int[] {7 * 64 + 4 * 8 + 1, 8 * 64 + 5 * 8 + 2}, area.getColorsAt(2, x, y, GUARD));
		assertNull(area.getColorsAt(1, x + 8, y, GUARD));
		assertNull(area.getColorsAt(3, x, y, GUARD));
		assertTrue(area.isInsideSurface(7 * 64 + 4 * 8 + 1, 8 * 64 + 5 * 8 + 2, Integer.MAX_VALUE));

		assertThrows(RuntimeException.class, () -> read(9, 1, b -> b.writeByte(4)));
	}
}
