/*
 * Turns a listener's open, close and byte callbacks for one ScriptObject into script events. Each
 * callback checks whether the item has a hook list for that event, then builds an InputEvent bound
 * to the item, fills it with arguments from its hooks, and enqueues it on client.scriptEventQueue.
 * Two unrelated static helpers also live here: one registers a region loader and one resolves an
 * overlay colour.
 */
package unnamed;

final class ItemMenuHandler implements Listener2 {

	/**
	 * The component whose hooks supply every event built here; fixed at construction.
	 */
	final ScriptObject item;
	static CacheLoader2 leftArrow;
	static final int MODE_SEVEN = 7;
	static final int MODE_ONE = 1;

	@Override
	public void onByte(byte b) {
		try {
			if (this.item.getHooks((byte) 14).elements != null) {
				// A zero or negative byte is dropped without queuing anything.
				if (b <= 0) {
					return;
				}
				InputEvent inputEvent = new InputEvent();
				InputEvent.setCustomActions(inputEvent, this.item, -1052584533);
				InputEvent.setArguments(inputEvent, this.item.getHooks((byte) -1).elements, -114862492);
				client.scriptEventQueue.enqueue(inputEvent);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("er.ab(").append(')').toString());
		}
	}

	/**
	 * Each call adds the new loader's size to client.totalCount. Nothing here ever subtracts
	 * from that total.
	 */
	static void addRegionLoader(ResourceLoader2 loader, String name, byte guard) {
		try {
			// The loader is built before any shared state changes, so if the constructor fails,
			// both the list and the total stay as they were.
			RegionLoader regionLoader = new RegionLoader(loader, name);
			client.regionLoaders.add(regionLoader);
			client.totalCount += regionLoader.size * -1697510271;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("er.hf(").append(')').toString());
		}
	}

	@Override
	public void onClose() {
		if (this.item.getHooks((byte) 36).elements != null) {
			InputEvent inputEvent = new InputEvent();
			InputEvent.setCustomActions(inputEvent, this.item, -1052584533);
			InputEvent.setArguments(inputEvent, this.item.getHooks((byte) 56).elements, -211018419);
			client.scriptEventQueue.enqueue(inputEvent);
		}
	}

	ItemMenuHandler(ScriptObject item) {
		this.item = item;
	}

	/**
	 * Returns an opaque ARGB colour for overlay overlayId, or fallback when the overlay is missing. The
	 * precedence is: colourOverride, then texture, then the base HSL.
	 */
	static int resolveColor(int overlayId, int fallback, int guard) {
		// guard must be below -1448515903. Otherwise any overlay that takes the override, texture
		// or 16711935 path throws IllegalStateException, wrapped as er.ab().
		try {
			OverlayDefinition definition = ComponentCanvas.loadOverlay(overlayId, (byte) -119);
			if (definition == null) {
				return fallback;
			}
			// A non-negative colourOverride switches to the render HSL fields rather than using
			// the override value itself.
			if (1986339245 * definition.colourOverride >= 0) {
				if (guard >= -1448515903) {
					throw new IllegalStateException();
				}
				int n4 = SpriteMath.packHsl(1995036331 * definition.renderHue, definition.renderSaturation * 1796899931, -67608257 * definition.renderLightness, 2042497515);
				// Every colour path sets lightness to 96 before the palette lookup, and ORing with
				// -16777216 sets the top alpha byte to 0xFF.
				int n5 = ColorUtil.adjustLightness(n4, 96, 2019031656);
				return RenderPipeline.palette[n5] | -16777216;
			}
			if (definition.textureIndex * -419185883 >= 0) {
				if (guard >= -1448515903) {
					throw new IllegalStateException();
				}
				int n6 = RenderPipeline.state.owner.getEntry(-419185883 * definition.textureIndex, (short) 3127);
				int n7 = ColorUtil.adjustLightness(n6, 96, 1735192718);
				return RenderPipeline.palette[n7] | -16777216;
			}
			// A base colour of 16711935 is treated like a missing overlay and returns the caller's
			// default fallback.
			if (16711935 == 1906668611 * definition.colour) {
				if (guard >= -1448515903) {
					throw new IllegalStateException();
				}
				return fallback;
			}
			int n8 = SpriteMath.packHsl(1991221299 * definition.hue, definition.saturation * -1162965891, definition.lightness * 633884433, 2085140461);
			int n9 = ColorUtil.adjustLightness(n8, 96, 1941842783);
			return RenderPipeline.palette[n9] | -16777216;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("er.ab(").append(')').toString());
		}
	}

	@Override
	public void onOpen() {
		if (this.item.getHooks((byte) 18).elements != null) {
			InputEvent inputEvent = new InputEvent();
			InputEvent.setCustomActions(inputEvent, this.item, -1052584533);
			InputEvent.setArguments(inputEvent, this.item.getHooks((byte) -4).elements, -1965097176);
			client.scriptEventQueue.enqueue(inputEvent);
		}
	}
}
