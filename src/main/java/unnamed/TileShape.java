/*
 * An immutable value object with every field set once by the constructor. The static sprite is a
 * separate shared slot, written by TitleScreenLoader.
 */
package unnamed;

/**
 * The floor of a tile drawn as one quad: the four corner colours (packed HSL with lighting, SW,
 * SE, NE, NW; 12345678 for a hidden tile), its texture (-1 for none) and the minimap colour.
 */
public class TileShape {
	static CacheLoader2 sprite;
	final int swColor;
	final int seColor;
	final int neColor;
	final int nwColor;
	final int texture;
	final boolean flat;
	final int rgb;

	/**
	 * The arguments end with texture, rgb and then flat, an order that differs from the field
	 * list.
	 */
	TileShape(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb, boolean flat) {
		this.swColor = swColor;
		this.seColor = seColor;
		this.neColor = neColor;
		this.nwColor = nwColor;
		this.texture = texture;
		this.rgb = rgb;
		this.flat = flat;
	}
}
