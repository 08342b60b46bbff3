/*
 * Reads bit fields from a byte array, taking the low bits of each byte first. A byte position and
 * an in-byte bit position are shared by every reader method and advanced by each read. One of the
 * setters must attach a buffer, zeroing the bit position, before any read. The same class also
 * holds static client routines that act on global state in client, ScriptStack and the scene: a
 * script condition test, camera opcodes for the script interpreter, a full reset back to the title
 * state, cache clearing, and a minimap rebuild that redraws tiles and markers when the plane
 * changes.
 */
package unnamed;

public class BitReader {

	static ResourceLoader2                  cacheHolder;

	/**
	 * bytePos is never used raw: every read multiplies it by one fixed constant and every write
	 * multiplies the new value by another, so code touching it must copy the existing expressions
	 * exactly; bitPos follows the same pattern with its own pair.
	 */
	int                         bytePos;
	int                         bitPos;
	byte[]                      buffer = null;
	static final int            MAX_SIZE     = 58;

	//버퍼와 위치 설정
	void setBuffer(byte[] buff, int pos) {
		// Attaching a buffer always zeroes the bit position, so the next read starts at the lowest
		// bit of the byte at pos.
		buffer     = buff;
		bytePos = pos * 794021725;
		bitPos    = 0;
	}

	void assignBuffer(byte[] data, int position) {
		// Same effect as setBuffer: replaces the array and restarts at the first bit of the given
		// byte.
		buffer = data;
		bytePos = position * 794021725;
		bitPos = 0;
	}

