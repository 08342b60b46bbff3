/*
 * Loads a message described by JSON from a URL or a string, tracks its progress in a keyed integer
 * state, and exposes the parsed model's text, numbers, lists and click bounds. beginLoad or
 * startLoad queue a download on an AsyncUrlLoader and set the state to STATE_NONE; dispatch,
 * dispatchLoad and resumeLoad are then polled. While the state is STATE_NONE they call
 * processDownload, which reads the finished bytes into a JSONObject and uses its "version" to fill
 * or build the model; in STATE_IDLE they call resolveState, which waits on every image resource of
 * the model. drawMessage and isClickedAt act only in STATE_PARSED. executeOp is a separate static
 * handler of script opcodes that reads settings and channel data through the shared ScriptStack.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ResourceLoader {
	public static final int STATE_ERROR = -1;
	public static final int STATE_PARSED = 2;
	public static final int STATE_READY = 3;
	/**
	 * dispatch answers STATE_NONE, a queued download, with processDownload, and STATE_IDLE with
	 * resolveState; it ignores every other state.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_IDLE = 1;
	static final int STATE_FAILED_LOCAL = 5;
	static final int MAX_BUFFER_SIZE = 256;
	/**
	 * Parsed message; null until set elsewhere or built by a version 2 parser. A version below 2
	 * fills this object in place, so it must already be set before such data arrives.
	 */
	AdMessage model;
	// Stored multiplied by a key; the real value is version * 26331031.
	int version = 0;
	/**
	 * The URL last given to beginLoad or startLoad, stored even when it then fails to parse as a
	 * URL.
	 */
	String url;
	String cacheKey;
	/**
	 * Handed to the version 2 parser's build; an empty path argument keeps the previous value.
	 */
	String path;
	/**
	 * Created anew by each configure call; null until one of them runs.
	 */
	SlotUpdater header;
	/**
	 * Pending fetch; null when nothing is queued, and processDownload and refresh clear it once
	 * its data has been handled.
	 */
	UrlResource download;
	// Stored multiplied by a key; the real value is state * -1388393359.
	int state = -2029745297;

	/**
	 * The model stays null, so accessors that read it throw until one is set; hasModel reports
	 * false.
	 */
	public ResourceLoader () {
	}

	/**
	 * Copies every field but the pending download, so the copy never polls the original's fetch;
	 * model and header are shared references. A null source gives a default-built loader.
	 */
	public ResourceLoader (final ResourceLoader other) {
		if (null == other) return;
		this.header = other.header;
		this.model = other.model;
		this.state = other.state;
		this.url = other.url;
		this.cacheKey = other.cacheKey;
		this.path = other.path;
		this.download = null;
		this.version = other.version;
	}

	/**
	 * Polled step with the same switch as dispatch, but without the exception wrapping.
	 */
	public void dispatchLoad (final AsyncUrlLoader loader) {
		switch (-1388393359 * this.state) {
		case STATE_IDLE:
			resolveState((byte)119);
			break;
		case STATE_NONE:
			processDownload(loader, (short)-9974);
			break;
		default:
			break;
		}
	}

	public boolean hasModel () {
		return null != this.model;
	}

	/**
	 * Parses a JSON string instead of a download; the model must already be set. It returns true
	 * while the resulting decoded state is below 3.
	 */
	public boolean parseJson (String json, AsyncUrlLoader loader, byte flags) {
		try {
			try {
				// String.getBytes() uses the platform's default charset.
				byte[] byteContent = json.getBytes();
				Payload content = new Payload(byteContent);
				JSONObject packet = content.toJson((byte)1);
				try {
					// Kept in keyed form; the field's multiplier 26331031 reads it back, as the
					// next call does.
					this.version = packet.getInt("version") * -1935857625;
				} catch (Exception ex) {
					// A missing or non-integer "version" first runs resolveState on the current
					// model, then stores the state value used for parse failures.
					resolveState((byte)100);
					this.state = -706430106;
					return false;
				}
				if (!this.model.parseMessageChecked(packet, 26331031 * this.version, loader, 1970227531)) {
					this.state = -706430106;
				}
				int readyState;
				// The ready value is 1 when the model holds images still to check, 2 when it has
				// none; a flags value of 14 or more makes the image branch throw.
				if (this.model.images.size() > 0) {
					if (flags >= 14) throw new IllegalStateException();
					readyState = 1;
				} else {
					readyState = 2;
				}
				// Stored in keyed form; reading multiplies by -1388393359, as getState does.
				this.state = readyState * 2029745297;
			} catch (UnsupportedEncodingException ex) {
				this.state = -706430106;
			}
			return -1388393359 * this.state < 3;
		} catch (final RuntimeException ex) {
			// Any runtime failure is rethrown through ClientScript.wrapException with a short tag
			// naming this method; the other wrapped methods follow the same pattern.
			throw ClientScript.wrapException(ex, "iu.ag(" + ')');
		}
	}

	/**
	 * Returns false with nothing changed for a null or empty URL or a null loader. Otherwise it
	 * drops any pending download, queues the new one and sets STATE_NONE. The path must not be
	 * null, since its emptiness is tested. A flags value of 251848117 or more throws on the
	 * null-loader and non-empty-path branches.
	 */
	public boolean beginLoad (String url, String path, AsyncUrlLoader loader, int flags) {
		try {
			if (null == url || url.isEmpty()) return false;
			if (null == loader) {
				if (flags >= 251848117) throw new IllegalStateException();
				return false;
			}
			clearPending((byte)100);
			this.url = url;
			try {
				// new URL may throw MalformedURLException, e.g. for "not a url"; then no download
				// is queued, the state takes the value also used for missing data and the call
				// returns false.
				this.download = loader.enqueue(new URL(this.url), (byte)5);
				this.state = STATE_NONE;
			} catch (final MalformedURLException ex) {
				clearPending((byte)100);
				this.state = -470953404;
				return false;
			}
			// An empty path keeps the one from an earlier load.
			if (!path.isEmpty()) {
				if (flags >= 251848117) throw new IllegalStateException();
				this.path = path;
			}
			return true;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ay(" + ')');
		}
	}

	/**
	 * Returns the configured header, or null if no configure call has run.
	 */
	public SlotUpdater getHeaderAlt (int flags) {
		try {
			return this.header;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ab(" + ')');
		}
	}

	/**
	 * Reads the model's endpoint; with no model the NullPointerException comes back wrapped.
	 */
	public String getDescription (int flags) {
		try {
			return this.model.endpoint;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ax(" + ')');
		}
	}

	/**
	 * Returns the model's behaviours list itself, so a caller's changes reach the model.
	 */
	public ArrayList getPrimaryItems (int flags) {
		try {
			return this.model.behaviours;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ae(" + ')');
		}
	}

	/**
	 * Yields null for a missing key; a value that is not a String fails the cast. A present key
	 * with flags at or below -1296446162 throws.
	 */
	public String getStringValue (final String key, int flags) {
		try {
			Object value;
			if (this.model.textProperties.containsKey(key)) {
				if (flags <= -1296446162) throw new IllegalStateException();
				value = this.model.textProperties.get(key);
			} else {
				value = null;
			}
			return (String)value;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.af(" + ')');
		}
	}

	/**
	 * Same endpoint read as getDescription, getTitle, getTitleText and getLabelText, without
	 * wrapping.
	 */
	public String getSubtitle () {
		return this.model.endpoint;
	}

	public ArrayList getItems (byte flags) {
		try {
			return this.model.images;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.aa(" + ')');
		}
	}

	public SlotUpdater getHeaderInfo () {
		return this.header;
	}

	public boolean isLoaded (int flags) {
		try {
			return null != this.model;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ac(" + ')');
		}
	}

	/**
	 * Each call replaces the header with a fresh SlotUpdater, so earlier header state is dropped.
	 * The cache key is stored before the update so the update receives it.
	 */
	public void configureHeader (String cacheKey, String title, String label, int flags) {
		try {
			this.header = SlotUpdaterFactory.create(136513341);
			this.cacheKey = cacheKey;
			SlotUpdater.update(this.header, this.cacheKey, title, label, 2094749228);
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.au(" + ')');
		}
	}

	public String getTitleText () {
		return this.model.endpoint;
	}

	public String getTitle () {
		return this.model.endpoint;
	}

	/**
	 * The label list that drawMessage renders.
	 */
	public ArrayList getSecondaryList () {
		return this.model.labels;
	}

	public String getName () {
		return this.model.getIdChecked((byte)-112);
	}

	/**
	 * Returns the model's click-bounds array itself; isClickedAt reads it as x, y, width and
	 * height in fractions of the box.
	 */
	public float[] getFloats (byte flags) {
		try {
			return this.model.clickBounds;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ai(" + ')');
		}
	}

	/**
	 * Same steps as configureHeader, without wrapping.
	 */
	public void configureAlt (String cacheKey, String title, String label) {
		this.header = SlotUpdaterFactory.create(136513341);
		this.cacheKey = cacheKey;
		SlotUpdater.update(this.header, this.cacheKey, title, label, 2046866813);
	}

	public String getLabelText () {
		return this.model.endpoint;
	}

	public ArrayList getItemsList () {
		return this.model.images;
	}

	/**
	 * First pass: if any image resource has not yet changed, it returns and nothing moves. Second
	 * pass: if any resource holds non-empty data, one state value is stored. Otherwise, which
	 * includes an empty image list, the pending download is dropped and another value is stored.
	 * Images with no resource are skipped in both passes. For example, three images with one
	 * resource still unchanged leave the state as it was.
	 */
	void checkReady () {
		for (final NameDecoder entry : (ArrayList<NameDecoder>)this.model.images) {
			if (null != entry.resource && !entry.resource.hasChanged(-154156208)) return;
		}
		for (final NameDecoder entry : (ArrayList<NameDecoder>)this.model.images) {
			if (null != entry.resource) {
				final byte[] resourceData = UrlResource.getDataOf(entry.resource, (byte)-109);
				if (null != resourceData && resourceData.length > 0) {
					this.state = -235476702;
					return;
				}
			}
		}
		clearPending((byte)100);
		this.state = 1558791893;
	}

	/**
	 * Same two passes as checkReady, but a different value is stored when data is found.
	 */
	void checkAllReady () {
		for (final NameDecoder entry : (ArrayList<NameDecoder>)this.model.images) {
			if (null != entry.resource && !entry.resource.hasChanged(220963608)) return;
		}
		for (final NameDecoder entry : (ArrayList<NameDecoder>)this.model.images) {
			if (null != entry.resource) {
				final byte[] resourceData = UrlResource.getDataOf(entry.resource, (byte)-51);
				if (null != resourceData && resourceData.length > 0) {
					this.state = -722642853;
					return;
				}
			}
		}
		clearPending((byte)100);
		this.state = 1558791893;
	}

	/**
	 * Same effect as clearPending.
	 */
	void clearDownload () {
		this.download = null;
	}

	/**
	 * Unwrapped form of getStringValue; a missing key gives null.
	 */
	public String getString (final String key) {
		return (String)(this.model.textProperties.containsKey(key) ? this.model.textProperties.get(key) : null);
	}

	public ArrayList getPrimaryItemsAlt () {
		return this.model.behaviours;
	}

	/**
	 * Same steps as beginLoad without the flags checks, passing a different byte to enqueue and
	 * storing a different value for a malformed URL.
	 */
	public boolean startLoad (String url, String path, AsyncUrlLoader loader) {
		if (null == url || url.isEmpty()) return false;
		if (null == loader) return false;
		clearPending((byte)100);
		this.url = url;
		try {
			this.download = loader.enqueue(new URL(this.url), (byte)62);
			this.state = STATE_NONE;
		} catch (final MalformedURLException ex) {
			clearPending((byte)100);
			this.state = 696984999;
			return false;
		}
		if (path.isEmpty()) return true;
		this.path = path;
		return true;
	}

	/**
	 * A missing key gives -1, the same as a stored -1; a key mapped to null fails when unboxed.
	 */
	public int getIntValue (final String key) {
		return this.model.intProperties.containsKey(key) ? (Integer)this.model.intProperties.get(key) : -1;
	}

	/**
	 * Same lookup as getIntValue; a present key with flags of -493465827 or more throws.
	 */
	public int getIntFor (final String key, int flags) {
		try {
			int value;
			if (this.model.intProperties.containsKey(key)) {
				if (flags >= -493465827) throw new IllegalStateException();
				value = (Integer)this.model.intProperties.get(key);
			} else {
				value = -1;
			}
			return value;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ao(" + ')');
		}
	}

	/**
	 * Decodes the stored state; the 0 stored by beginLoad reads back as 0, STATE_NONE.
	 */
	public int getState (int flags) {
		try {
			return this.state * -1388393359;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ah(" + ')');
		}
	}

	/**
	 * Same steps as configureHeader, with a different final argument to update.
	 */
	public void configure (String cacheKey, String title, String label) {
		this.header = SlotUpdaterFactory.create(136513341);
		this.cacheKey = cacheKey;
		SlotUpdater.update(this.header, this.cacheKey, title, label, 2039518655);
	}

	public boolean hasModelLoaded () {
		return null != this.model;
	}

	/**
	 * Delegates to the model's getIdChecked, as getName and getSummary do.
	 */
	public String getLabel (int flags) {
		try {
			return this.model.getIdChecked((byte)-91);
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ak(" + ')');
		}
	}

	public String getSummary () {
		return this.model.getIdChecked((byte)-62);
	}

	/**
	 * Static form of getString for the given loader.
	 */
	public static String getStringOf (ResourceLoader loader, final String key) {
		return (String)(loader.model.textProperties.containsKey(key) ? loader.model.textProperties.get(key) : null);
	}

	public int getIntValueOf (final String key) {
		return this.model.intProperties.containsKey(key) ? (Integer)this.model.intProperties.get(key) : -1;
	}

	public int getIntProperty (final String key) {
		return this.model.intProperties.containsKey(key) ? (Integer)this.model.intProperties.get(key) : -1;
	}

	/**
	 * Returns the given loader's click-bounds array.
	 */
	public static float[] getFloatsStatic (ResourceLoader loader, byte flags) {
		if (null == loader) {
			return loader.getFloats(flags);
		}
		try {
			return loader.model.clickBounds;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ai(" + ')');
		}
	}

	/**
	 * Static form of dispatch for the given loader, with the same switch on the decoded state.
	 */
	public static void resumeLoad (ResourceLoader self, AsyncUrlLoader loader, int flags) {
		if (null == self) {
			self.dispatch(loader, flags);
			return;
		}
		try {
			int switchVar = -1388393359 * self.state;
			switch (switchVar) {
			case STATE_IDLE:
				self.resolveState((byte)62);
				break;
			case STATE_NONE:
				self.processDownload(loader, (short)62);
				break;
			default:
				break;
			}
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ad(" + ')');
		}
	}

	/**
	 * Same two passes as checkReady, storing different values on each outcome.
	 */
	public static void checkReadyStatic (ResourceLoader self) {
		for (final NameDecoder entry : (ArrayList<NameDecoder>)self.model.images) {
			if (null != entry.resource && !entry.resource.hasChanged(1903064134)) return;
		}
		for (final NameDecoder entry : (ArrayList<NameDecoder>)self.model.images) {
			if (null != entry.resource) {
				final byte[] resourceData = UrlResource.getDataOf(entry.resource, (byte)-58);
				if (null != resourceData && resourceData.length > 0) {
					self.state = -112628054;
					return;
				}
			}
		}
		self.clearPending((byte)100);
		self.state = -904034017;
	}

	/**
	 * Static copy of parseJson, except that a bad "version" drops the pending download instead of
	 * running resolveState.
	 */
	public static boolean parseJsonInto (final ResourceLoader loader, String json, AsyncUrlLoader urlloader, byte flags) {
		if (null == loader) {
			loader.parseJson(json, urlloader, flags);
		}
		try {
			try {
				byte[] byteContent = json.getBytes();
				Payload content = new Payload(byteContent);
				JSONObject packet = content.toJson((byte)1);
				try {
					loader.version = packet.getInt("version") * -1935857625;
				} catch (Exception ex) {
					loader.clearPending((byte)100);
					loader.state = -706430106;
					return false;
				}
				if (!loader.model.parseMessageChecked(packet, 26331031 * loader.version, urlloader, 1970227531)) {
					loader.state = -706430106;
				}
				int readyState;
				if (loader.model.images.size() > 0) {
					if (flags >= 14) throw new IllegalStateException();
					readyState = 1;
				} else {
					readyState = 2;
				}
				loader.state = readyState * 2029745297;
			} catch (UnsupportedEncodingException ex) {
				loader.state = -706430106;
			}
			return -1388393359 * loader.state < 3;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ag(" + ')');
		}
	}

	/**
	 * Static form of getIntFor with the same -1 default and flags check.
	 */
	public static int getIntOrDefault (ResourceLoader loader, final String key, int flags) {
		if (null == loader) {
			loader.getIntFor(key, flags);
		}
		try {
			int value;
			if (loader.model.intProperties.containsKey(key)) {
				if (flags >= -493465827) throw new IllegalStateException();
				value = (Integer)loader.model.intProperties.get(key);
			} else {
				value = -1;
			}
			return value;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ao(" + ')');
		}
	}

	/**
	 * Main polling step: STATE_IDLE waits on image resources, STATE_NONE handles the download, and
	 * any other state does nothing.
	 */
	public void dispatch (AsyncUrlLoader loader, int flags) {
		try {
			switch (-1388393359 * this.state) {
			case STATE_IDLE:
				resolveState((byte)62);
				break;
			case STATE_NONE:
				processDownload(loader, (short)62);
				break;
			}
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ad(" + ')');
		}
	}

	public ArrayList getAllItems () {
		return this.model.images;
	}

	/**
	 * Unguarded copy of processDownload: it does nothing until a download exists and reports a
	 * change.
	 */
	void refresh (AsyncUrlLoader loader) {
		if (null == this.download) return;
		if (!this.download.hasChanged(329723439)) return;
		// A changed download with null data drops the download and stores the missing-data value.
		byte[] resourceData = UrlResource.getDataOf(this.download, (byte)-44);
		if (null == resourceData) {
			clearPending((byte)100);
			this.state = -470953404;
			return;
		}
		try {
			Payload content = new Payload(resourceData);
			JSONObject packet = content.toJson((byte)1);
			// An unparsable payload returns with the download left in place.
			if (null == packet) return;
			try {
				this.version = packet.getInt("version") * -1935857625;
			} catch (Exception ex) {
				clearPending((byte)100);
				this.state = -706430106;
				return;
			}
			// Below version 2 the existing model is filled in place; version 2 builds a new model
			// with a TextureMode parser; higher versions touch neither.
			if (this.version * 26331031 < 2) {
				if (!this.model.parseMessageChecked(packet, this.version * 26331031, loader, 2017814357)) {
					this.state = -706430106;
				}
			} else if (this.version * 26331031 == 2) {
				ModeKind parser = TextureMode.defaultInstance(1624027446);
				parser.populate(packet, this.version * 26331031, loader, (byte)95);
				// On success resolveState runs against the new model's images before the state is
				// set; a null build stores a different value.
				this.model = parser.build(this.path, 2130038495);
				if (null != this.model) {
					this.resolveState((byte)75);
					this.state = 2029745297;
				} else {
					this.state = 1323315191;
				}
			}
		} catch (UnsupportedEncodingException ex) {
			clearPending((byte)100);
			this.state = -706430106;
			return;
		}
		// Whenever a model exists, the state ends as the ready value from its image count (1 with
		// images, 2 without) in keyed form.
		if (null != this.model) {
			this.state = (this.model.images.size() > 0 ? 1 : 2) * 2029745297;
		}
		// Dropped last so the same data is not handled twice.
		this.download = null;
	}

	/**
	 * Only drops the pending download; flags plays no part.
	 */
	void clearPending (byte flags) {
		try {
			this.download = null;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.aj(" + ')');
		}
	}

	/**
	 * Acts only once a download exists and hasChanged reports true, then follows the same version
	 * rules as refresh. A flags value of 160 throws on most branches, including an unchanged
	 * download.
	 */
	void processDownload (AsyncUrlLoader loader, short flags) {
		try {
			if (null != this.download) {
				if (this.download.hasChanged(484031133)) {
					byte[] resourceData = UrlResource.getDataOf(this.download, (byte)-33);
					if (null == resourceData) {
						if (flags == 160) throw new IllegalStateException();
						clearPending((byte)100);
						this.state = -470953404;
						return;
					}
					try {
						Payload content = new Payload(resourceData);
						JSONObject packet = content.toJson((byte)1);
						if (null == packet) return;
						try {
							this.version = packet.getInt("version") * -1935857625;
						} catch (Exception ex) {
							clearPending((byte)100);
							this.state = -706430106;
							return;
						}
						if (this.version * 26331031 < 2) {
							if (flags == 160) throw new IllegalStateException();
							if (!this.model.parseMessageChecked(packet, this.version * 26331031, loader, 2099102672)) {
								if (flags == 160) throw new IllegalStateException();
								this.state = -706430106;
							}
						} else if (this.version * 26331031 == 2) {
							if (flags == 160) throw new IllegalStateException();
							ModeKind parser = TextureMode.defaultInstance(489473561);
							parser.populate(packet, this.version * 26331031, loader, (byte)54);
							this.model = parser.build(this.path, 713410514);
							if (null != this.model) {
								if (flags == 160) throw new IllegalStateException();
								this.resolveState((byte)11);
								this.state = 2029745297;
							} else {
								this.state = 1323315191;
							}
						}
					} catch (UnsupportedEncodingException ex) {
						clearPending((byte)100);
						this.state = -706430106;
						return;
					}
					if (null != this.model) {
						if (flags == 160) throw new IllegalStateException();
						int readyState;
						if (this.model.images.size() > 0) {
							if (flags == 160) throw new IllegalStateException();
							readyState = 1;
						} else {
							readyState = 2;
						}
						this.state = readyState * 2029745297;
					}
					this.download = null;
					return;
				}
				if (flags == 160) throw new IllegalStateException();
			}
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.av(" + ')');
		}
	}

	/**
	 * True when the given loader holds a model.
	 */
	public static boolean hasModelStatic (ResourceLoader loader) {
		if (null == loader) {
			loader.checkAllReady();
		}
		return null != loader.model;
	}

	/**
	 * The text's masked field, decoded with one multiplier, equal to 2 means pending; decoded with
	 * another, equal to 0 means not pending; otherwise the glyph is pending unless it is the
	 * text's last glyph.
	 */
	public static boolean isPendingFor (final TextLayout layout, final Glyph glyph) {
		if (2 == 752024833 * layout.text.masked) return true;
		if (layout.text.masked * -155779883 == 0) return false;
		return TextBuffer.lastGlyphStatic(layout.text, (byte)-125) != glyph;
	}

	/**
	 * Same two passes as checkReady. Flags must be positive: with images present, a value of 0 or
	 * less throws in the first pass or returns early in the second. The callers here pass 119,
	 * 100, 62, 75 and 11.
	 */
	void resolveState (byte flags) {
		try {
			Iterator iterator = this.model.images.iterator();
			while (iterator.hasNext()) {
				if (flags <= 0) throw new IllegalStateException();
				final NameDecoder entry = (NameDecoder)iterator.next();
				if (null != entry.resource && !entry.resource.hasChanged(-78512311)) {
					if (flags <= 0) throw new IllegalStateException();
					return;
				}
			}
			Iterator remaining = this.model.images.iterator();
			while (remaining.hasNext()) {
				if (flags <= 0) return;
				final NameDecoder entry = (NameDecoder)remaining.next();
				if (null != entry.resource) {
					if (flags <= 0) return;
					byte[] resourceData = UrlResource.getDataOf(entry.resource, (byte)-34);
					if (null != resourceData && resourceData.length > 0) {
						if (flags <= 0) throw new IllegalStateException();
						this.state = -235476702;
						return;
					}
				}
			}
			clearPending((byte)100);
			this.state = 1558791893;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ar(" + ')');
		}
	}

	/**
	 * Draws the message, once it is read, in the box at (x, y) of width by height: each label in
	 * the part its placement gives (x, y, width and height in fractions of the box), in its font
	 * (0 small, 1 regular, 2 bold, as fonts holds them) and alignment.
	 */
	void drawMessage (FontRenderer[] fonts, int x, int y, int width, int height) {
		// Nothing is drawn without a model or outside STATE_PARSED.
		if (null == this.model || -1388393359 * this.state != STATE_PARSED) return;
		for (final ViewportState label : (ArrayList<ViewportState>)this.model.labels) {
			float[] place = label.bounds;
			// The decoded font index falls back to fonts[0] when out of range, e.g. 5 with three
			// fonts.
			int font = 1604202277 * label.counter;
			// Each fraction scales the box and the cast truncates: bounds {0.1, 0.2, 0.5, 0.25} in
			// a 200 by 100 box at (10, 20) give left 30, top 40, width 100 and height 25.
			fonts[font >= 0 && font < fonts.length ? font : 0].drawLines(label.label, x + (int)(place[0] * width), y + (int)(place[1] * height),
					(int)(place[2] * width), (int)(place[3] * height), 16777215, 0, -1792688109 * label.hashSeed, 1161728031 * label.mixSeed, 0);
		}
	}

	/**
	 * Whether the point (px, py) lies in the click bounds of the message drawn in the box at (x, y)
	 * of width by height, while it has a link to open.
	 */
	boolean isClickedAt (int px, int py, int x, int y, int width, int height) {
		// False without a model, outside STATE_PARSED, or with no endpoint.
		if (null == this.model || -1388393359 * this.state != STATE_PARSED || null == this.model.endpoint) return false;
		float[] bounds = this.model.clickBounds;
		// The ranges are half-open: bounds {0.5, 0, 0.5, 1} in a box at x 0 of width 100 accept px
		// from 50 up to but not including 100.
		return px >= x + bounds[0] * width && px < x + (bounds[0] + bounds[2]) * width
				&& py >= y + bounds[1] * height && py < y + (bounds[1] + bounds[3]) * height;
	}

	/**
	 * Wrapped form of getSecondaryList, returning the same list.
	 */
	public ArrayList getSecondaryItems (int flags) {
		try {
			return this.model.labels;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.as(" + ')');
		}
	}

	/**
	 * Every handled opcode returns 1, and any other scriptId returns 2. The stack sizes are kept
	 * keyed: each result write steps the size and writes at the new size minus one, and each
	 * argument read steps it the other way and reads at the new size. Many branches throw when
	 * level is -1250795653 or more.
	 */
	static int executeOp (int scriptId, final ClientScript script, boolean mode, int level) {
		try {
			if (scriptId == 3800) {
				// Pushes 1 and selects the local settings when they exist; otherwise pushes 0 and
				// leaves the selection unchanged.
				if (null != LocalSettings.current) {
					if (level >= -1250795653) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
					SelectedSettings.current = LocalSettings.current;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				}
				return 1;
			}
			if (scriptId == 3801) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Pops a slot; a slot outside client.settingsSlots throws, and the error comes
				// back wrapped.
				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (client.settingsSlots[slot] != null) {
					if (level >= -1250795653) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
					SelectedSettings.current = client.settingsSlots[slot];
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				}
				return 1;
			}
			if (3802 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Opcodes from here on read SelectedSettings.current, so an earlier 3800 or 3801
				// must have selected it.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SelectedSettings.current.name;
				return 1;
			}
			if (3803 == scriptId) {
				int[] intStack = ScriptStack.intStack;
				int target = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int value;
				if (SelectedSettings.current.allowsGuests) {
					if (level >= -1250795653) throw new IllegalStateException();
					value = 1;
				} else {
					value = 0;
				}
				intStack[target] = value;
				return 1;
			}
			if (3804 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.talkRank;
				return 1;
			}
			if (scriptId == 3805) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.kickRank;
				return 1;
			}
			if (3806 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.shareRank;
				return 1;
			}
			if (3807 == scriptId) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.coinShare;
				return 1;
			}
			if (scriptId == 3809) {
				if (level >= -1250795653) throw new IllegalStateException();
				// The count, like the owner slots at 3815 and 3816 and the banned count at 3812,
				// is stored keyed and decoded by its multiplier.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.memberCount * 140570871;
				return 1;
			}
			if (scriptId == 3810) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SelectedSettings.current.memberNames[index];
				return 1;
			}
			if (3811 == scriptId) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.memberRanks[index];
				return 1;
			}
			if (scriptId == 3812) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -825482769 * SelectedSettings.current.bannedCount;
				return 1;
			}
			if (3813 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SelectedSettings.current.bannedNames[index];
				return 1;
			}
			if (3814 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStackSize -= -1421447063;
				// Three arguments are taken at once: index, start bit and end bit, in that stack
				// order.
				int index = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
				int startBit = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
				int endBit = ScriptStack.intStack[2 + -1820696693 * ScriptStack.intStackSize];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = MemberBits.read(SelectedSettings.current, index, startBit, endBit, -1463546714);
				return 1;
			}
			if (3815 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.ownerSlot * 279376077;
				return 1;
			}
			if (3816 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.replacementOwnerSlot * 45652951;
				return 1;
			}
			if (scriptId == 3817) {
				// Pops a name and pushes its member index.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.indexOfMember(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467], 1057418775);
				return 1;
			}
			if (scriptId == 3818) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Replaces the top value in place with the sorted slot at that position; the stack
				// size does not change.
				ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize - 1] = SelectedSettings.current.sortedMemberSlots(-630565057)[ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1]];
				return 1;
			}
			if (scriptId == 3819) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Pops two values and sends the second with the first as index; nothing is pushed.
				ScriptStack.intStackSize -= 484024390;
				int index = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
				SettingsCommands.sendMemberValue(ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1], index, 523391526);
				return 1;
			}
			if (scriptId == 3820) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedSettings.current.memberValues[index];
				return 1;
			}
			if (scriptId == 3821) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStackSize -= -1421447063;
				int index = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
				boolean enabled;
				// A second argument of exactly 1 means true; any other value means false.
				if (1 == ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1]) {
					if (level >= -1250795653) throw new IllegalStateException();
					enabled = true;
				} else {
					enabled = false;
				}
				FlagCommands.sendMemberFlag(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2], index, enabled, -1717992490);
				return 1;
			}
			if (3822 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				int[] intStack = ScriptStack.intStack;
				int target = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int value;
				if (SelectedSettings.current.memberFlags[index]) {
					if (level >= -1250795653) throw new IllegalStateException();
					value = 1;
				} else {
					value = 0;
				}
				intStack[target] = value;
				return 1;
			}
			if (3850 == scriptId) {
				if (null != LocalChannel.current) {
					if (level >= -1250795653) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
					SelectedChannel.current = LocalChannel.current;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				}
				return 1;
			}
			if (3851 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// A filled channel slot is selected and its slot is stored keyed, which 3859 reads
				// to address member actions.
				if (null != client.channels[slot]) {
					if (level >= -1250795653) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
					SelectedChannel.current = client.channels[slot];
					ScriptStack.selectedChannelSlot = slot * 21402611;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				}
				return 1;
			}
			if (3852 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SelectedChannel.current.name;
				return 1;
			}
			if (scriptId == 3853) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedChannel.current.type;
				return 1;
			}
			if (scriptId == 3854) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedChannel.current.joinMode;
				return 1;
			}
			if (scriptId == 3855) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedChannel.current.countMembers((short)27175);
				return 1;
			}
			if (scriptId == 3856) {
				if (level >= -1250795653) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Fetches the member at the popped index and pushes its formatted username.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = NameFormatter.format(((ClanMember)SelectedChannel.current.members.get(index)).username, 1280773647);
				return 1;
			}
			if (scriptId == 3857) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ((ClanMember)SelectedChannel.current.members.get(index)).rankIndex;
				return 1;
			}
			if (3858 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ((ClanMember)SelectedChannel.current.members.get(index)).world * -2016762539;
				return 1;
			}
			if (scriptId == 3859) {
				if (level >= -1250795653) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ChannelCommands.sendMemberAction(ScriptStack.selectedChannelSlot * -1135002309, index, (byte)14);
				return 1;
			}
			if (3860 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SelectedChannel.current.indexOfDisplayName(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467], (byte)1);
				return 1;
			}
			if (3861 == scriptId) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Like 3818, maps the top value through the sorted indices in place.
				ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1] = SelectedChannel.current.buildSortedIndices((byte)-34)[ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1]];
				return 1;
			}
			if (scriptId == 3890) {
				if (level >= -1250795653) throw new IllegalStateException();
				// Pushes 1 while a join request is pending, else 0.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = PendingJoin.request != null ? 1 : 0;
				return 1;
			}
			return 2;
		} catch (final RuntimeException ex) {
			throw ClientScript.wrapException(ex, "iu.ba(" + ')');
		}
	}
}
