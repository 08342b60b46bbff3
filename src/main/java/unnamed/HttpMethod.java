/*
 * Models an HTTP verb as five shared instances, each with an index, a name and two flags, and lets
 * them be read as numbers through the ValueReader methods. Only GET has hasBody false, and only
 * POST and GET have safe set true. Alongside these live static helpers for reading a four-float
 * array from JSON, copying display state between definitions, clearing camera state once it has
 * reached its target, mapping a tile coordinate under rotation, and building a table of weights.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpMethod implements ValueReader {

	public static final int maxRetries = 55;

	public static final HttpMethod POST;

	public static final HttpMethod GET;
	static final HttpMethod PUT;
	static final HttpMethod PATCH;
	static final int defaultTimeout = 58;

	int index;
	static final HttpMethod DELETE;

	static final int errorCode = 1004;

	boolean hasBody;

	boolean safe;
	static MapIconTypes stateHolder;
	String name;

	static ClanChannelImpl sessionCache;
	static {
		POST = new HttpMethod(0, "POST", true, true);
		GET = new HttpMethod(1, "GET", true, false);
		PUT = new HttpMethod(2, "PUT", false, true);
		PATCH = new HttpMethod(3, "PATCH", false, true);
		DELETE = new HttpMethod(4, "DELETE", false, true);
	}

	HttpMethod(int index, String name, boolean safe, boolean hasBody) {
		// The index is stored multiplied by a constant, and readByte, readCount and readValue
		// multiply it by another before returning it. Changing one constant without the other
		// changes what those readers return.
		this.index = index * -1539551423;
		this.name = name;
		this.safe = safe;
		this.hasBody = hasBody;
	}

	static float[] readFloatArray4(JSONObject object, String key, int unused) throws JSONException {
		try {
			// Any missing or non-numeric element falls back, index by index, to 0, 0, 1, 1. For
			// example, the array [0.5] gives {0.5, 0, 1, 1}.
			float[] values = new float[4];

			try {
				JSONArray array = object.getJSONArray(key);
				values[0] = (float)array.optDouble(0, 0.0D);
				values[1] = (float)array.optDouble(1, 0.0D);
				values[2] = (float)array.optDouble(2, 1.0D);
				values[3] = (float)array.optDouble(3, 1.0D);
			} catch (JSONException e) {
				values[0] = 0.0F;
				values[1] = 0.0F;
				values[2] = 1.0F;
				values[3] = 1.0F;
			}

			return values;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ae(" + ')');
		}
	}

	public String getName(byte unused) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ah(" + ')');
		}
	}

	@Override
	public int readByte(byte unused) {
		try {
			return this.index * 616054977;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ab(" + ')');
		}
	}

	/**
	 * Model, zoom, angles, offsets and recolour/retexture come from template. Name, category and
	 * value come from item. The arrays are shared by reference, not copied.
	 */
	public static void copyState(Definition target, Definition template, Definition item) {
		if (target == null) {
			target.getParams();
		}

		target.modelId = 1 * template.modelId;
		target.zoom = template.zoom * 1;
		target.rotationX = 1 * template.rotationX;
		target.rotationY = 1 * template.rotationY;
		target.rotationZ = template.rotationZ * 1;
		target.offsetX = 1 * template.offsetX;
		target.offsetY = template.offsetY * 1;
		target.recolorFrom = template.recolorFrom;
		target.recolorTo = template.recolorTo;
		target.retextureFrom = template.retextureFrom;
		target.retextureTo = template.retextureTo;
		target.name = item.name;
		// Kind comes from neither source but from ActionConstants.defaultKind, so the target does
		// not inherit the item's own kind.
		target.kind = ActionConstants.defaultKind;
		target.category = item.category;
		target.price = item.price * 1;
		// A note always stacks.
		target.stackable = 1789208379;
	}

	@Override
	public int readCount() {
		return 616054977 * this.index;
	}

	@Override
	public int readValue() {
		return 616054977 * this.index;
	}

	static final void resetClientState(short check) {
		try {
			// Issues the camera move and turn toward the target first, then compares the current
			// position and angles with the target. The state below is cleared only when all five
			// values match.
			CameraUtil.moveCamera(2000305701 * Display.cameraTargetX, 122762981 * CacheHolder.counter, 8352015 * FriendsChat.nextId, 1972787827);
			CameraUtil.turnCamera(1179126223 * Language.cameraTargetPitch, 380414627 * NodeComparator.cameraTargetYaw, 776162835);
			if(-1532322889 * CacheHelper.cameraX == 2000305701 * Display.cameraTargetX) {
				if(check <= 180) {
					throw new IllegalStateException();
				}

				if(122762981 * CacheHolder.counter == 2017961867 * RequestComparator.cameraY) {
					if(check <= 180) {
						return;
					}

					if(-634553563 * LoginScreen.cameraZ == 8352015 * FriendsChat.nextId) {
						if(check <= 180) {
							throw new IllegalStateException();
						}

						if(-719340383 * SoundCodec.cameraPitch == 1179126223 * Language.cameraTargetPitch && 380414627 * NodeComparator.cameraTargetYaw == 290695197 * Timer.cameraYaw) {
							if(check <= 180) {
								throw new IllegalStateException();
							}

							// Once the camera has arrived, every motion flag is cleared, speeds
							// and step counters are zeroed, and the path, look path and target
							// references are dropped.
							client.cameraMoving = false;
							client.cameraTurning = false;
							client.cameraFollowing = false;
							client.cameraLooking = false;
							client.cameraSpeed = 0;
							DecorObject.cameraAcceleration = 0;
							OverlayDefinition.counter = 0;
							Node2.baseSpeed = 0;
							BitmapGroup.cameraTurnSpeed = 0;
							SceneTileRenderer.frameCount = 0;
							ItemContainerStore.lastAccessId = 0;
							StringCodec.cameraStep = 0;
							PlayerAppearance.cameraTurnStep = 0;
							BoundedCollisionMap.activeCount = 0;
							client.cameraPath = null;
							client.cameraLookPath = null;
							client.cameraTarget = null;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ib(" + ')');
		}
	}

	boolean isSafe() {
		return this.safe;
	}

	/**
	 * Returns the same value as hasBody(). This variant only adds the exception wrapping.
	 */
	boolean isBodyAllowed(byte unused) {
		try {
			return this.hasBody;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ac(" + ')');
		}
	}

	boolean hasBody() {
		return this.hasBody;
	}

	boolean isSafeChecked(int unused) {
		try {
			return this.safe;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ad(" + ')');
		}
	}

	public static int mapIndex(int i, int j, int rotation, int width, int length, int orientation, int check) {
		try {
			// Odd orientations swap the footprint's width and length.
			if(1 == (orientation & 1)) {
				if(check == 1930528110) {
					throw new IllegalStateException();
				}

				int temp = length;
				length = width;
				width = temp;
			}

			// Rotation is taken modulo 4: 0 keeps i, 1 returns j, 2 mirrors i across the footprint
			// and 3 mirrors j. For example, rotation 2 with i = 1 and width 3 gives 7 - 1 - 2 = 4.
			if((rotation & 3) == 0) {
				if(check == 1930528110) {
					throw new IllegalStateException();
				}

				return i;
			} else if((rotation & 3) == 1) {
				if(check == 1930528110) {
					throw new IllegalStateException();
				}

				return j;
			} else {
				// After the swap above, an odd orientation makes rotation 2 mirror by the original
				// length and rotation 3 by the original width.
				return 2 == (rotation & 3)?7 - i - (width - 1):7 - j - (length - 1);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ay(" + ')');
		}
	}

	public static double[] computeWeights(double sigma, double centerValue, int n, short unused) {
		try {
			// Holds one weight per offset from -n to n, so n = 2 gives five entries, and offset 0
			// lands at index n. A negative n makes the size negative, so creating the array throws
			// NegativeArraySizeException.
			double[] values = new double[n * 2 + 1];
			int index = 0;

			for(int i = -n; i <= n; ++i) {
				double gaussian = BoundedMode.gaussian(i, sigma, centerValue);
				values[index++] = gaussian;
			}

			return values;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "as.ay(" + ')');
		}
	}

	public String getName() {
		return this.name;
	}
}
