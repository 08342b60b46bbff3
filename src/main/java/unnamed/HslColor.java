/*
 * Reads a colour record from an opcode stream and converts it into integer HSL-style fields; a
 * static method separately runs the component script opcodes and pushes component and text-editor
 * properties onto ScriptStack. The readers loop over unsigned-byte opcodes until 0, and opcode 1
 * stores its value in appliedMask. update, updateHsl (through refresh) and updateFromOther then
 * pass a product of appliedMask to convertRgb, which derives saturation, lightness, chroma and
 * weightedHue. A read must therefore come before a conversion for the loaded colour to show. The
 * saturation, lightness and chroma getters multiply by the same constants that convertRgb's range
 * checks use, so they return the quantities those checks test.
 */
package unnamed;

public class HslColor extends LinkedNode {

	public static LruCache cache = new LruCache(64);
	public int weightedHue;
	public int lightness;
	public int chroma;
	public int saturation;
	/**
	 * Written only on opcode 1, by readField, readIndex or readEntry, each with its own
	 * multiplier; every conversion reads it back as -592209997 * appliedMask.
	 */
	int appliedMask = 0;
	public static final int CONFIG_ID = 18;
	static short[] cachedPixels;
	public static Archive Messages_archive;

	/**
	 * Delegates to first.linkTo with a fixed constant, so first must not be null.
	 */
	public static void linkEntries(ChainLink first, ChainLink second) {
		first.linkTo(second, -1752819262);
	}

	public int getChroma() {
		return this.chroma * -73950735;
	}

	// Reads the opcode-tagged fields until the terminating zero opcode.
	public void readRecords(ByteBuffer2 buffer, int context) {
		// An opcode other than 1 consumes no bytes in readField, so the byte after it is read as
		// the next opcode.
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}

