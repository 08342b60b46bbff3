package unnamed;

/**
 * Applies a loc change from a zone packet to a world view.
 */
public class ChunkUtil {
	/**
	 * Puts loc id (or nothing for -1) with its type and rotation in a layer of the tile (0 wall, 1
	 * wall decoration, 2 standing, 3 floor decoration) and records the change in the view's
	 * pending list, keeping what the tile held before the first change so it can be put back. The
	 * op flags and names replace the definition's options. The change takes effect at once and
	 * lasts; the packets send delay 0 and duration -1.
	 */
	static void setLoc(Scene scene, int plane, int x, int y, int layer, int id, int type, int rotation, int opFlags, String[] options, int delay, int duration, byte guard) {
		OptionData entry = BoundsUtil.findEntry(scene, plane, x, y, layer, 941076411);
		if (entry == null) {
			entry = new OptionData();
			entry.typeId = plane * 254261893;
			entry.index = x * 2054442333;
			entry.widthValue = y * -1148332333;
			entry.extraValue = layer * 851709521;
			WidgetData.resolveTileInfo(scene, entry, 0);
			scene.optionList.addLast(entry);
		}
		entry.id = id * 1126642631;
		entry.names = options;
		entry.setFlags(opFlags, (byte) 0);
		SortKeyComparator2.placeMapObject(scene, plane, layer, x, y, id, rotation, type, -1, 0);
	}
}
