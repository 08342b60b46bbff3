/*
 * Turns a JSON ad description into one AdMessage's state: NameDecoder image entries whose "src"
 * URL is queued on an AsyncUrlLoader, ViewportState label entries, behaviour entries, click
 * bounds, an endpoint and meta values split into integer and text maps. The parseMessage methods
 * pick the layout by version: below LEGACY_VERSION the content is nested under "message" with
 * "images" and "labels" arrays, otherwise single "image" and "label" objects sit at top level.
 * Each section is parsed in its own try block, so a failure clears only that section and parsing
 * goes on. The Checked forms add a guard argument and wrap runtime exceptions through
 * ClientScript.wrapException.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMessage {
	/**
	 * ViewportState entries added by loadLabels, addLabels, addLabelsTo and the single-label
	 * methods; cleared as a whole when a label section fails.
	 */
	ArrayList labels;
	/**
	 * NameDecoder entries, each holding the loader handle for its "src" URL and its placement
	 * rectangle.
	 */
	ArrayList images;
	/**
	 * Holds the parsed priority already multiplied by -158784309, as the parse methods write it;
	 * read it through getPriority or getPriorityChecked rather than directly.
	 */
	int priority = 0;
	
	/**
	 * Versions below this use the nested "message" layout; exactly this version also reads "id"
	 * and "priority"; higher versions use the flat layout without id or priority.
	 */
	static final int LEGACY_VERSION = 2;
	/**
	 * Taken from the behaviour object's "endpoint"; set to null by every reset path and whenever
	 * behaviour parsing fails.
	 */
	String endpoint;
	/**
	 * Four floats; the reset paths write 0, 0, 1, 1 into the existing array, while behaviour
	 * loading replaces the array with the one readFloatArray4 returns.
	 */
	float[] clickBounds;
	/**
	 * Meta key to integer; "true" and "false" text are stored as 1 and 0.
	 */
	Map intProperties;
	/**
	 * Meta key to any text value that is not a number or a boolean word.
	 */
	Map textProperties;
	String id;

	/**
	 * Filled by behaviour loading with RotatedBoundsFactory entries for integer or boolean values
	 * and LabelNode entries for other text.
	 */
	ArrayList behaviours = new ArrayList();

	public static final String DATE_INVALID_MESSAGE = "Date not valid.";
	static final int BUFFER_SIZE = 512;

	static List instances;

	/**
	 * Click bounds are replaced before "endpoint" is read, so a missing endpoint throws
	 * JSONException with new bounds already set. The key order from getNames is not guaranteed to
	 * follow the source text. Example: {"loop":3,"auto":"true","title":"Hi"} plus the two reserved
	 * keys gives (loop,3), (auto,1) and a LabelNode for title.
	 */
	void loadBehaviours(JSONObject behaviour) throws JSONException {
		if(behaviour == null)	return;
		clickBounds = HttpMethod.readFloatArray4(behaviour, "clickbounds", 674499231);
		endpoint = behaviour.getString("endpoint");
		// getNames returns one name per key, so the loop over behaviour.length() stays within arr.
		String[] arr = JSONObject.getNames(behaviour);
		for(int i=0; i<behaviour.length(); i++) {
			if(arr[i].equals("clickbounds"))	continue;
			if(arr[i].equals("endpoint"))	continue;
			try {
				// org.json's getInt also accepts numeric strings, so "3" written as text becomes
				// the integer 3; anything else falls through to the text branch.
				int temp = behaviour.getInt(arr[i]);
				behaviours.add(new RotatedBoundsFactory(this, arr[i], temp));
			} catch(Exception e) {
				try {
					String tempStr = behaviour.getString(arr[i]);
					if(tempStr.equals("true"))	
						behaviours.add(new RotatedBoundsFactory(this, arr[i], 1));
					else if(tempStr.equals("false")) 
						behaviours.add(new RotatedBoundsFactory(this, arr[i], 0));
					else 	
						behaviours.add(new LabelNode(this, arr[i], tempStr));
				} catch(Exception e1) {}
			}
		}
	}

	/**
	 * Returns id, which stays null until a message parsed at exactly LEGACY_VERSION supplies one.
	 */
	String getIdChecked(byte guard) {
		try {
			return id;
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ab(" + ')');
		}
	}

	/**
	 * Static form of addImagesChecked. guard must be positive: a zero or negative guard throws
	 * IllegalStateException, wrapped with tag "ix.ah(", even for a null array. A malformed URL
	 * skips only its own element, but a non-object element or a missing "src" throws JSONException
	 * and ends the loop with earlier images kept.
	 */
	public static void addImagesTo(AdMessage message, JSONArray array, AsyncUrlLoader loader, byte guard) throws JSONException {
		if(message == null) {
			message.addImagesChecked(array, loader, guard);
			return;
		}

		try {
			if(null == array) {
				if(guard <= 0)
					throw new IllegalStateException();
				return;
			}
			for(int i=0; i<array.length(); i++) {
				if(guard <= 0)
					throw new IllegalStateException();
				try {
					JSONObject temp = array.getJSONObject(i);
					NameDecoder tempDecoder = new NameDecoder(message);
					tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)61);
					tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
					message.images.add(tempDecoder);
				} catch(MalformedURLException e) {}
			}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ah(" + ')');
		}
	}

	/**
	 * Unchecked form of the image-array loop; a null array adds nothing.
	 */
	void addImages(JSONArray array, AsyncUrlLoader loader) throws JSONException
	{
		if(null == array)
			return;
		for(int i=0; i<array.length(); i++) {
			try {
				JSONObject temp = array.getJSONObject(i);
				NameDecoder tempDecoder = new NameDecoder(this);
				tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)124);
				tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
				images.add(tempDecoder);
			} catch(MalformedURLException e) {}
		}
	}

	/**
	 * Puts the message back to its empty state in place; clickBounds must already be allocated, as
	 * the constructor ensures.
	 */
	void reset(byte guard) {
		try {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
			images.clear();
			labels.clear();
			intProperties.clear();
			textProperties.clear();
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.au(" + ')');
		}
	}

	/**
	 * guard must be above 1839034476, but it is checked only on the nested-layout, meta and id
	 * paths. Returns false only when version is below LEGACY_VERSION and "message" is missing,
	 * after clearing all state; otherwise it returns true even when every section failed.
	 */
	boolean parseMessageChecked(JSONObject json, int version, AsyncUrlLoader loader, int guard) {
		try {

			JSONObject jsonMessage = json;
			if(version < LEGACY_VERSION) {
				if(guard <= 1839034476)
					throw new IllegalStateException();
				try {
					// From here on every lookup reads the nested object instead of json.
					jsonMessage = jsonMessage.getJSONObject("message");
				} catch(Exception e2) {
					reset((byte)36);
					return false;
				}

				try {
					addImagesTo(this, jsonMessage.getJSONArray("images"), loader, (byte)94);
				} catch(Exception e2) {
					// Clears the whole list, including images added by earlier calls on this
					// message, not just the ones from this call.
					images.clear();
				}

				try {
					loadLabels(jsonMessage.getJSONArray("labels"), 891932584);
				} catch(Exception e2) {
					labels.clear();
				}
			} else {
				try {
					// Flat layout: one "image" object read straight from json.
					addImage(jsonMessage.getJSONObject("image"), loader, 949081412);
				} catch(Exception e2) {
					images.clear();
				}

				try {
					addLabelChecked(jsonMessage.getJSONObject("label"), (byte)0);
				} catch(Exception e2) {
					labels.clear();
				}
			}

			try {
				// The negative guard passed here is what loadBehavioursChecked requires to do any
				// work.
				loadBehavioursChecked(jsonMessage.getJSONObject("behaviour"), (byte)-76);
			} catch(Exception e2){
				// A behaviour failure resets only endpoint, click bounds and behaviours; images
				// and labels stay.
				endpoint = null;
				clickBounds[0] = 0.0F;
				clickBounds[1] = 0.0F;
				clickBounds[2] = 1.0F;
				clickBounds[3] = 1.0F;
				behaviours.clear();
			}

			try {
				// optJSONObject gives null when "meta" is absent or not an object, so the property
				// maps are left as they were rather than cleared.
				if(jsonMessage.optJSONObject("meta")!=null){
					if(guard <= 1839034476)
						throw new IllegalStateException();
					loadMeta(jsonMessage.getJSONObject("meta"), -1732558071);
				}
			} catch(Exception e2) {
				intProperties.clear();
				textProperties.clear();
			}

			if(version == LEGACY_VERSION) {
				if(guard <= 1839034476)
					throw new IllegalStateException();
				try {
					// id is assigned before priority is parsed, so a bad priority still leaves the
					// new id set.
					id = jsonMessage.getString("id");
					// Example: "priority":"5" stores 5 * -158784309 with int wraparound; a
					// non-integer string throws NumberFormatException, which is swallowed and
					// leaves the previous priority.
					priority = -158784309*Integer.parseInt(jsonMessage.getString("priority"));
				} catch(Exception e) {}
			}

			return true;
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ad(" + ')');
		}
	}

	/**
	 * Adds one image from a single object. A malformed URL is ignored, while a missing "src"
	 * throws JSONException to the caller, which then clears every image.
	 */
	void addImage(JSONObject image, AsyncUrlLoader loader, int guard) throws JSONException {
		try {

			try {
				NameDecoder temp = new NameDecoder(this);
				temp.resource = loader.enqueue(new URL(image.getString("src")),(byte)88);
				temp.scratchBuffer = HttpMethod.readFloatArray4(image, "placement", 674499231);
				images.add(temp);
			} catch(MalformedURLException e) {}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ac(" + ')');
		}
	}

	/**
	 * Same steps as parseMessageChecked without the guard checks or exception wrapping.
	 */
	boolean parseMessage(JSONObject json, int version, AsyncUrlLoader loader) {
		JSONObject jsonMessage = json;

		if(version < LEGACY_VERSION) {
			try {
				jsonMessage = jsonMessage.getJSONObject("message");
			} catch(Exception e2) {
				reset((byte)56);
				return false;
			}

			try {
				addImagesTo(this, jsonMessage.getJSONArray("images"), loader, (byte)105);
			} catch(Exception e2) {
				images.clear();
			}
			try {
				loadLabels(jsonMessage.getJSONArray("labels"), 321091663);
			} catch(Exception e2) {
				labels.clear();
			}
		} else {
			try {
				addImage(jsonMessage.getJSONObject("image"), loader, 10342524);
			} catch(Exception e2) {
				images.clear();
			}
			try {
				addLabelChecked(jsonMessage.getJSONObject("label"), (byte)0);
			} catch(Exception e2) {
				labels.clear();
			}
		}

		try {
			loadBehavioursChecked(jsonMessage.getJSONObject("behaviour"), (byte)-95);
		} catch(Exception e2) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if(jsonMessage.optJSONObject("meta") != null)
				loadMeta(jsonMessage.getJSONObject("meta"), -1732558071);
		} catch(Exception e2) {
			intProperties.clear();
			textProperties.clear();
		}

		if(version == LEGACY_VERSION) {
			try {
				id = jsonMessage.getString("id");
				priority = -158784309*Integer.parseInt(jsonMessage.getString("priority"));
			} catch(Exception e) {}
		}

		return true;
	}

	/**
	 * Case-sensitive: "centre" gives 1, "bottom" or "right" gives 2, and anything else, such as
	 * "top", "left" or "Centre", gives 0. A null value throws NullPointerException.
	 */
	static int parseAlignment(String value) {
		if(value.equals("centre"))
			return 1;
		if(value.equals("bottom") || value.equals("right"))
			return 2;
		return 0;
	}

	/**
	 * guard must be negative, as every parse method passes; a zero or positive guard makes it
	 * throw or return early before any behaviour is added. With a negative guard it follows the
	 * same steps as loadBehaviours, wrapping runtime exceptions with tag "ix.aa(".
	 */
	void loadBehavioursChecked(JSONObject behaviour, byte guard) throws JSONException {
		try {
			if(behaviour == null) {
				if(guard >= 0)
					throw new IllegalStateException();
				return;
			}

			clickBounds = HttpMethod.readFloatArray4(behaviour, "clickbounds", 674499231);
			endpoint = behaviour.getString("endpoint");

			String[] arr = JSONObject.getNames(behaviour);
			for(int i = 0; i < behaviour.length(); i++) {
				if(guard >= 0)
					throw new IllegalStateException();
				if(arr[i].equals("clickbounds"))
					continue;
				if(guard >= 0)
					return;
				if(arr[i].equals("endpoint"))
					continue;
				if(guard >= 0)
					throw new IllegalStateException();

				try {
					int temp= behaviour.getInt(arr[i]);
					behaviours.add(new RotatedBoundsFactory(this, arr[i], temp));
				} catch(Exception e) {
					try {
						String tempStr = behaviour.getString(arr[i]);
						if(tempStr.equals("true"))
						{
							if(guard >= 0)
								return;
							behaviours.add(new RotatedBoundsFactory(this, arr[i], 1));
						}
						else if(tempStr.equals("false"))
						{
							if(guard >= 0)
								throw new IllegalStateException();
							behaviours.add(new RotatedBoundsFactory(this, arr[i], 0));
						}
						else
							behaviours.add(new LabelNode(this, arr[i], tempStr));
					} catch(Exception e2){}
				}
			}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.aa(" + ')');
		}
	}

	/**
	 * A numeric value is stored in intProperties, "true" and "false" as 1 and 0, and any other
	 * text in textProperties. guard must equal -1732558071, the value every parse method passes.
	 */
	void loadMeta(JSONObject meta, int guard) throws JSONException {
		try {

			// For an empty object getNames returns null, but length() is then 0, so the array is
			// never indexed.
			String[] arr = JSONObject.getNames(meta);
			for(int i=0; i<meta.length(); i++) {
				try {
					// getInt also accepts numeric strings, so a text value "12" is stored here as
					// 12.
					int temp = meta.getInt(arr[i]);
					intProperties.put(arr[i],temp);
				} catch(Exception e) {
					try {
						// optString converts non-string values to text, so a JSON boolean also
						// reaches the "true" and "false" checks.
						String tempStr = meta.optString(arr[i]);
						if(tempStr.equals("true")) {
							if(guard != -1732558071)
								throw new IllegalStateException();
							intProperties.put(arr[i],1);
						}
						else if(tempStr.equals("false")) {
							if(guard != -1732558071)
								throw new IllegalStateException();
							intProperties.put(arr[i],0);
						}
						else
							textProperties.put(arr[i],tempStr);
					} catch(Exception e1) {}
				}
			}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.as(" + ')');
		}
	}

	String getId() {
		return id;
	}

	/**
	 * Same reset as reset(byte) without the exception wrapper.
	 */
	void clearState()
	{
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intProperties.clear();
		textProperties.clear();
	}

	/**
	 * Same reset as reset(byte) without the exception wrapper.
	 */
	void resetState() {
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intProperties.clear();
		textProperties.clear();
	}

	/**
	 * Each missing or non-numeric index takes its default: 0 for the first two and 1 for the last
	 * two. Example: [0.2, 0.3] gives {0.2, 0.3, 1, 1}; a missing key or a non-array value gives
	 * {0, 0, 1, 1}.
	 */
	static float[] readBounds(JSONObject json, String key) throws JSONException {
		float[] bounds = new float[4];
		try {
			JSONArray arr = json.getJSONArray(key);
			bounds[0] = (float)(arr.optDouble(0,0));
			bounds[1] = (float)(arr.optDouble(1,0));
			bounds[2] = (float)(arr.optDouble(2,1));
			bounds[3] = (float)(arr.optDouble(3,1));

		} catch(JSONException e) {
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
		}
		return bounds;
	}

	/**
	 * guard -969671232 throws IllegalStateException for any non-empty array. Each entry needs
	 * "text", "align_x", "align_y" and "font"; a missing one throws JSONException and keeps the
	 * entries added before it.
	 */
	void loadLabels(JSONArray array, int guard) throws JSONException{
		try {

			if(array == null)	{
				if(guard == -969671232)
					return;
				return;
			}
			for(int i=0; i<array.length(); i++) {
				if(guard == -969671232)
					throw new IllegalStateException();
				JSONObject temp = array.getJSONObject(i);
				ViewportState tempS = new ViewportState(this);
				tempS.label = temp.getString("text");
				// The alignment code and the font number are stored multiplied by fixed constants,
				// so readers must use the matching multipliers.
				tempS.hashSeed = NullSafeComparator.parseAlignment(temp.getString("align_x"),207093425) * -1628698085;
				tempS.mixSeed = NullSafeComparator.parseAlignment(temp.getString("align_y"),1026914494) * -1454576673;
				tempS.counter = temp.getInt("font") * 125457581;
				tempS.bounds = HttpMethod.readFloatArray4(temp, "placement", 674499231);
				labels.add(tempS);
			}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ao(" + ')');
		}
	}

	/**
	 * Same steps as parseMessage.
	 */
	boolean parseMessageAlt(JSONObject json, int version, AsyncUrlLoader loader) {
		JSONObject jsonMessage = json;

		if(version < LEGACY_VERSION) {
			try {
				jsonMessage = jsonMessage.getJSONObject("message");
			} catch(Exception e2) {
				reset((byte)82);
				return false;
			}

			try {
				addImagesTo(this, jsonMessage.getJSONArray("images"), loader, (byte)94);
			} catch(Exception e2){
				images.clear();
			}
			try {
				loadLabels(jsonMessage.getJSONArray("labels"), -200217060);
			} catch(Exception e2) {
				labels.clear();
			}
		} else {
			try {
				addImage(jsonMessage.getJSONObject("image"), loader, -1689832555);
			} catch(Exception e) {
				images.clear();
			}
			try {
				addLabelChecked(jsonMessage.getJSONObject("label"), (byte)0);
			} catch(Exception e) {
				labels.clear();
			}
		}

		try {
			loadBehavioursChecked(jsonMessage.getJSONObject("behaviour"), (byte)-7);
		} catch(Exception e2) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if(jsonMessage.optJSONObject("meta") != null)
				loadMeta(jsonMessage.getJSONObject("meta"), -1732558071);
		} catch(Exception e2) {
			intProperties.clear();
			textProperties.clear();
		}

		if(version == LEGACY_VERSION) {
			try {
				id = jsonMessage.getString("id");
				priority = -158784309*Integer.parseInt(jsonMessage.getString("priority"));
			} catch(Exception e) {}
		}

		return true;
	}

	void appendImages(JSONArray array, AsyncUrlLoader loader) throws JSONException
	{
		if(null == array)	return;
		for(int i=0; i<array.length(); i++) {
			try {
				JSONObject temp = array.getJSONObject(i);
				NameDecoder tempDecoder = new NameDecoder(this);
				tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)83);
				tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
				images.add(tempDecoder);
			} catch(MalformedURLException e) {}
		}

	}

	/**
	 * Replaces the vertex arrays with ones of vertexCount entries and the face index and colour
	 * arrays with ones of faceCount entries, discarding their old contents. The texture arrays are
	 * replaced only when textureFaceCount is positive; otherwise they keep their previous values.
	 */
	public static void allocateBuffers(ModelData model, int vertexCount, int faceCount, int textureFaceCount) {

		if(model == null)
			model.allocate(vertexCount, vertexCount, vertexCount);
		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		model.faceColor1 = new int[faceCount];
		model.faceColor2 = new int[faceCount];
		model.faceColor3 = new int[faceCount];
		if(textureFaceCount > 0) {
			model.textureVertex1 = new int[textureFaceCount];
			model.textureVertex2 = new int[textureFaceCount];
			model.textureVertex3 = new int[textureFaceCount];
		}
	}

	/**
	 * The result is simply job.isEmpty().
	 */
	public static boolean isReady(LinkedNodeList job) {
		if(job == null)
			return job.isEmpty();
		return job.isEmpty();
	}

	/**
	 * Same steps as parseMessage.
	 */
	boolean parseMessageOne(JSONObject json, int version, AsyncUrlLoader loader) {
		JSONObject jsonMessage = json;

		if(version < LEGACY_VERSION) {
			try {
				jsonMessage = jsonMessage.getJSONObject("message");
			} catch(Exception e2) {
				reset((byte)53);
				return false;
			}

			try {
				addImagesTo(this, jsonMessage.getJSONArray("images"), loader, (byte)86);
			} catch(Exception e2){
				images.clear();
			}
			try {
				loadLabels(jsonMessage.getJSONArray("labels"), 1130832154);
			} catch(Exception e2){
				labels.clear();
			}
		} else {
			try {
				addImage(jsonMessage.getJSONObject("image"), loader, -1514406453);
			} catch(Exception e) {
				images.clear();
			}
			try {
				addLabelChecked(jsonMessage.getJSONObject("label"), (byte)0);
			} catch(Exception e) {
				labels.clear();
			}
		}

		try {
			loadBehavioursChecked(jsonMessage.getJSONObject("behaviour"), (byte)-103);
		} catch(Exception e2) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if(jsonMessage.optJSONObject("meta") != null)
				loadMeta(jsonMessage.getJSONObject("meta"), -1732558071);
		} catch(Exception e2) {
			intProperties.clear();
			textProperties.clear();
		}

		if(version == LEGACY_VERSION) {
			try {
				id = jsonMessage.getString("id");
				priority = -158784309*Integer.parseInt(jsonMessage.getString("priority"));
			} catch(Exception e) {}
		}

		return true;
	}

	/**
	 * Same conversion as loadMeta without the guard check or wrapping.
	 */
	void loadMetaValues(JSONObject meta) throws JSONException {
		String[] arr = JSONObject.getNames(meta);
		for(int i=0; i<meta.length(); i++) {
			try {
				int temp = meta.getInt(arr[i]);
				intProperties.put(arr[i],temp);
			} catch(Exception e) {
				try {
					String tempStr = meta.optString(arr[i]);
					if(tempStr.equals("true"))
						intProperties.put(arr[i],1);
					else if(tempStr.equals("false"))
						intProperties.put(arr[i],0);
					else
						textProperties.put(arr[i],tempStr);
				} catch(Exception e1) {}
			}
		}
	}

	// priority is kept scrambled by a multiplier and decoded on read
	int getPriorityChecked(int guard) {
		// Multiplying by -251584285 turns the stored value back into the parsed number.
		try {
			return -251584285 * priority;
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ay(" + ')');
		}
	}

	/**
	 * Same image loop as addImages.
	 */
	void addImageEntries(JSONArray array, AsyncUrlLoader loader) throws JSONException {
		if(null == array)	return;
		for(int i=0; i<array.length(); i++) {
			try {
				JSONObject temp = array.getJSONObject(i);
				NameDecoder tempDecoder = new NameDecoder(this);
				tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)124);
				tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
				images.add(tempDecoder);
			} catch(MalformedURLException e) {}
		}
	}

	/**
	 * clickBounds starts as all zeros, not the 0, 0, 1, 1 rectangle the reset paths write;
	 * behaviours is initialised at its declaration.
	 */
	AdMessage() {
		images = new ArrayList();
		labels = new ArrayList();
		endpoint = null;
		clickBounds = new float[4];
		intProperties = new HashMap();
		textProperties = new HashMap();
	}

	/**
	 * Uses strict getters like loadLabels but multiplies align_y and font by different constants
	 * than loadLabels and addLabelChecked.
	 */
	void addLabels(JSONArray array) throws JSONException {
		if(array == null)	return;
		for(int i=0; i<array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			ViewportState tempS = new ViewportState(this);
			tempS.label = temp.getString("text");
			tempS.hashSeed = NullSafeComparator.parseAlignment(temp.getString("align_x"),1771378006) * -1628698085;
			tempS.mixSeed = NullSafeComparator.parseAlignment(temp.getString("align_y"),-382364951) * -1279918577;
			tempS.counter = temp.getInt("font") * -659781851;
			tempS.bounds = HttpMethod.readFloatArray4(temp, "placement", 674499231);
			labels.add(tempS);
		}
	}

	/**
	 * Lenient: the opt getters give "" for missing text or alignment and 0 for a missing font
	 * instead of throwing.
	 */
	void addLabel(JSONObject label) throws JSONException {
		ViewportState temp = new ViewportState(this);
		temp.label = label.optString("text");
		temp.hashSeed = NullSafeComparator.parseAlignment(label.optString("align_x"),717840038) * -1628698085;
		temp.mixSeed = NullSafeComparator.parseAlignment(label.optString("align_y"),533067250) * 472341981;
		temp.counter = label.optInt("font") * 1028828334;
		temp.bounds = HttpMethod.readFloatArray4(label, "placement", 674499231);
		labels.add(temp);
	}

	/**
	 * Static loop over a label array with loadLabels' constants and no guard; a null array adds
	 * nothing.
	 */
	public static void addLabelsTo(AdMessage message, JSONArray array) throws JSONException {
		if(message == null)	message.addLabels(array);
		if(array == null)	return;
		for(int i=0; i<array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			ViewportState tempS = new ViewportState(message);
			tempS.label = temp.getString("text");
			tempS.hashSeed = NullSafeComparator.parseAlignment(temp.getString("align_x"),-1592100085) * -1628698085;
			tempS.mixSeed = NullSafeComparator.parseAlignment(temp.getString("align_y"),-374634986) * -1454576673;
			tempS.counter = temp.getInt("font") * 125457581;
			tempS.bounds = HttpMethod.readFloatArray4(temp, "placement", 674499231);
			message.labels.add(tempS);
		}
	}

	/**
	 * Same lenient single-label steps and constants as addLabelChecked.
	 */
	void appendLabel(JSONObject label) throws JSONException {
		ViewportState temp = new ViewportState(this);
		temp.label = label.optString("text");
		temp.hashSeed = NullSafeComparator.parseAlignment(label.optString("align_x"),1270579737) * -1628698085;
		temp.mixSeed = NullSafeComparator.parseAlignment(label.optString("align_y"),1423416004) * -1454576673;
		temp.counter = label.optInt("font") * 125457581;
		temp.bounds = HttpMethod.readFloatArray4(label, "placement", 674499231);
		labels.add(temp);
	}

	/**
	 * Static single-image add; a malformed URL adds nothing, while a missing "src" throws
	 * JSONException.
	 */
	public static void addImageTo(AdMessage message, JSONObject image, AsyncUrlLoader loader) throws JSONException {
		if(message == null)	message.addLabel(image);
		try {
			NameDecoder temp = new NameDecoder(message);
			temp.resource = loader.enqueue(new URL(image.getString("src")), (byte)50);
			temp.scratchBuffer = HttpMethod.readFloatArray4(image, "placement", 674499231);
			message.images.add(temp);
		} catch(MalformedURLException e) {}
	}

	/**
	 * Same lenient single-label steps and constants as addLabelChecked.
	 */
	void addLabelFrom(JSONObject label) throws JSONException {
		ViewportState temp = new ViewportState(this);
		temp.label = label.optString("text");
		temp.hashSeed = NullSafeComparator.parseAlignment(label.optString("align_x"),1963971386) * -1628698085;
		temp.mixSeed = NullSafeComparator.parseAlignment(label.optString("align_y"),2005539330) * -1454576673;
		temp.counter = label.optInt("font") * 125457581;
		temp.bounds = HttpMethod.readFloatArray4(label, "placement", 674499231);
		labels.add(temp);
	}
	/**
	 * Same conversion as loadMeta without the guard check or wrapping.
	 */
	void readMetaFields(JSONObject meta) throws JSONException {
		String[] arr = JSONObject.getNames(meta);
		for(int i=0; i<meta.length(); i++) {
			try {
				int temp = meta.getInt(arr[i]);
				intProperties.put(arr[i],temp);
			} catch(Exception e) {
				try {
					String tempStr = meta.optString(arr[i]);
					if(tempStr.equals("true"))
						intProperties.put(arr[i],1);
					else if(tempStr.equals("false"))
						intProperties.put(arr[i],0);
					else
						textProperties.put(arr[i],tempStr);
				} catch(Exception e1) {}
			}
		}
	}

	/**
	 * Same steps as loadBehaviours.
	 */
	void readBehaviours(JSONObject behaviour) throws JSONException{
		if(behaviour == null)	return;
		clickBounds = HttpMethod.readFloatArray4(behaviour, "clickbounds", 674499231);
		endpoint = behaviour.getString("endpoint");
		String[] arr = JSONObject.getNames(behaviour);
		for(int i=0; i<behaviour.length(); i++) {
			if(arr[i].equals("clickbounds"))	continue;
			if(arr[i].equals("endpoint"))	continue;
			try {
				int temp = behaviour.getInt(arr[i]);
				behaviours.add(new RotatedBoundsFactory(this, arr[i], temp));
			} catch(Exception e) {
				try {
					String tempStr = behaviour.getString(arr[i]);
					if(tempStr.equals("true"))	behaviours.add(new RotatedBoundsFactory(this, arr[i], 1));
					else if(tempStr.equals("false")) behaviours.add(new RotatedBoundsFactory(this, arr[i], 0));
					else 	behaviours.add(new LabelNode(this, arr[i], tempStr));
				} catch(Exception e1) {}
			}
		}
	}

	/**
	 * Same steps as parseMessage.
	 */
	boolean parseMessageTwo(JSONObject json, int version, AsyncUrlLoader loader) {
		JSONObject jsonMessage = json;

		if(version < LEGACY_VERSION) {
			try {
				jsonMessage = jsonMessage.getJSONObject("message");
			} catch(Exception e2) {
				reset((byte)76);
				return false;
			}

			try {
				addImagesTo(this, jsonMessage.getJSONArray("images"), loader, (byte)73);
			} catch(Exception e2) {
				images.clear();
			}
			try {
				loadLabels(jsonMessage.getJSONArray("labels"), 1165355414);
			} catch(Exception e2) {
				labels.clear();
			}
		} else {
			try {
				addImage(jsonMessage.getJSONObject("image"), loader, 462135150);
			} catch(Exception e2) {
				images.clear();
			}
			try {
				addLabelChecked(jsonMessage.getJSONObject("label"), (byte)0);
			} catch(Exception e2) {
				labels.clear();
			}
		}

		try {
			loadBehavioursChecked(jsonMessage.getJSONObject("behaviour"), (byte)-23);
		} catch(Exception e2){
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if(jsonMessage.optJSONObject("meta") != null)
				loadMeta(jsonMessage.getJSONObject("meta"), -1732558071);
		} catch(Exception e2) {
			intProperties.clear();
			textProperties.clear();
		}

		if(version == LEGACY_VERSION) {
			try {
				id = jsonMessage.getString("id");
				priority = -158784309*Integer.parseInt(jsonMessage.getString("priority"));
			} catch(Exception e) {}
		}

		return true;
	}

	/**
	 * Lenient label reader used for the flat layout by every parse method; guard is not checked,
	 * and runtime exceptions are wrapped with tag "ix.af(".
	 */
	void addLabelChecked(JSONObject label, byte guard) throws JSONException{
		try {
			ViewportState temp = new ViewportState(this);
			temp.label = label.optString("text");
			temp.hashSeed = NullSafeComparator.parseAlignment(label.optString("align_x"),-1164588930) * -1628698085;
			temp.mixSeed = NullSafeComparator.parseAlignment(label.optString("align_y"),-849587736) * -1454576673;
			temp.counter = label.optInt("font") * 125457581;
			temp.bounds = HttpMethod.readFloatArray4(label, "placement", 674499231);
			labels.add(temp);
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.af(" + ')');
		}
	}

	/**
	 * Same reset as reset(byte) without the exception wrapper.
	 */
	void clearContent()
	{
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intProperties.clear();
		textProperties.clear();
	}

	/**
	 * Same defaults as readBounds.
	 */
	static float[] readRect(JSONObject json, String key) throws JSONException {
		float[] bounds = new float[4];
		try {
			JSONArray arr = json.getJSONArray(key);
			bounds[0] = (float)(arr.optDouble(0,0));
			bounds[1] = (float)(arr.optDouble(1,0));
			bounds[2] = (float)(arr.optDouble(2,1));
			bounds[3] = (float)(arr.optDouble(3,1));

		} catch(JSONException e) {
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
		}
		return bounds;
	}

	/**
	 * Same defaults as readBounds.
	 */
	static float[] readClickBounds(JSONObject json, String key) throws JSONException {
		float[] bounds = new float[4];
		try {
			JSONArray arr = json.getJSONArray(key);
			bounds[0] = (float)(arr.optDouble(0,0));
			bounds[1] = (float)(arr.optDouble(1,0));
			bounds[2] = (float)(arr.optDouble(2,1));
			bounds[3] = (float)(arr.optDouble(3,1));

		} catch(JSONException e) {
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
		}
		return bounds;
	}

	/**
	 * Unwrapped form of getPriorityChecked.
	 */
	int getPriority() {

		return -251584285 * priority;

	}

	/**
	 * Same defaults as readBounds.
	 */
	static float[] parseBounds(JSONObject json, String key) throws JSONException {
		float[] bounds = new float[4];
		try {
			JSONArray arr = json.getJSONArray(key);
			bounds[0] = (float)(arr.optDouble(0,0));
			bounds[1] = (float)(arr.optDouble(1,0));
			bounds[2] = (float)(arr.optDouble(2,1));
			bounds[3] = (float)(arr.optDouble(3,1));

		} catch(JSONException e) {
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
		}
		return bounds;
	}

	/**
	 * Same mapping as parseAlignment.
	 */
	static int parseAlignmentValue(String value) {
		if(value.equals("centre"))
			return 1;
		if(value.equals("bottom") || value.equals("right"))
			return 2;
		return 0;
	}

	/**
	 * Static image-array loop with the same skipping rules as addImages.
	 */
	public static void addImagesInto(AdMessage message, JSONArray array, AsyncUrlLoader loader) throws JSONException{
		if(message == null) {
			message.clearState();
		}
		if(null == array)	return;
		for(int i=0; i<array.length(); i++) {
			try {
				JSONObject temp = array.getJSONObject(i);
				NameDecoder tempDecoder = new NameDecoder(message);
				tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)24);
				tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
				message.images.add(tempDecoder);
			} catch(MalformedURLException e) {}
		}
	}

	/**
	 * Same mapping as parseAlignment.
	 */
	static int parseAlignmentCode(String value) {
		if(value.equals("centre"))
			return 1;
		if(value.equals("bottom") || value.equals("right"))
			return 2;
		return 0;
	}
	/**
	 * Instance form of addImagesTo: same positive guard rule, same per-element skipping, and the
	 * same wrapper tag.
	 */
	void addImagesChecked(JSONArray array, AsyncUrlLoader loader, byte guard) {
		try {
			if(null == array) {
				if(guard <= 0)
					throw new IllegalStateException();
				return;
			}
			for(int i=0; i<array.length(); i++) {
				if(guard <= 0)
					throw new IllegalStateException();
				try {
					JSONObject temp = array.getJSONObject(i);
					NameDecoder tempDecoder = new NameDecoder(this);
					tempDecoder.resource = loader.enqueue(new URL(temp.getString("src")), (byte)61);
					tempDecoder.scratchBuffer = HttpMethod.readFloatArray4(temp, "placement", 674499231);
					images.add(tempDecoder);
				} catch(MalformedURLException e) {}
			}
		} catch (RuntimeException ex) {
			throw ClientScript.wrapException(ex, "ix.ah(" + ')');
		}
	}
}
