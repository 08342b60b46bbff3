/*
 * Holds six camera-mode constants that report a stored step through the ValueReader methods, a
 * bit-17 test, and the per-tick camera update. updateCamera works only on shared static state:
 * RestThreadFactory.counter and SlotRecord.lastIndex as camera x and z, ByteUtil.cameraY, and the
 * client's focus, speed, yaw and pitch fields, calling a client change hook after most writes.
 * Mode 0 eases the camera toward a focused player, npc or entity; mode 1 moves a free camera from
 * held keys; both then update yaw and pitch speeds from a mouse drag or keys and apply them. Each
 * stored int is written through one constant factor and read back through its paired factor.
 */
package unnamed;

/**
 * Each instance keeps an index and a step, both stored scaled; all three ValueReader reads return
 * the step recovered with the same factor.
 */
public class CameraMode implements ValueReader {

	final int index;

	final int step;

	CameraMode(int index, int step) {
		this.index = index * 875136651;
		this.step = step * 739532013;
	}

	@Override
	public int readValue() {
		return -1129291547 * this.step;
	}

	@Override
	public int readByte(byte b) {
		try {
			return step * -1129291547;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "db.ab(" + ')');
		}
	}

	@Override
	public int readCount() {
		return step * -1129291547;
	}

	/**
	 * Shifting right by 17 and masking with 1 leaves only bit 17, so 0x20000 gives true and
	 * 0x1FFFF gives false.
	 */
	static boolean isFlagSet(long value) {
		try {
			return 1 == (int) (value >>> 17 & 1L);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "db.ac(" + ')');
		}
	}

	/**
	 * Builds a fresh array on each call, ordered FREE, FOLLOW, NONE, FIXED, LOCKED, SMOOTH, which
	 * is not index order.
	 */
	static CameraMode[] values() {
		return new CameraMode[]{FREE, FOLLOW, NONE, FIXED, LOCKED, SMOOTH};
	}

	/**
	 * guard must equal 287103962: on a mismatch some branches throw IllegalStateException and
	 * others return early, possibly after the position work of this call is already done. Position
	 * work runs first, then rotation.
	 */
	static final void updateCamera(int guard) {
		try {
			if (0 == client.cameraMode * 88002771) {
				if (guard != 287103962) {
					throw new IllegalStateException();
				}
				// Camera following the focused entity
				Scene scene = client.scenes.get(client.currentSceneId * 999219323, (byte) -13);
				// A missing scene entry falls back to the top-level scene, so scene is non-null
				// below.
				if (scene == null) {
					scene = ObjectDefinition4.topLevelScene;
				}

				Renderable2 camera = null;
				// focusType picks the collection that focusIndex is looked up in: 0 players, 1
				// npcs, 2 entities; any other value leaves camera null and the active camera is
				// used.
				switch (ArchiveCache.fontLoader.focusType * 1837252563) {
				case 0 -> camera = (Renderable2) scene.players.get(client.focusIndex * -307447559);
				case 1 -> camera = (Renderable2) scene.npcs.get(client.focusIndex * -307447559);
				case 2 -> camera = (Renderable2) scene.entities.get(client.focusIndex * -307447559);
				}

				if (null == camera) {
					camera = BezierMath.activeCamera;
				}

				client.focusX = camera.getPriorityAt((byte) -74) * 380488149;
				client.focusZ = camera.getDepthAt(1017918393) * -986902493;

				// Outside the top-level scene the focus is mapped through resolveLocation. The pooled
				// vector is returned only after x and z have been read from it.
				if (scene != ObjectDefinition4.topLevelScene) {
					Vec3 location = LocationSetting.resolveLocation(scene, camera.getPriorityAt((byte) 21), camera.getDepthAt(-1064559449), -1298657196);
					client.focusX = (int) location.x * 380488149;
					client.focusZ = (int) location.z * -986902493;
					location.pushToPool(285026191);
				}

				// slot serves as the plane for every height lookup in this branch.
				int slot = camera.getSlot(640118507);
				// Ease towards the focus when close, otherwise jump to it
				if (RestThreadFactory.counter * -288890197 - -1152309379 * client.focusX >= -500 && -288890197 * RestThreadFactory.counter - -1152309379 * client.focusX <= 500 && -495730721 * SlotRecord.lastIndex - client.focusZ * 89923467 >= -500 && -495730721 * SlotRecord.lastIndex - client.focusZ * 89923467 <= 500) {
					// Within 500 units on both x and z, each axis closes one sixteenth of its gap
					// per call, e.g. x 1000 toward focus 1320 moves by 20 to 1020; a gap under 16
					// gives a step of 0.
					if (RestThreadFactory.counter * -288890197 != client.focusX * -1152309379) {
						RestThreadFactory.counter += 1975060483 * (((client.focusX * -1152309379 - -288890197 * RestThreadFactory.counter) / 16));
						client.onCameraXChanged(-1);
					}

					if (89923467 * client.focusZ != SlotRecord.lastIndex * -495730721) {
						SlotRecord.lastIndex += (client.focusZ * 89923467 - SlotRecord.lastIndex * -495730721) / 16 * 2137832479;
						client.onCameraZChanged(-1);
					}
				} else {
					// Beyond 500 units on either axis, both coordinates jump straight to the
					// focus.
					RestThreadFactory.counter = client.focusX * 1703173751;
					client.onCameraXChanged(-1);
					SlotRecord.lastIndex = client.focusZ * -1862933035;
					client.onCameraZChanged(-1);
				}

				// One tile spans 128 units, so x 1300 lies in tile 10.
				int tileX = -288890197 * RestThreadFactory.counter >> 7;
				int tileY = -495730721 * SlotRecord.lastIndex >> 7;
				int tileHeight = SceneRenderer.interpolateHeight(ObjectDefinition4.topLevelScene, RestThreadFactory.counter * -288890197, SlotRecord.lastIndex * -495730721, slot, 1092236437);

				int maxDeltaHeight = 0;
				// The 9x9 scan from tile-4 to tile+4 runs only when it stays within indices 0 to
				// 103; near the edges maxDeltaHeight stays 0.
				if (tileX > 3 && tileY > 3 && tileX < 100 && tileY < 100) {
					for (int x = tileX - 4; x <= 4 + tileX; ++x) {
						for (int y = tileY - 4; y <= tileY + 4; ++y) {
							int referenceSlot = slot;
							// On planes below 3, a tile whose plane-1 flags have the 2 bit set is
							// compared with the plane above.
							if (referenceSlot < 3 && 2 == (ObjectDefinition4.topLevelScene.flags[1][x][y] & 2)) {
								referenceSlot++;
							}
							// maxDeltaHeight ends as the largest amount by which tileHeight
							// exceeds any height in the scanned area.
							int deltaHeight = tileHeight - ObjectDefinition4.topLevelScene.heights[referenceSlot][x][y];
							if (deltaHeight > maxDeltaHeight) {
								maxDeltaHeight = deltaHeight;
							}
						}
					}
				}

				// The target is 192 times that amount, clamped to 32768..98048; e.g. 300 gives
				// 57600, while 100 gives 19200 and is raised to 32768.
				int smoothHeight = maxDeltaHeight * 192;
				if (smoothHeight > 98048) {
					smoothHeight = 98048;
				}

				if (smoothHeight < 32768) {
					smoothHeight = 32768;
				}

				// followHeight moves up by a 24th of the gap but down by only an 80th, so a +2400
				// gap adds 100 while a -2400 gap subtracts 30.
				if (smoothHeight > -8836719 * client.followHeight) {
					client.followHeight += 1525593969 * ((smoothHeight - -8836719 * client.followHeight) / 24);
					client.onFollowHeightChanged(-1);
				} else if (smoothHeight < client.followHeight * -8836719) {
					client.followHeight += 1525593969 * ((smoothHeight - -8836719 * client.followHeight) / 80);
					client.onFollowHeightChanged(-1);
				}

				// focusHeight uses the focus position, not the eased camera position.
				client.focusHeight = SceneRenderer.interpolateHeight(ObjectDefinition4.topLevelScene, client.focusX * -1152309379, client.focusZ * 89923467, slot, -314356370) * -1101096149;
				// Camera height is the ground under the focus minus cameraHeightOffset.
				// Folded arithmetic: cameraY = focusHeight - cameraHeightOffset, both read through their own factors.
				ByteUtil.cameraY = client.focusHeight * 477555497 - client.cameraHeightOffset * -50450217;
				client.onCameraYChanged(-1);
			} else if (1 == 88002771 * client.cameraMode) {
				if (guard != 287103962) {
					return;
				}
				// Free-moving camera
				if (client.snapFreeCamera && null != BezierMath.activeCamera) {
					// Snapping uses the first path tile and happens only if it lies within 0..103;
					// snapFreeCamera is cleared only then, so the snap is retried on later calls.
					int tileX = BezierMath.activeCamera.pathX[0];
					int tileY = BezierMath.activeCamera.pathY[0];

					if (tileX >= 0 && 104 > tileX && tileY >= 0 && 104 > tileY) {
						RestThreadFactory.counter = -1652774559 * BezierMath.activeCamera.x;
						client.onCameraXChanged(-1);

						int tileHeight = SceneRenderer.interpolateHeight(ObjectDefinition4.topLevelScene, BezierMath.activeCamera.x * 406046155, 413352991 * BezierMath.activeCamera.y, ObjectDefinition4.topLevelScene.plane * -2066943567, -750917944) - -1573787523 * client.cameraHeightOffset;
						// Here cameraY is only lowered: it changes only when ground height minus
						// the offset is below it.
						if (tileHeight < ByteUtil.cameraY * 273449675) {
							ByteUtil.cameraY = -1888922909 * tileHeight;
							client.onCameraYChanged(-1);
						}

						SlotRecord.lastIndex = -2096191 * BezierMath.activeCamera.y;
						client.onCameraZChanged(-1);
						client.snapFreeCamera = false;
					}
				}

				// deltaYaw stays -1 with no direction key; the two key pairs combine into eight
				// directions in steps of 256, where 2048 is a full turn as the 0x7ff mask below
				// shows, e.g. 33 with 48 gives 1792 and 48 alone gives 1536.
				int deltaYaw = -1;
				if (client.keyboard.isKeyDown(33, -1069601436)) {
					deltaYaw = 0;
				} else if (client.keyboard.isKeyDown(49, -1895752059)) {
					deltaYaw = 1024;
				}

				if (client.keyboard.isKeyDown(48, 146793478)) {
					if (deltaYaw == 0) {
						deltaYaw = 1792;
					} else if (1024 == deltaYaw) {
						deltaYaw = 1280;
					} else {
						deltaYaw = 1536;
					}
				} else if (client.keyboard.isKeyDown(50, -1436079391)) {
					if (0 == deltaYaw) {
						deltaYaw = 256;
					} else if (1024 == deltaYaw) {
						deltaYaw = 768;
					} else {
						deltaYaw = 512;
					}
				}

				// deltaZoom is the vertical sign later stored in freeCameraVertical.
				int deltaZoom = 0;
				if (client.keyboard.isKeyDown(35, -1285867691)) {
					deltaZoom = -1;
				} else if (client.keyboard.isKeyDown(51, -638439540)) {
					deltaZoom = 1;
				}

				// level, the target velocity, is 0 without movement keys, otherwise 16 times
				// fastCameraSpeed while code 81 is held, or 16 times cameraSpeed.
				int level = 0;
				if (deltaYaw >= 0 || 0 != deltaZoom) {
					if (client.keyboard.isKeyDown(81, -753962811)) {
						level = -506565479 * client.fastCameraSpeed;
					} else {
						level = 1233065249 * client.cameraSpeed;
					}

					level *= 16;

					// Direction and vertical sign are stored only while keys are held, so movement
					// keeps its last heading while velocity falls.
					client.freeCameraDirection = deltaYaw * 48360667;
					client.freeCameraVertical = deltaZoom * -239381081;
				}

				// Below the target, velocity rises by an eighth of the target per call and is
				// capped there, e.g. 24, 48 up to 192; above the target it is reduced.
				if (1527153941 * client.freeCameraVelocity < level) {
					client.freeCameraVelocity += -1760583107 * (level / 8);
					if (1527153941 * client.freeCameraVelocity > level) {
						client.freeCameraVelocity = -1760583107 * level;
					}
				} else if (client.freeCameraVelocity * 1527153941 > level) {
					client.freeCameraVelocity = client.freeCameraVelocity * 859483581 / 10 * -1760583107;
				}

				if (client.freeCameraVelocity * 1527153941 > 0) {
					// Moves are fraction*sin/65536 on x and fraction*cos/65536 on z, so the tables
					// are read as fixed point with 65536 as one.
					int fraction = 1527153941 * client.freeCameraVelocity / 16;

					if (873213779 * client.freeCameraDirection >= 0) {
						// The key direction is taken relative to Timer.cameraYaw and wrapped to
						// 0..2047.
						int direction = 873213779 * client.freeCameraDirection - Timer.cameraYaw * 290695197 & 0x7ff;
						int sine = RenderPipeline.sinTable[direction];
						int cosine = RenderPipeline.cosTable[direction];

						RestThreadFactory.counter += 1975060483 * (fraction * sine / 65536);
						client.onCameraXChanged(-1);

						SlotRecord.lastIndex += 2137832479 * (fraction * cosine / 65536);
						client.onCameraZChanged(-1);
					}

					if (0 != -763362793 * client.freeCameraVertical) {
						ByteUtil.cameraY += -763362793 * client.freeCameraVertical * fraction * -1888922909;
						client.onCameraYChanged(-1);

						// After vertical movement cameraY is capped at 0.
						if (273449675 * ByteUtil.cameraY > 0) {
							ByteUtil.cameraY = 0;
							client.onCameraYChanged(-1);
						}
					}
				} else {
					// With no velocity, the stored direction and vertical sign are reset.
					client.freeCameraDirection = -48360667;
					client.freeCameraVertical = 239381081;
				}

				// The free camera eases followHeight toward 32768 at the same 24th-up, 80th-down
				// rates as follow mode.
				int smoothHeight = 32768;
				if (smoothHeight > client.followHeight * -8836719) {
					client.followHeight += 1525593969 * ((smoothHeight - -8836719 * client.followHeight) / 24);
					client.onFollowHeightChanged(-1);
				} else if (smoothHeight < client.followHeight * -8836719) {
					client.followHeight += 1525593969 * ((smoothHeight - -8836719 * client.followHeight) / 80);
					client.onFollowHeightChanged(-1);
				}

				// Code 13 queues a FREE_CAMERA_EXIT packet built with the connection cipher and
				// sets cameraMode to 0, so the next call runs the follow branch.
				if (client.keyboard.isKeyDown(13, -2136647247)) {
					client.connection.queuePacket(TextureSize.createEntry(PacketType.FREE_CAMERA_EXIT, client.connection.cipher, (byte) 122), 1642263014);
					client.cameraMode = 0;
				}
			}

			// Mouse button value 4 together with InputSettings.strictButtons chooses drag
			// rotation; otherwise keys drive it.
			if (4 == GlobalState.mouseButton * -1632859775 && InputSettings.strictButtons) {
				if (guard != 287103962) {
					return;
				}
				// Mouse-drag rotation
				int axisDifferenceX = -95840837 * GlobalState.mouseY - 1751857709 * client.lastMouseX;
				client.pitchSpeed = axisDifferenceX * 1107971138;
				client.onPitchSpeedChanged(-1);

				int directionX;
				// A change of exactly 1 or -1 stores the new position; any other change stores the
				// midpoint, e.g. old 100 and new 110 store 105.
				if (-1 != axisDifferenceX) {
					if (1 != axisDifferenceX) {
						directionX = (GlobalState.mouseY * -95840837 + client.lastMouseX * 1751857709)
								/ 2;
					} else {
						directionX = -95840837 * GlobalState.mouseY;
					}
				} else {
					directionX = -95840837 * GlobalState.mouseY;
				}

				client.lastMouseX = directionX * -179886683;

				int axisDifferenceY = client.lastMouseY * 944449345 - 659927215 * GlobalState.mouseX;
				client.yawSpeed = 593552910 * axisDifferenceY;

				int directionY;
				if (axisDifferenceY != -1) {
					if (1 != axisDifferenceY) {
						directionY = (GlobalState.mouseX * 659927215 + client.lastMouseY * 944449345) / 2;
					} else {
						directionY = GlobalState.mouseX * 659927215;
					}
				} else {
					directionY = GlobalState.mouseX * 659927215;
				}

				client.lastMouseY = directionY * -1692047167;
			} else {
				// Keybind control
				if (client.keyboard.isKeyDown(96, -1718579592)) {
					if (guard != 287103962) {
						throw new IllegalStateException();
					}
					client.yawSpeed += -1850707193 * ((-24 - -1723561289 * client.yawSpeed) / 2);
				} else if (client.keyboard.isKeyDown(97, -1166771860)) {
					if (guard != 287103962) {
						throw new IllegalStateException();
					}
					client.yawSpeed += (24 - client.yawSpeed * -1723561289) / 2 * -1850707193;
				} else {
					client.yawSpeed = -1850707193 * (-1723561289 * client.yawSpeed / 2);
				}

				// Pitch speed works the same way with targets 12 and -12 from codes 98 and 99.
				if (client.keyboard.isKeyDown(98, -375489177)) {
					if (guard != 287103962) {
						return;
					}
					client.pitchSpeed += 553985569 * ((12 - client.pitchSpeed * 2024791521) / 2);
					client.onPitchSpeedChanged(-1);
				} else if (client.keyboard.isKeyDown(99, -1011800542)) {
					if (guard != 287103962) {
						throw new IllegalStateException();
					}
					client.pitchSpeed += 553985569 * ((-12 - 2024791521 * client.pitchSpeed) / 2);
					client.onPitchSpeedChanged(-1);
				} else {
					client.pitchSpeed = 2024791521 * client.pitchSpeed / 2 * 553985569;
					client.onPitchSpeedChanged(-1);
				}

				// Tracking the mouse here makes a drag that starts next call measure from the
				// current position.
				client.lastMouseX = GlobalState.mouseY * 1911457927;
				client.lastMouseY = GlobalState.mouseX * -173257745;
			}

			// Yaw advances by half of yawSpeed and wraps, e.g. 2040 with speed 24 gives 2052 &
			// 0x7ff = 4.
			client.cameraYaw = ((client.yawSpeed * -1723561289 / 2 + -1225851743 * client.cameraYaw & 0x7ff) * 1667098465);

			// Pitch also advances by half its speed but is not wrapped; below 128 or above 383 it
			// is replaced by a fixed stored value.
			client.cameraPitch += -347974147 * (client.pitchSpeed * 2024791521 / 2);
			client.onPitchChanged(-1);

			if (-118476971 * client.cameraPitch < 128) {
				client.cameraPitch = -1591017856;
				client.onPitchChanged(-1);
			}

			if (client.cameraPitch * -118476971 > 383) {
				if (guard != 287103962) {
					throw new IllegalStateException();
				}
				client.cameraPitch = -130112125;
				client.onPitchChanged(-1);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "db.im(" + ')');
		}
	}

	public static final String updateMessage = "Updating date of birth...";

	/**
	 * Each mode's step is one more than its index, except NONE whose step is -1.
	 */
	static final CameraMode FIXED = new CameraMode(5, 6);

	static final CameraMode FOLLOW = new CameraMode(2, 3);

	static final CameraMode FREE = new CameraMode(1, 2);

	static final CameraMode LOCKED = new CameraMode(3, 4);

	static final CameraMode NONE = new CameraMode(0, -1);

	static final CameraMode SMOOTH = new CameraMode(4, 5);

	public static final int DEFAULT_ZOOM = 32;

	static final int DEFAULT_SPEED = 12;

}
