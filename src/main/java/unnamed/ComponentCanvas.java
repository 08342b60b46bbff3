/*
 * Wraps an AWT Component in a Canvas and hands every paint and update call to it. It also carries
 * static helpers that fetch map element and overlay definitions and read two client flags. The
 * overridden paint and update rethrow any RuntimeException through ClientScript.wrapException with
 * a tag naming the method. The forward variants call the component with no wrapping. Overlay
 * lookups go through a shared cache that is filled on the first miss for each id.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {

	public static final int BUFFER_SIZE = 8192;
	static int[][][] tiles;
	public static int[] sizes;
	static int counter;
	/**
	 * Target of all paint and update calls. It is set once by the constructor and never
	 * null-checked, so a null component fails on the first repaint.
	 */
	Component component;
	static final int MAX_DEPTH = 30;

	public final void paintDelegateAgain(Graphics graphics) {
		this.component.paint(graphics);
	}

	public static void appendEntry(NodeCollection nodeCollection, Node2 node) {
		// Advances the count field and uses the product, minus one, as the slot for node. There is
		// no bounds check, so a full array throws ArrayIndexOutOfBoundsException.
		nodeCollection.nodes[(nodeCollection.count += 78459553) * -196136607 - 1] = node;
	}

	@Override
	public final void update(Graphics graphics) {
		try {
			this.component.update(graphics);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "at.update(" + ')');
		}
	}

	public final void forwardUpdate(Graphics graphics) {
		this.component.update(graphics);
	}

	public final void forwardUpdateAlt(Graphics graphics) {
		this.component.update(graphics);
	}

	ComponentCanvas(Component component) {
		this.component = component;
	}

	public final void forwardPaint(Graphics graphics) {
		this.component.paint(graphics);
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			this.component.paint(graphics);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "at.paint(" + ')');
		}
	}

	public final void forwardPaintAlt(Graphics graphics) {
		this.component.paint(graphics);
	}

	public static MapElementDefinition lookupMapElement(int id, int check) {
		try {
			if(id >= 0) {
				if(check == -207990865) {
					throw new IllegalStateException();
				}

				if(id < MapElementDefinition.instances.length) {
					if(check == -207990865) {
						throw new IllegalStateException();
					}

					if(null != MapElementDefinition.instances[id]) {
						if(check == -207990865) {
							throw new IllegalStateException();
						}

						return MapElementDefinition.instances[id];
					}
				}
			}

			// Ids that are negative, past the end of instances, or on an empty slot get a fresh
			// definition that is not stored in instances, so repeated calls return different
			// objects.
			return new MapElementDefinition(id);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "at.ab(" + ')');
		}
	}

	public static OverlayDefinition loadOverlay(int id, byte check) {
		try {
			OverlayDefinition cached = (OverlayDefinition)ResamplingSoundStream.lookupCache(OverlayDefinition.cache, id);
			if(null != cached) {
				if(check >= 8) {
					throw new IllegalStateException();
				}

				return cached;
			} else {
				// On a cache miss the raw bytes are read from group 4 of the overlay archive. If
				// none exist, the default-valued definition is still coloured and cached, so the
				// missing file is not requested again while it stays cached.
				byte[] data = Archive.loadFile(OverlayDefinition.archive, 4, id, 1250014071);
				OverlayDefinition definition = new OverlayDefinition();
				if(null != data) {
					definition.decodeLoop(new ByteBuffer2(data), id, 1061252077);
				}

				definition.applyColour(-661881233);
				OverlayDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "at.ab(" + ')');
		}
	}

	static OverlayDefinition loadOverlayDefinition(int id, byte check) {
		return loadOverlay(id, check);
	}

	static MapElementDefinition lookup(int id, int check) {
		return lookupMapElement(id, check);
	}

	/** The flag script 3128 reads and 3127 sets (SmoothNoise.setOverlayHidden). */
	static boolean isActive(byte unused) {
		return client.overlayHidden;
	}

	static boolean isPanelVisible(byte unused) {
		try {
			return client.panelVisible;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "at.me(" + ')');
		}
	}
}
