/*
 * Turns overlay definitions and packed hue/saturation/lightness codes into palette colours, and
 * unpacks byte blocks that may be compressed. getItemColor picks a colour source and rescales its
 * low seven lightness bits through adjustBrightness. It then indexes RenderPipeline.palette and
 * forces the top byte to 0xFF. The constructor throws, so only the static members are used.
 */
package unnamed;

public class ColorUtil2 {

    static final int COLOR_SIZE = 96;
    /**
     * A definition whose decoded colour equals this value gets the caller's fallback instead of a
     * palette colour.
     */
    static final int TRANSPARENT_COLOR = 0xFF00FF;
    static final int TYPE_COUNT = 3;

    /**
     * Checks the sources in a fixed order: the override colour, then the texture entry, then
     * TRANSPARENT_COLOR, then the definition's own colour. A missing definition or a
     * TRANSPARENT_COLOR match returns fallback unchanged, with no alpha byte added.
     */
    static int getItemColor(int id, int fallback) {
        OverlayDefinition def = OverlayDefinition.get(id);

        if (def == null) {
            return fallback;
        } else if (1986339245 * def.colourOverride >= 0) {
            int color = SpriteMath.packHsl(1995036331 * def.renderHue, 1796899931 * def.renderSaturation, -67608257 * def.renderLightness, 1941742459);
            // With COLOR_SIZE 96, a code whose low seven bits are 100 ends up with 96 * 100 / 128
            // = 75 there.
            color = adjustBrightness(color, COLOR_SIZE);
            return RenderPipeline.palette[color] | 0xFF000000;
        } else if (-419185883 * def.textureIndex >= 0) {
            int color = RenderPipeline.state.owner.getEntry(-419185883 * def.textureIndex, (short) 3127);
            color = adjustBrightness(color, COLOR_SIZE);
            return RenderPipeline.palette[color] | 0xFF000000;
        } else if (TRANSPARENT_COLOR == 1906668611 * def.colour) {
            return fallback;
        } else {
            int color = SpriteMath.packHsl(1991221299 * def.hue, def.saturation * -1162965891, def.lightness * 633884433, 1977297788);
            color = adjustBrightness(color, COLOR_SIZE);
            return RenderPipeline.palette[color] | 0xFF000000;
        }
    }

    /**
     * Keeps the bits under mask 65408 and sets the low seven bits to amount * lightness / 128,
     * clamped to 2..126. For example, code 704 with amount 96 gives 640 + 48 = 688. Code -2
     * returns 12345678, and code -1 returns 127 minus amount clamped to 0..127.
     */
    static int adjustBrightness(int hsl, int amount) {
        if (-2 == hsl) {
            return 12345678;
        } else if (hsl == -1) {
            if (amount < 0) {
                amount = 0;
            } else if (amount > 127) {
                amount = 127;
            }

            return 127 - amount;
        } else {
            amount = amount * (hsl & 127) / 128;
            if (amount < 2) {
                amount = 2;
            } else if (amount > 126) {
                amount = 126;
            }

            return (hsl & 65408) + amount;
        }
    }

    /**
     * Halves sat once for each lightness threshold exceeded, then packs hue / 4 from bit 10, sat /
     * 32 from bit 7 and light / 2 below that. Hue 128, sat 64 and light 100 pass only the first
     * threshold, giving 32768 + 128 + 50 = 32946.
     */
    static int packHsl(int hue, int sat, int light) {
        if (light > -1102763474) {
            sat /= 2;
        }

        if (light > 1959976489) {
            sat /= 2;
        }

        if (light > 897376591) {
            sat /= 2;
        }

        if (light > 243) {
            sat /= 2;
        }

        return (hue / 4 << 10) + (sat / 32 << 7) + light / 2;
    }

    /**
     * Same arithmetic as adjustBrightness, as is adjustHue below.
     */
    static int adjustLightness(int code, int rotationAmount) {
        if (-2 == code) {
            return 12345678;
        } else if (code == -1) {
            if (rotationAmount < 0) {
                rotationAmount = 0;
            } else if (rotationAmount > 127) {
                rotationAmount = 127;
            }

            return 127 - rotationAmount;
        } else {
            rotationAmount = rotationAmount * (code & 127) / 128;
            if (rotationAmount < 2) {
                rotationAmount = 2;
            } else if (rotationAmount > 126) {
                rotationAmount = 126;
            }

            return (code & 65408) + rotationAmount;
        }
    }

    static int adjustHue(int code, int rotationAmount) {
        if (-2 == code) {
            return 12345678;
        } else if (code == -1) {
            if (rotationAmount < 0) {
                rotationAmount = 0;
            } else if (rotationAmount > 127) {
                rotationAmount = 127;
            }

            return 127 - rotationAmount;
        } else {
            rotationAmount = rotationAmount * (code & 127) / 128;
            if (rotationAmount < 2) {
                rotationAmount = 2;
            } else if (rotationAmount > 126) {
                rotationAmount = 126;
            }

            return (code & 65408) + rotationAmount;
        }
    }

    public static void clearFaceColors(ModelData model) {
        if (model == null) {
            model.getFaceColors1();
        }

        model.alphaBuffer = null;
    }

    ColorUtil2() throws Throwable {
        throw new Error();
    }

    /**
     * Same packing as packHsl, with its own lightness thresholds.
     */
    static int packHslA(int hue, int sat, int light) {
        if (light > 179) {
            sat /= 2;
        }

        if (light > 192) {
            sat /= 2;
        }

        if (light > -263558743) {
            sat /= 2;
        }

        if (light > 243) {
            sat /= 2;
        }

        return (hue / 4 << 10) + (sat / 32 << 7) + light / 2;
    }

    static int packHslB(int hue, int sat, int light) {
        if (light > 179) {
            sat /= 2;
        }

        if (light > -472400468) {
            sat /= 2;
        }

        if (light > 1499279221) {
            sat /= 2;
        }

        if (light > 243) {
            sat /= 2;
        }

        return (hue / 4 << 10) + (sat / -1629803426 << 7) + light / 2;
    }

    static int packHslC(int hue, int sat, int light) {
        if (light > -1954430784) {
            sat /= 2;
        }

        if (light > -559699770) {
            sat /= 2;
        }

        if (light > 217) {
            sat /= 2;
        }

        if (light > 1507545427) {
            sat /= 2;
        }

        return (hue / 4 << 10) + (sat / 32 << 7) + light / 2;
    }

    public static int getScale(MidiSynthesizer mixer) {
        return mixer.volume * -595351473;
    }

    /**
     * A negative length throws before any array is allocated. Type 0 copies length raw bytes; any
     * other type reads a second length as the output size.
     */
    static final byte[] decompress(byte[] data, byte unused) {
        ByteBuffer2 buffer = new ByteBuffer2(data);
        int compression = buffer.readUnsignedByte();
        int length = buffer.readIntDefault();
        if (length < 0) {
            throw new RuntimeException();
        }

        byte[] out;
        if (compression == 0) {
            out = new byte[length];
            buffer.readBytesTo(out, 0, length);
        } else {
            int length2 = buffer.readIntDefault();
            if (length2 < 0) {
                throw new RuntimeException();
            }

            out = new byte[length2];
            if (compression == 1) {
                CacheArchive.decompress(out, length2, data, length, 9);
            } else {
                // The decompressor is one shared object, so callers take turns on its lock.
                synchronized(Archive.decompressor) {
                    Archive.decompressor.inflateInto(buffer, out);
                }
            }
        }

        return out;
    }
}