	//조건 검사
	static final boolean checkConditions(ScriptObject obj, int dummy) {
		try {
			// A null type array yields false, but an empty array skips the loop and yields true.
			if (obj.conditionTypes == null) {
				return false;
			} else {
				for (int i = 0; i < obj.conditionTypes.length; i++) {
					if (dummy != 1563245872) {
						throw new IllegalStateException();
					}
					// Each condition i evaluates its own script value and compares it with
					// conditionValues[i]; the first failing condition returns false at once.
					int value = BoundsUtil.evaluateScript(obj, i, -1485094539);
					int requiredValue = obj.conditionValues[i];
					// Type 2 passes only when the value is below the requirement: value 5 against
					// required 5 fails.
					if (obj.conditionTypes[i] == 2) {
						if (dummy != 1563245872) {
							throw new IllegalStateException();
						}
						if (value >= requiredValue) {
							if (dummy != 1563245872) {
								throw new IllegalStateException();
							}
							return false;
						}
					} else if (obj.conditionTypes[i] == 3) {
						if (dummy != 1563245872) {
							throw new IllegalStateException();
						}
						if (value <= requiredValue) {
							if (dummy != 1563245872) {
								throw new IllegalStateException();
							}
							return false;
						}
					} else if (4 == obj.conditionTypes[i]) {
						if (requiredValue == value) {
							if (dummy != 1563245872) {
								throw new IllegalStateException();
							}
							return false;
						}
					} else if (value != requiredValue) {
						if (dummy != 1563245872) {
							throw new IllegalStateException();
						}
						return false;
					}
				}

				// Reached only when every condition passed.
				return true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.mo(" + ')');
		}
	}

	//버퍼와 위치 설정
	void resetAt(byte[] data, int position, int dummy) {
		try {
			// Same reset as setBuffer, with failures rethrown through wrapException under this
			// method's tag.
			this.buffer = data;
			this.bytePos = position * 794021725;
			this.bitPos = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.au(" + ')');
		}
	}

	/** Returns to the title screen at the end of a session, as resetClientState. */
	static final void returnToTitle(byte dummy) {
		resetClientState(dummy);
	}

	//클라이언트 상태 초기화
	static final void resetClientState(byte dummy) {
		try {
			// The connection is closed before any cached or scene state is dropped, and the title
			// screen is loaded only after all of it is cleared.
			client.connection.close(1746406157);
			TextMarkup.resetAllCaches(-1626758703);
			client.sceneState.clearScene(879094366);
			client.renderState.clearRender(-485384564);
			client.socialState.resetAllState(473695517);
			// Collection is requested after the caches, scene, render and social state are
			// released, so those objects are already unreachable.
			System.gc();
			CombatSlotManager.stopMusic(0, 0, 460942908);
			ClientUtil.clearEntries(486549919);
			client.regionLoaded = false;
			ScreenLoader.load((byte) 10);
			GameStateHandler.changeState(10, (short) -29681);
			client.stageCounter = 0;
			client.clearState();
			// The default node group is reset and then updated, so it ends in a refreshed empty
			// state.
			NodeGroup.getDefault(136513341).resetGroup(268259479);
			NodeGroup.getDefault(136513341).updateGroup((byte) 0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.hm(" + ')');
		}
	}

	//스크립트 명령 처리 (처리하면 1, 아니면 2)
	static int handleScriptOp(int op, ClientScript script, boolean dummy, int dummy2) {
		try {
			// Opcode 5504 lowers the stack size and reads the two entries at the new top as pitch
			// and yaw.
			if (op == 5504) {
				if (dummy2 >= 1930263837 ) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 484024390;
				int x = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
				int y = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
				// When the view is locked the two values are still taken off the stack but
				// ignored, so the stack stays balanced either way.
				if (!client.viewLocked) {
					if (dummy2 >= 1930263837 ) {
						throw new IllegalStateException();
					}
					client.cameraPitch = x * -347974147;
					// The pitch hook runs after the pitch is stored and before the yaw is set.
					client.onPitchChanged(-1);
					client.cameraYaw = y * 1667098465;
				}
				return 1;
			} else if (op == 5505) {
				if (dummy2 >= 1930263837 ) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.cameraPitch * -118476971;
				return 1;
			} else if (5506 == op) {
				if (dummy2 >= 1930263837 ) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1225851743 * client.cameraYaw;
				return 1;
			} else if (op == 5530) {
				if (dummy2 >= 1930263837 ) {
					throw new IllegalStateException();
				}
				// Opcode 5530 takes one value; negatives are clamped, so -3 becomes a height
				// offset of 0.
				int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (value < 0 ) {
					if (dummy2 >= 1930263837 ) {
						throw new IllegalStateException();
					}
					value = 0;
				}
				client.cameraHeightOffset = value * 1713688789;
				return 1;
			} else if (5531 == op) {
				if (dummy2 >= 1930263837 ) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1573787523 * client.cameraHeightOffset;
				return 1;
			} else {
				// Unknown opcodes leave the stack untouched so another handler can try them.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.be(" + ')');
		}
	}

	//비트로 읽기
	int readBits(int count) {
		// result collects bits from lowest to highest; shift is where the next chunk lands.
		int result = 0;
		int shift = 0;
		// While the request covers the rest of the current byte, that rest is taken whole and the
		// read moves to the next byte at bit 0. Example: at bit 5 a 6-bit read takes bits 5 to 7
		// as result bits 0 to 2, then bits 0 to 2 of the next byte as result bits 3 to 5, and ends
		// at bit 3.
		for (; count >= 8 - -927105055 * bitPos; bitPos = 0) {
			int readCount = 8 - -927105055 * bitPos;
			int mask = (1 << readCount) - 1;
			int value = (this.buffer[-1146618635 * this.bytePos] >> (-927105055 * this.bitPos)) & mask;
			result += value << shift;
			shift += readCount;
			count -= readCount;
			this.bytePos += 794021725;
		}

		// Fewer bits are left than remain in the byte, so only the bit position moves and the byte
		// position stays.
		if (count > 0) {
			int mask = (1 << count) - 1;
			int value = (this.buffer[-1146618635 * this.bytePos] >> (-927105055 * this.bitPos)) & mask;
			result += value << shift;
			this.bitPos += -1477245919 * count;
		}

		return result;
	}

	/**
	 * Same computation as readBits and also returns an int; Java masks int shift distances to five
	 * bits, so reads longer than 32 bits do not place the extra bits.
	 */
	int readBitsLong(int count) {
		int result = 0;
		int shift = 0;
		for (; count >= 8 - -927105055 * bitPos; bitPos = 0) {
			int readCount = 8 - -927105055 * bitPos;
			int mask = (1 << readCount) - 1;
			int value = (this.buffer[bytePos * -1146618635] >> (bitPos * -927105055)) & mask;
			result += value << shift;
			shift += readCount;
			count -= readCount;
			this.bytePos += 794021725;
		}

		if (count > 0) {
			int mask = (1 << count) - 1;
			int value = (this.buffer[this.bytePos * -1146618635] >> (-927105055 * this.bitPos)) & mask;
			result += value << shift;
			this.bitPos += -1477245919 * count;
		}

		return result;
	}

	/**
	 * The same multi-bit read as readBits, applied to the passed reader's fields.
	 */
	public static int readBitsFrom(BitReader thiz, int bitCount) {
		if(thiz != null) {
			int result = 0;
			int shift = 0;
			for(; bitCount >= (8 - -927105055 * thiz.bitPos); thiz.bitPos = 0) {
				int readCount = 8 - -927105055 * thiz.bitPos;
				int mask = (1 << readCount) - 1;
				int value = (thiz.buffer[-1146618635 * thiz.bytePos] >> (-927105055 * thiz.bitPos)) & mask;
				result += value << shift;
				shift += readCount;
				bitCount -= readCount;
				thiz.bytePos += 794021725;
			}
			if(bitCount > 0) {
				int mask = (1 << bitCount) - 1;
				int value = (thiz.buffer[-1146618635 * thiz.bytePos] >> (-927105055 * thiz.bitPos)) & mask;
				result += value << shift;
				thiz.bitPos += -1477245919 * bitCount;
			}

			return result;
		} else {
			return thiz.readBits(bitCount);
		}
	}

	/**
	 * Despite the name, this runs the same multi-bit read as readBitsFrom; values come out
	 * non-negative while bitCount stays under 32.
	 */
	public static int readUnsignedBits(BitReader thiz, int bitCount) {
		if(thiz != null) {
			int result = 0;
			int shift = 0;
			for(; bitCount >= (8 - -927105055 * thiz.bitPos); thiz.bitPos = 0) {
				int readCount = 8 - -927105055 * thiz.bitPos;
				int mask = (1 << readCount) - 1;
				int value = (thiz.buffer[-1146618635 * thiz.bytePos] >> (-927105055 * thiz.bitPos)) & mask;
				result += value << shift;
				shift += readCount;
				bitCount -= readCount;
				thiz.bytePos += 794021725;
			}
			if(bitCount > 0) {
				int mask = (1 << bitCount) - 1;
				int value = (thiz.buffer[-1146618635 * thiz.bytePos] >> (-927105055 * thiz.bitPos)) & mask;
				result += value << shift;
				thiz.bitPos += -1477245919 * bitCount;
			}

			return result;
		} else {
			return thiz.readBit();
		}
	}

	/**
	 * Same single-bit step as readBit, with failures wrapped under this method's tag.
	 */
	int readBitFlag(int dummy) {
		try {
			int bit = (this.buffer[-1146618635 * this.bytePos] >> (bitPos * -927105055)) & 1;
			bitPos -= 1477245919;
			// When the advanced bit offset reaches 8, shifting it right by 3 carries one byte into
			// bytePos; the next line keeps only the low three bits.
			this.bytePos += (this.bitPos * -927105055 >> 3) * 794021725;
			this.bitPos = (-927105055 * this.bitPos & 7) * -1477245919;
			return bit;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.ay(" + ')');
		}
	}

	/**
	 * Clears the object, sprite and font caches held on ObjectDefinition2.
	 */
	public static void resetCaches(byte dummy) {
		try {
			ObjectDefinition2.objectCache.clear();
			ObjectDefinition2.spriteCache.clear();
			ObjectDefinition2.fontCache.clear();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.ae(" + ')');
		}
	}

	public static NodeDeque getNodeQueue(int dummy) {
		try {
			return client.nodeQueue;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.jq(" + ')');
		}
	}

	/**
	 * buffer stays null until a setter runs, so any read before that fails with a
	 * NullPointerException.
	 */
	BitReader() {
		this.bytePos = 0;
		this.bitPos = 0;
	}

	int readBit() {
		// Example: at bit offset 7 the top bit is returned; the offset becomes 8, carries into the
		// next byte and wraps to 0.
		int bit = (this.buffer[-1146618635 * this.bytePos] >> (bitPos * -927105055)) & 1;
		bitPos -= 1477245919;
		this.bytePos += (this.bitPos * -927105055 >> 3) * 794021725;
		this.bitPos = (-927105055 * this.bitPos & 7) * -1477245919;
		return bit;
	}

	//버퍼 리셋
	void resetBuffer(byte[] data, int position) {
		this.buffer = data;
		bytePos = position * 794021725;
		bitPos = 0;
	}

	/**
	 * Treats position exactly as the other setters do.
	 */
	void setBufferScaled(byte[] data, int position) {
		this.buffer = data;
		bytePos = position * 794021725;
		bitPos = 0;
	}


	/**
	 * Same multi-bit read as readBitsAt, on the passed reader.
	 */
	public static int readBitsChecked(BitReader buffer, int count, int dummy) {
		if(buffer != null) {
			try {
				int result = 0;
				int shift = 0;
				for (; count >= 8 - -927105055 * buffer.bitPos; buffer.bitPos = 0) {
					int readCount = 8 - -927105055 * buffer.bitPos;
					int mask = (1 << readCount) - 1;
					int value = (buffer.buffer[-1146618635 * buffer.bytePos] >> (-927105055 * buffer.bitPos)) & mask;
					result += value << shift;
					shift += readCount;
					count -= readCount;
					buffer.bytePos += 794021725;
				}

				if (count > 0) {
					// This guard is reached only when tail bits remain, so whole-byte reads never
					// check dummy.
					if (dummy >= -1935521427) {
						throw new IllegalStateException();
					}

					int mask = (1 << count) - 1;
					int value = (buffer.buffer[-1146618635 * buffer.bytePos] >> (-927105055 * buffer.bitPos)) & mask;
					result += value << shift;
					buffer.bitPos += -1477245919 * count;
				}

				return result;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "co.ab(" + ')');
			}
		} else {
			return buffer.readBitsAt(count, count);
		}
	}

	/**
	 * Same algorithm as readBits, plus the tail guard on dummy and exception wrapping.
	 */
	int readBitsAt(int count, int dummy) {
		try {
			int result = 0;
			int shift = 0;
			for (; count >= 8 - -927105055 * this.bitPos; this.bitPos = 0) {
				int readCount = 8 - -927105055 * this.bitPos;
				int mask = (1 << readCount) - 1;
				int value = (this.buffer[-1146618635 * this.bytePos] >> (-927105055 * this.bitPos)) & mask;
				result += value << shift;
				shift += readCount;
				count -= readCount;
				this.bytePos += 794021725;
			}

			if (count > 0) {
				if (dummy >= -1935521427) {
					throw new IllegalStateException();
				}

				int mask = (1 << count) - 1;
				int value = (this.buffer[-1146618635 * this.bytePos] >> (-927105055 * this.bitPos)) & mask;
				result += value << shift;
				this.bitPos += -1477245919 * count;
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.ab(" + ')');
		}
	}

	static final int addMenuEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, byte dummy) {
		try {
			// Forwards every argument to executeCommand; the extra flag is fixed at false and the
			// extra index at -1.
			return CollisionMap4.executeCommand(option, target, type, identifier, param0, param1, itemId, false, -1, (byte)-31);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.lc(" + ')');
		}
	}

	//층이 바뀌면 지도 이미지와 마커 목록을 다시 만든다
	static final void updateTileShading(byte dummy) {
		try {
			// The whole rebuild runs only when the scene plane differs from the last one drawn,
			// and lastPlane is updated first.
			if (client.lastPlane * -1259432549 != ObjectDefinition4.topLevelScene.plane * -2066943567) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				client.lastPlane = 1144918179 * ObjectDefinition4.topLevelScene.plane;
				int height = ObjectDefinition4.topLevelScene.plane * -2066943567;
				int[] buffer = MidiJingleRequest.minimapImage.pixels;
				int length = buffer.length;

				int x;
				// Clears the whole minimap image before drawing.
				for (x = 0; x < length; ++x) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					buffer[x] = 0;
				}

				for (int y = 1; y < 103; ++y) {
					// Tiles 1 to 102 are drawn, with the border row and column skipped. Each tile
					// is 4 pixels wide, and a tile row is 2048 entries: four rows at the 512
					// stride given to drawTile. Rows are flipped so that higher y is drawn nearer
					// the top.
					int pixelOffset = 24628 + (103 - y) * 2048;

					for (int plane = 1; plane < 103; ++plane) {
						if (dummy >= 1) {
							return;
						}
						// A tile is drawn from its own plane only when neither flag bit 8 nor 16
						// is set; a tile whose plane above has bit 8 is also drawn from that upper
						// plane.
						if ((ObjectDefinition4.topLevelScene.flags[height][plane][y] & 24) == 0) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							ObjectDefinition4.topLevelScene.clickHelper.drawTile(buffer, pixelOffset, 512, height, plane, y);
						}
						if (height < 3 && 0 != (ObjectDefinition4.topLevelScene.flags[height + 1][plane][y] & 8)) {
							ObjectDefinition4.topLevelScene.clickHelper.drawTile(buffer, pixelOffset, 512, height + 1, plane, y);
						}
						pixelOffset += 4;
					}
				}

				// Each colour channel is 238 plus a random offset from -10 to 9. x packs all three
				// channels, and xx holds one channel in the top byte.
				x = ((int) (Math.random() * 20.0D) - 10 + 238 << 16) + ((int) (Math.random() * 20.0D) - 10 + 238 << 8)
						+ (int) (Math.random() * 20.0D) - 10 + 238;
				int xx = (int) (Math.random() * 20.0D) - 10 + 238 << 16;
				// The image is activated before the tile painting that follows.
				MidiJingleRequest.minimapImage.activate();

				for (int row = 1; row < 103; ++row) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					for (int z = 1; z < 103; ++z) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if ((ObjectDefinition4.topLevelScene.flags[height][z][row] & 24) == 0) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							TimeUtil.paintMapTile(height, z, row, x, xx, (byte) 59);
						}

						if (height < 3 && 0 != (ObjectDefinition4.topLevelScene.flags[1 + height][z][row] & 8)) {
							TimeUtil.paintMapTile(1 + height, z, row, x, xx, (byte) 125);
						}
					}
				}

				// Markers are rebuilt from zero on each plane change.
				client.markerCount = 0;

				for (int tileX = 0; tileX < 104; ++tileX) {
					for (int tileY = 0; tileY < 104; ++tileY) {
						if (dummy >= 1) {
							return;
						}
						// A zero tag means the tile has no floor decoration.
						long data = ObjectDefinition4.topLevelScene.clickHelper.getFloorDecorationTag(ObjectDefinition4.topLevelScene.plane * -2066943567, tileX, tileY);
						if (0L != data) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							int objectId = MenuOptions.extractIndex(data);
							// A negative map element id means the object has no map marker.
							int objectDefIdx = ObjectLoader.loadItem(objectId, 2077611633).mapElementId * -1703884063;
							if (objectDefIdx >= 0) {
								if (dummy >= 1) {
									return;
								}
								// Only visible elements are rendered and stored with their tile
								// coordinates.
								if (ComponentCanvas.lookup(objectDefIdx, 661135244).visible) {
									client.markers[250503699 * client.markerCount] = ComponentCanvas.lookup(objectDefIdx,529650247).render(false, -1971623282);
									client.markerX[250503699 * client.markerCount] = tileX;
									client.markerY[client.markerCount * 250503699] = tileY;
									client.markerCount -= 336938981;
								}
							}
						}
					}
				}

				// The shared buffer is presented after the image and the markers are rebuilt.
				ComboSetting.sharedBuffer.present(832740502);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "co.in(" + ')');
		}
	}
}