			// This guard is above readField's threshold of 1024116250, so opcode 1 is stored
			// rather than rejected.
			this.readField(buffer, opcode, context, 1833686412);
		}
	}

	/**
	 * Only opcode 1 does anything: a guard at or below 1024116250 throws before the buffer is
	 * touched; otherwise the readMediumA result times a constant replaces appliedMask.
	 */
	void readField(ByteBuffer2 buffer, int opcode, int context, int guard) {
		try {
			if (opcode == 1) {
				if (guard <= 1024116250) {
					throw new IllegalStateException();
				}

				this.appliedMask = buffer.readMediumA(-1319068564) * -1651314821;
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard's IllegalStateException, is rethrown
			// through ClientScript.wrapException with the label hg.ad.
			throw ClientScript.wrapException(e, new StringBuilder().append("hg.ad(").append(')').toString());
		}
	}

	/**
	 * update, updateHsl and updateFromOther run the same conversion with guard 0; only updateHsl
	 * wraps failures with its own label.
	 */
	public void update() {
		// This converts the colour loaded by opcode 1. Before any read appliedMask is 0, which
		// converts as black: saturation, lightness and weightedHue end up 0.
		this.convertRgb(-592209997 * this.appliedMask, (byte) 0);
	}

	/**
	 * Same loop as readRecords, but readFields also wraps failures.
	 */
	public void read(ByteBuffer2 buffer, int context) {
		this.readFields(buffer, context, (byte) 0);
	}

	/**
	 * Identical to readRecords apart from the guard constant, which also clears readField's
	 * threshold.
	 */
	public void readAll(ByteBuffer2 buffer, int context) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}

			this.readField(buffer, opcode, context, 1224252712);
		}
	}

	/**
	 * The argument passed on is not read by updateHsl.
	 */
	public void refresh() {
		this.updateHsl(645990407);
	}

	public int getWeightedHue() {
		return this.weightedHue * 371308665;
	}

	/**
	 * Both setters write the same static field, so the later call wins.
	 */
	public static void setMessagesArchive(Archive archive) {
		HslColor.Messages_archive = archive;
	}

	public static void assignMessagesArchive(Archive archive) {
		HslColor.Messages_archive = archive;
	}

	public int getSaturation() {
		return this.saturation * -1212100113;
	}

	public int getLightness() {
		return this.lightness * -310229523;
	}

	/**
	 * Any RuntimeException from the loop is rethrown through ClientScript.wrapException with the
	 * label hg.au.
	 */
	public void readFields(ByteBuffer2 buffer, int context, byte guard) {
		try {
			while (true) {
				int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				if (opcode == 0) {
					return;
				}

				this.readField(buffer, opcode, context, 1808640252);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hg.au(").append(')').toString());
		}
	}

	/**
	 * unused is never read, and the fixed guard of 0 means none of convertRgb's guard exits can
	 * fire from here.
	 */
	public void updateHsl(int unused) {
		try {
			this.convertRgb(-592209997 * this.appliedMask, (byte) 0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hg.ay(").append(')').toString());
		}
	}

	// Converts a packed 0xRRGGBB colour into the HSL fields; a non-zero guard aborts the conversion.
	void convertRgb(int rgb, byte guard) {
		try {
			// Dividing by 256 rather than 255 keeps every channel below 1.0: 0xFF gives
			// 0.99609375, so pure white has lightness 0.99609375, which scales to 255.
			double red = (double)(rgb >> 16 & 255) / 256.0D;
			double green = (double)(rgb >> 8 & 255) / 256.0D;
			double blue = (double)(rgb & 255) / 256.0D;
			double min = red;
			if (green < min) {
				min = green;
			}

			if (blue < min) {
				// A non-zero guard either returns or throws. A return before the field writes
				// leaves the object unchanged. The return at the lightness clamp leaves saturation
				// and lightness new but chroma and weightedHue from the previous conversion.
				if (guard != 0) {
					return;
				}

				min = blue;
			}

			double max = red;
			if (green > max) {
				if (guard != 0) {
					return;
				}

				max = green;
			}

			if (blue > max) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			// A grey or black input has max equal to min and skips the block, so both fractions
			// stay 0.
			double hueFraction = 0.0D;
			double saturationFraction = 0.0D;
			double lightness = (min + max) / 2.0D;
			if (max != min) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				// Below half lightness the spread is divided by max + min, from half upward by 2 -
				// max - min. For 0x00FF00, L is 0.498046875, so the first form gives 0.99609375 /
				// 0.99609375 = 1.0.
				if (lightness < 0.5D) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					saturationFraction = (max - min) / (max + min);
				}

				if (lightness >= 0.5D) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					saturationFraction = (max - min) / (2.0D - max - min);
				}

				// The sector is picked by which channel equals max, red first on ties, then green.
				// 0x00FF00 takes the green branch, giving 2 + 0 = 2, which the division by 6 turns
				// into 1/3.
				if (red == max) {
					if (guard != 0) {
						return;
					}

					hueFraction = (green - blue) / (max - min);
				} else if (max == green) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					hueFraction = 2.0D + (blue - red) / (max - min);
				} else if (max == blue) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					hueFraction = 4.0D + (red - green) / (max - min);
				}
			}

			hueFraction /= 6.0D;
			// The cast truncates toward zero; a saturation fraction of 1.0 gives (int) 256.0 = 256
			// before the range checks below.
			this.saturation = -1477542641 * (int)(256.0D * saturationFraction);
			// This field holds lightness × 256. For 0xFF0000, L = 0.498
			// gives 127.
			this.lightness = -1677271067 * (int)(256.0D * lightness);
			// These checks test the getter's product, not the raw field, and replace an
			// out-of-range value with 0 or a fixed constant.
			if (-1212100113 * this.saturation < 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.saturation = 0;
			} else if (-1212100113 * this.saturation > 255) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.saturation = 1183748593;
			}

			if (-310229523 * this.lightness < 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.lightness = 0;
			} else if (this.lightness * -310229523 > 255) {
				if (guard != 0) {
					return;
				}

				this.lightness = 1792607515;
			}

			// Chroma uses the raw double lightness, not the clamped field: 512 * L * S up to half,
			// 512 * (1 - L) * S above. For 0x00FF00, 0.498046875 * 1.0 * 512 gives 255.
			if (lightness > 0.5D) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.chroma = -1969473775 * (int)((1.0D - lightness) * saturationFraction * 512.0D);
			} else {
				this.chroma = (int)(lightness * saturationFraction * 512.0D) * -1969473775;
			}

			// Grey and black inputs have a saturation fraction of 0, so their chroma is 0 and
			// always takes this fallback.
			if (this.chroma * -73950735 < 1) {
				this.chroma = -1969473775;
			}

			// weightedHue is the stored chroma times the hue fraction. When red is the maximum
			// and blue exceeds green the fraction is negative and is not wrapped, so weightedHue
			// can be negative. For 0xFF0000 the fraction is 0, giving 0.
			this.weightedHue = 1966027209 * (int)(-73950735 * this.chroma * hueFraction);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hg.ah(").append(')').toString());
		}
	}

	// Same conversion as convertRgb, without the guard checks.
	void applyRgb(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < min) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > max) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double hueFraction = 0.0D;
		double saturationFraction = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (max != min) {
			if (lightness < 0.5D) {
				saturationFraction = (max - min) / (max + min);
			}

			if (lightness >= 0.5D) {
				saturationFraction = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				hueFraction = (green - blue) / (max - min);
			} else if (max == green) {
				hueFraction = 2.0D + (blue - red) / (max - min);
			} else if (max == blue) {
				hueFraction = 4.0D + (red - green) / (max - min);
			}
		}

		hueFraction /= 6.0D;
		this.saturation = -1477542641 * (int)(256.0D * saturationFraction);
		this.lightness = -1677271067 * (int)(256.0D * lightness);
		if (-1212100113 * this.saturation < 0) {
			this.saturation = 0;
		} else if (-1212100113 * this.saturation > 255) {
			this.saturation = 1183748593;
		}

		if (-310229523 * this.lightness < 0) {
			this.lightness = 0;
		} else if (this.lightness * -310229523 > 255) {
			this.lightness = 1792607515;
		}

		if (lightness > 0.5D) {
			this.chroma = -1969473775 * (int)((1.0D - lightness) * saturationFraction * 512.0D);
		} else {
			this.chroma = (int)(lightness * saturationFraction * 512.0D) * -1969473775;
		}

		if (this.chroma * -73950735 < 1) {
			this.chroma = -1969473775;
		}

		this.weightedHue = 1966027209 * (int)(-73950735 * this.chroma * hueFraction);
	}

	/**
	 * Follows applyRgb's min, max, saturation, hue and chroma steps, but the red mask, the
	 * range-check multipliers and the stored products use other constants.
	 */
	void applyRgbMasked(int rgb) {
		double red = (double)(rgb >> 16 & 0xcbc5674e) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < min) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > max) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double hueFraction = 0.0D;
		double saturationFraction = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (max != min) {
			if (lightness < 0.5D) {
				saturationFraction = (max - min) / (max + min);
			}

			if (lightness >= 0.5D) {
				saturationFraction = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				hueFraction = (green - blue) / (max - min);
			} else if (max == green) {
				hueFraction = 2.0D + (blue - red) / (max - min);
			} else if (max == blue) {
				hueFraction = 4.0D + (red - green) / (max - min);
			}
		}

		hueFraction /= 6.0D;
		this.saturation = -1477542641 * (int)(256.0D * saturationFraction);
		this.lightness = -1677271067 * (int)(256.0D * lightness);
		if (902930232 * this.saturation < 0) {
			this.saturation = 0;
		} else if (-1212100113 * this.saturation > 255) {
			this.saturation = 1183748593;
		}

		if (1153955076 * this.lightness < 0) {
			this.lightness = 0;
		} else if (this.lightness * -2140437011 > -1740179434) {
			this.lightness = -659986885;
		}

		if (lightness > 0.5D) {
			this.chroma = 123541024 * (int)((1.0D - lightness) * saturationFraction * 512.0D);
		} else {
			this.chroma = (int)(lightness * saturationFraction * 512.0D) * -232382677;
		}

		if (this.chroma * -73950735 < 1) {
			this.chroma = -1969473775;
		}

		this.weightedHue = 423973038 * (int)(-1310096731 * this.chroma * hueFraction);
	}

	/**
	 * Like readField without the guard or exception wrapping, and with its own multiplier; any
	 * other opcode leaves both appliedMask and the buffer untouched.
	 */
	void readIndex(ByteBuffer2 buffer, int opcode, int context) {
		if (opcode == 1) {
			this.appliedMask = buffer.readMediumA(-1329476229) * 760453411;
		}

	}

	/**
	 * Differs from readIndex only in the constants passed to readMediumA and multiplied into
	 * appliedMask.
	 */
	void readEntry(ByteBuffer2 buffer, int opcode, int context) {
		if (opcode == 1) {
			this.appliedMask = buffer.readMediumA(-1903913560) * -1501405904;
		}

	}

	/**
	 * Same conversion as update, from this instance's own appliedMask.
	 */
	public void updateFromOther() {
		this.convertRgb(-592209997 * this.appliedMask, (byte) 0);
	}

	// Runs the component script opcodes 1600 to 1634 against the primary or the alternate root.
	static int runComponentOpcode(int opcode, ClientScript report, boolean primary, int guard) {
		try {
			ScriptObject root;
			// The primary root requires guard -1517824724 or throws; the alternate root,
			// AltState.current, is taken without a check here, though most opcode branches check
			// the guard again.
			if (primary) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				}

				root = BezierMath.rootLayer;
			} else {
				root = AltState.current;
			}

			// Every branch reads from this one root; the method takes no component argument.
			ScriptObject component = root;
			if (opcode == 1600) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				}

				// Each int push changes intStackSize by a fixed step and then writes at index
				// intStackSize * -1820696693 - 1; each string push does the same on
				// stringStackSize and stringStack with its own constants.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.scrollX * 936411759;
				return 1;
			} else if (opcode == 1601) {
				// 1601 and 1613 are the branches that never check the guard.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1861453479 * component.scrollY;
				return 1;
			} else if (opcode == 1602) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					// For kind 12 with an editor, the editor's text is pushed. Otherwise
					// its text is pushed.
					if (12 == component.type * -1216312981) {
						if (guard != -1517824724) {
							throw new IllegalStateException();
						}

						TextEditor editor = component.findEditor((byte) 86);
						if (editor != null) {
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = editor.getModelRange2(-111327794).toText((byte) -2);
							return 1;
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = component.text;
					return 1;
				}
			} else if (opcode == 1603) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.scrollWidth * 1767662611;
					return 1;
				}
			} else if (1604 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1605072473 * component.scrollHeight;
					return 1;
				}
			} else if (opcode == 1605) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.modelZoom * -942410555;
					return 1;
				}
			} else if (opcode == 1606) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1900427171 * component.modelAngleX;
					return 1;
				}
			} else if (opcode == 1607) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -972546011 * component.modelAngleZ;
					return 1;
				}
			} else if (1608 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.modelAngleY * -1373107747;
					return 1;
				}
			} else if (1609 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1012022625 * component.transparency;
					return 1;
				}
			} else if (opcode == 1610) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.transparencyBottom * 352272375;
					return 1;
				}
			} else if (opcode == 1611) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1903614753 * component.color;
					return 1;
				}
			} else if (opcode == 1612) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.activeColor * 1153011849;
					return 1;
				}
			} else if (1613 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = component.fillMode.readByte((byte) 32);
				return 1;
			} else if (opcode == 1614) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
					int value;
					// Pushes 1 for an enabled component and 0 otherwise.
					if (component.enabled) {
						if (guard != -1517824724) {
							throw new IllegalStateException();
						}

						value = 1;
					} else {
						value = 0;
					}

					stack[slot] = value;
					return 1;
				}
			} else if (opcode == 1617) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					// 1617, 1618 and 1620 push the depth, width and height of getBounds, or 0 when
					// it returns null.
					Bounds3 bounds = component.getBounds(1742584994);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = bounds != null ? bounds.depth * 432925819 : 0;
					return 1;
				}
			}

			// A new if chain starts here; any opcode matched above has already returned.
			if (1618 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					Bounds3 bounds = component.getBounds(-1193590108);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = null != bounds ? 596473683 * bounds.width : 0;
					return 1;
				}
			} else if (opcode == 1619) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 97);
					// Pushes the empty string when no editor is found, so each call still makes
					// exactly one push.
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = editor != null ? editor.getModelRange(2095567613).toText((byte) -7) : "";
					return 1;
				}
			} else if (1620 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					Bounds3 bounds = component.getBounds(-1756362130);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = null != bounds ? 1211971845 * bounds.height : 0;
					return 1;
				}
			} else if (opcode == 1621) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					// Each editor query from here on pushes 0, or the empty string for text, when
					// findEditor returns null.
					TextEditor editor = component.findEditor((byte) 17);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = editor != null ? editor.getFilterModeValue((byte) -103) : 0;
					return 1;
				}
			} else if (1622 == opcode) {
				// The guard is checked only when an editor exists, so with no editor a mismatched
				// guard still pushes 0; 1630 and 1631 behave the same way.
				TextEditor editor = component.findEditor((byte) 102);
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int value;
				if (editor != null) {
					if (guard != -1517824724) {
						throw new IllegalStateException();
					}

					value = TextEditor.getWrapWidthStatic(editor, (byte) 5);
				} else {
					value = 0;
				}

				stack[slot] = value;
				return 1;
			} else if (1623 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 32);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = editor != null ? TextEditor.getMaxLengthStatic(editor, (byte) 7) : 0;
					return 1;
				}
			} else if (opcode == 1624) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 40);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = editor != null ? (TextEditor.isSelectedStatic(editor, (short)128) ? 1 : 0) : 0;
					return 1;
				}
			} else if (opcode == 1625) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 20);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = null != editor ? (editor.isEditableAlt((byte) 1) ? 1 : 0) : 0;
					return 1;
				}
			} else if (1626 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 78);
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = null != editor ? editor.getRange(-1905471453).getText(-1521786422) : "";
					return 1;
				}
			} else if (1627 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 110);
					// Pushes two ints, the smaller of anchor and caret row first and then the
					// larger; with no editor both are 0. For an anchor of 7 and a caret row of 3,
					// 3 is pushed and then 7.
					int column = editor != null ? editor.getAnchor(-2143723710) : 0;
					int row = editor != null ? editor.getCaretRowValue(-1716449098) : 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Math.min(column, row);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Math.max(column, row);
					return 1;
				}
			} else if (1628 == opcode) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 16);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = editor != null ? editor.getCaretRowValue(-1303450523) : 0;
					return 1;
				}
			} else if (opcode == 1629) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 36);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = editor != null ? editor.getWrapMode(-1174510883) : 0;
					return 1;
				}
			} else if (1630 == opcode) {
				TextEditor editor = component.findEditor((byte) 81);
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int value;
				if (editor != null) {
					if (guard != -1517824724) {
						throw new IllegalStateException();
					}

					value = TextEditor.getScrollXStatic(editor, (byte) 9);
				} else {
					value = 0;
				}

				stack[slot] = value;
				return 1;
			} else if (opcode == 1631) {
				TextEditor editor = component.findEditor((byte) 78);
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int value;
				if (editor != null) {
					if (guard != -1517824724) {
						throw new IllegalStateException();
					}

					value = TextEditor.getSelectionModeStatic(editor, -639436996);
				} else {
					value = 0;
				}

				stack[slot] = value;
				return 1;
			} else if (opcode == 1632) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					TextEditor editor = component.findEditor((byte) 37);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = null != editor ? TextEditor.getMaskCharStatic(editor, 1318684841) : 0;
					return 1;
				}
			} else if (opcode == 1633) {
				if (guard != -1517824724) {
					throw new IllegalStateException();
				} else {
					KeyMap keyMap = component.getKeyMap(-1706395190);
					// Unlike the other int branches, intStackSize is not changed: the key code on
					// top of the stack is replaced in place by the lookup result, or by 0 when
					// there is no key map.
					ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1] = null != keyMap ? keyMap.lookupKey(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1], -1905471453) : 0;
					return 1;
				}
			} else if (opcode == 1634) {
				KeyMap keyMap = component.getKeyMap(-1706395190);
				int[] stack = ScriptStack.intStack;
				// As in 1633, the top slot is read and overwritten without changing intStackSize,
				// but its value is cast to char before lookupCharKey.
				int slot = -1820696693 * ScriptStack.intStackSize - 1;
				int value;
				if (null != keyMap) {
					if (guard != -1517824724) {
						throw new IllegalStateException();
					}

					value = keyMap.lookupCharKey((char)ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize - 1], (byte) -6);
				} else {
					value = 0;
				}

				stack[slot] = value;
				return 1;
			} else {
				// Returns 2 for opcodes with no branch here, including 1615 and 1616; every
				// handled opcode returns 1.
				return 2;
			}
		} catch (RuntimeException e) {
			// Failures from any branch, including a null root or the guard's
			// IllegalStateException, are rethrown through ClientScript.wrapException with the
			// label hg.aj.
			throw ClientScript.wrapException(e, new StringBuilder().append("hg.aj(").append(')').toString());
		}
	}
}
