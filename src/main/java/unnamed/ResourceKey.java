/*
 * Six fixed keys, each holding its group name; all builds a new array on every call, so a caller
 * may change it without touching the others.
 */
package unnamed;

/**
 * Names one of the fonts the client loads; name is the font's group name in the sprite archive
 * and in the font-metrics archive.
 */
public class ResourceKey {

	static final ResourceKey FONT_REGULAR = new ResourceKey("font_regular");
	static final ResourceKey FONT_LARGE = new ResourceKey("font_large");
	static final ResourceKey FONT_SMALL = new ResourceKey("font_small");
	static final ResourceKey FONT_TITLE = new ResourceKey("font_title");
	static final ResourceKey FONT_BOLD = new ResourceKey("font_bold");
	static final ResourceKey FONT_MONO = new ResourceKey("font_mono");

	final String name;

	ResourceKey(String name) {
		this.name = name;
	}

	static ResourceKey[] all(byte guard) {
		return new ResourceKey[] { FONT_REGULAR, FONT_LARGE, FONT_SMALL, FONT_TITLE, FONT_BOLD, FONT_MONO };
	}

}
