package unnamed;

/**
 * The world list's background sprites (sl_back): ColorUtils.renderFrame loads them the first time
 * the list is drawn, and leaving the title screen drops them. The files also use this class as a
 * config definition (store, find, readHeader, readEntry, getId, runScriptOp); those members are
 * not written here.
 */
public class Identifiable {

	static Bitmap[] sprites;
}
