/*
 * Loads overlay definitions by id from group 4 of a shared archive and keeps them in a cache
 * created with size 64. On a miss the raw bytes are read as one-byte opcodes ending at 0, each
 * sent to decodeOpcode. applyColour then turns the decoded packed RGB values into hue, saturation
 * and lightness. Integer fields are kept scaled: each is written times one constant and read back
 * times another, so new reads and writes must reuse the constants already paired with that field.
 * Helpers for decoding strings and for starting lists of music tracks sit alongside.
 */
package unnamed;

import java.util.ArrayList;

public class OverlayDefinition extends LinkedNode {

    /**
     * Packed RGB from opcode 1, stored times -1741457301 and read back times 1906668611 by
     * getColour and applyColour.
     */
    public int colour = 0;
    /**
     * Texture slot from opcode 2, stored as the byte times 911533; the constructor sets -911533.
     */
    public int textureIndex;
    public int hue;
    public int saturation;
    public int lightness;
    /**
     * Second RGB colour from opcode 7; applyColour skips it when colourOverride * 1986339245
     * equals -1.
     */
    public int colourOverride;
    /**
     * Stays true unless opcode 5 appears in the definition data.
     */
    public boolean visible;
    /**
     * The three render fields get the HSL of colourOverride and are written only when an override
     * is present.
     */
    public int renderHue;
    public int renderSaturation;
    public int renderLightness;
    /**
     * Keyed by definition id and shared by get, fetch and retrieve; any of the clearing methods
     * empties it.
     */
    static LruCache cache = new LruCache(64);
    static int counter;
    /**
     * Read from group 4 on each cache miss in get, fetch and retrieve.
     */
    public static Archive archive;
    static final int HASH_SHIFT = 8;

    /**
     * packetLength is passed to decodeLoop as the id. The fixed check differs from the value that
     * makes the terminator throw, so decoding stops normally at opcode 0.
     */
    public void decodeFrom(ByteBuffer2 buffer, int packetLength) {
        decodeLoop(buffer, packetLength, 1061252077);
    }

    /**
     * Five methods (purgeCache, clearCache, flushCache, resetCache, evictCache) each empty this
     * same cache, so later lookups decode again from the archive.
     */
    public static void purgeCache() {
        cache.clear();
    }

    /**
     * With an override present, its HSL is computed and copied into the render fields first. The
     * base colour's HSL then overwrites hue, saturation and lightness, so those fields end up
     * describing colour. A check of -437855421 or more returns early in the override case only,
     * skipping both conversions; every caller shown passes a smaller value.
     */
    void applyColour(int check) {
        try {
            if (-1 != colourOverride * 1986339245) {
                if (check >= -437855421)
                    return;
                convertRgbToHsl(colourOverride * 1986339245, 815368914);
                renderHue = hue * 953875609;
                renderSaturation = saturation * -1508234745;
                renderLightness = -2096632913 * lightness;
            }
            convertRgbToHsl(1906668611 * colour, 815368914);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.ay(" + ')');
        }
    }

    /**
     * On a miss, a new definition is built and cached even when the archive has no file for id. It
     * then keeps the constructor defaults, with HSL derived from colour 0.
     */
    public static OverlayDefinition get(int id) {
        OverlayDefinition definition = (OverlayDefinition) ResamplingSoundStream.lookupCache(cache, id);
        if (definition != null)
            return definition;
        byte[] data = Archive.getFile(archive, 4, id, 1000156596);
        definition = new OverlayDefinition();
        if (data != null)
            definition.decodeLoop(new ByteBuffer2(data), id, 1882683701);
        // Must follow decoding, because it reads the colour and colourOverride that decoding fills
        // in.
        definition.applyColour(-2122533446);
        cache.put(definition, id);
        return definition;
    }

    /**
     * Getters return each field times its read constant; colourOverride uses the same 1986339245
     * that applyColour tests against -1.
     */
    public int getColourOverride() {
        return colourOverride * 1986339245;
    }

    public int getTextureIndex() {
        return textureIndex * -419185883;
    }

    /**
     * trackIds must hold Integer values. An empty list does nothing. A first id of -1 stops music
     * unless altPlaybackMode is set, in which case nothing happens. Otherwise, when
     * isFirstEntryMatch is false and the icon cache level is not 0, each id becomes a
     * MidiJingleRequest at that level. The list then goes to setSelectedSlots in alt mode or to
     * populateList otherwise, with the four timings passed through. A check of -1075672285 throws
     * on every branch it reaches.
     */
    static void addObjectsToScene(ArrayList trackIds, int firstTiming, int secondTiming, int thirdTiming, int fourthTiming, int check) {
        try {
            if (trackIds.isEmpty())
                return;
            int firstId = (Integer) trackIds.get(0);
            if (-1 == firstId) {
                if (check == -1075672285)
                    throw new IllegalStateException();
                if (!client.altPlaybackMode) {
                    if (check == -1075672285)
                        throw new IllegalStateException();
                    CombatSlotManager.stopMusic(0, 0, 460942908);
                    return;
                }
            }
            if (-1 != firstId) {
                if (check == -1075672285)
                    throw new IllegalStateException();
                if (!ItemContainerStore.isFirstEntryMatch(firstId, (byte) 24) && WorldMapElement.iconCache.getLevel((byte) -7) != 0) {
                    if (check == -1075672285)
                        throw new IllegalStateException();
                    ArrayList entryList = new ArrayList();
                    for (int index = 0; index < trackIds.size(); index++) {
                        if (check == -1075672285)
                            throw new IllegalStateException();
                        entryList.add(new MidiJingleRequest(PlayerSyncDecoder.sharedHolder, ((Integer) trackIds.get(index)).intValue(), 0, WorldMapElement.iconCache.getLevel((byte) -81), false));
                    }
                    if (client.altPlaybackMode) {
                        if (check == -1075672285)
                            throw new IllegalStateException();
                        CombatSlotManager.setSelectedSlots(entryList, firstTiming, secondTiming, thirdTiming, fourthTiming);
                    } else {
                        EntryComparator.populateList(entryList, firstTiming, secondTiming, thirdTiming, fourthTiming, false, 1592216709);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.hs(" + ')');
        }
    }

    public int getRenderSaturation() {
        return renderSaturation * 1796899931;
    }

    /**
     * Each channel is divided by 256 and lightness is the midpoint of max and min. Saturation
     * divides by max+min below 0.5 lightness, or by 2-max-min otherwise. Hue takes offset 0, 2 or
     * 4 by the largest channel and is scaled by 256/6, and grey input leaves hue and saturation at
     * 0. Example: 0xFF0000 gives red 0.996, lightness 0.498, saturation 1.0 and hue 0, so the raw
     * values are 0, 256 and 127, and saturation 256 hits the upper clamp. check must be 815368914,
     * or the first such branch reached returns or throws.
     */
    void convertRgbToHsl(int rgb, int check) {
        try {
            double red = (rgb >> 16 & 0xff) / 256.0D;
            double green = (rgb >> 8 & 0xff) / 256.0D;
            double blue = (rgb & 0xff) / 256.0D;
            double min = red;
            if (green < min) {
                if (check != 815368914)
                    return;
                min = green;
            }
            if (blue < min) {
                if (check != 815368914)
                    throw new IllegalStateException();
                min = blue;
            }
            double max = red;
            if (green > max) {
                if (check != 815368914)
                    throw new IllegalStateException();
                max = green;
            }
            if (blue > max) {
                if (check != 815368914)
                    throw new IllegalStateException();
                max = blue;
            }
            double hueValue = 0.0D;
            double saturationValue = 0.0D;
            double lightnessValue = (max + min) / 2.0D;
            if (min != max) {
                if (check != 815368914)
                    return;
                if (lightnessValue < 0.5D)
                    saturationValue = (max - min) / (max + min);
                if (lightnessValue >= 0.5D) {
                    if (check != 815368914)
                        return;
                    saturationValue = (max - min) / (2.0D - max - min);
                }
                if (max == red) {
                    if (check != 815368914)
                        throw new IllegalStateException();
                    hueValue = (green - blue) / (max - min);
                } else if (max == green)
                    hueValue = 2.0D + (blue - red) / (max - min);
                else if (blue == max) {
                    if (check != 815368914)
                        throw new IllegalStateException();
                    hueValue = 4.0D + (red - green) / (max - min);
                }
            }
            // Hue is not clamped and can go negative: for 0xFF00FF max equals red, giving (0 -
            // 0.996) / 0.996 = -1 and a raw hue of -42.
            hue = -1567335685 * (int) (hueValue / 6.0D * 256.0D);
            saturation = 72371413 * (int) (saturationValue * 256.0D);
            lightness = -1053392399 * (int) (lightnessValue * 256.0D);
            // Saturation and lightness are compared in decoded form: below 0 becomes 0, and above
            // 255 is replaced by a fixed stored constant.
            if (saturation * -1162965891 < 0) {
                if (check != 815368914)
                    throw new IllegalStateException();
                saturation = 0;
            } else if (saturation * -1162965891 > 255) {
                if (check != 815368914)
                    throw new IllegalStateException();
                saturation = 1274841131;
            }
            if (633884433 * lightness < 0) {
                if (check != 815368914)
                    throw new IllegalStateException();
                lightness = 0;
            } else if (633884433 * lightness > 255) {
                if (check != 815368914)
                    throw new IllegalStateException();
                lightness = 1967877903;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.ah(" + ')');
        }
    }

    public int getSaturation() {
        return saturation * -1162965891;
    }

    /**
     * fetch and retrieve below behave like get, differing only in the check arguments they pass
     * along.
     */
    public static OverlayDefinition fetch(int id) {
        OverlayDefinition definition = (OverlayDefinition) ResamplingSoundStream.lookupCache(cache, id);
        if (definition != null)
            return definition;
        byte[] data = Archive.getFile(archive, 4, id, 2025973606);
        definition = new OverlayDefinition();
        if (data != null)
            definition.decodeLoop(new ByteBuffer2(data), id, -1176377604);
        definition.applyColour(-1678235020);
        cache.put(definition, id);
        return definition;
    }

    public int getLightness() {
        return lightness * 633884433;
    }

    public static OverlayDefinition retrieve(int id) {
        OverlayDefinition definition = (OverlayDefinition) ResamplingSoundStream.lookupCache(cache, id);
        if (definition != null)
            return definition;
        byte[] data = Archive.getFile(archive, 4, id, 1110729491);
        definition = new OverlayDefinition();
        if (data != null)
            definition.decodeLoop(new ByteBuffer2(data), id, -1296259801);
        definition.applyColour(-2024269320);
        cache.put(definition, id);
        return definition;
    }

    /**
     * Runs the same RGB to HSL steps on the given definition, but stores results with its own
     * multipliers and compares lightness with a different upper bound; the getTextureIndex result
     * is discarded.
     */
    public static void setHslFromRgb(OverlayDefinition definition, int rgb) {
        definition.getTextureIndex();
        double red = (rgb >> 16 & 0xff) / 256.0D;
        double green = (rgb >> 8 & 0xff) / 256.0D;
        double blue = (rgb & 0xff) / 256.0D;
        double min = red;
        if (green < min)
            min = green;
        if (blue < min)
            min = blue;
        double max = red;
        if (green > max)
            max = green;
        if (blue > max)
            max = blue;
        double hueValue = 0.0D;
        double saturationValue = 0.0D;
        double lightnessValue = (max + min) / 2.0D;
        if (min != max) {
            if (lightnessValue < 0.5D)
                saturationValue = (max - min) / (max + min);
            if (lightnessValue >= 0.5D)
                saturationValue = (max - min) / (2.0D - max - min);
            if (max == red)
                hueValue = (green - blue) / (max - min);
            else if (max == green)
                hueValue = 2.0D + (blue - red) / (max - min);
            else if (blue == max)
                hueValue = 4.0D + (red - green) / (max - min);
        }
        definition.hue = -1632913866 * (int) (hueValue / 6.0D * 256.0D);
        definition.saturation = -1170133632 * (int) (saturationValue * 256.0D);
        definition.lightness = -780358861 * (int) (lightnessValue * 256.0D);
        if (definition.saturation * -1162965891 < 0)
            definition.saturation = 0;
        else if (definition.saturation * -1162965891 > 255)
            definition.saturation = 1274841131;
        if (633884433 * definition.lightness < 0)
            definition.lightness = 0;
        else if (633884433 * definition.lightness > 1346977976)
            definition.lightness = 1967877903;
    }

    public int getColour() {
        return colour * 1906668611;
    }

    public void refreshColour() {
        applyColour(-661881233);
    }

    /**
     * Reads a smart-short length capped at 32767 and decodes that many bytes through
     * StringCodec2.decoder into a scratch array. It advances the scaled position by the count
     * returned, then converts the array as CP-1252. Any exception inside is swallowed and
     * "Cabbage" is returned, including the IllegalStateException raised for an over-long length
     * when check is not above 1649184892.
     */
    public static String readString(ByteBuffer2 packet, int check) {
        try {
            int length = 0;
            String string = "";
            try {
                length = packet.readSmartShort((short) -11035);
                if (length > 32767) {
                    if (check <= 1649184892)
                        throw new IllegalStateException();
                    length = 32767;
                }
                byte[] buffer = new byte[length];
                packet.position += ByteDecoder.decode(StringCodec2.decoder, packet.data, packet.position * -1613605709, buffer, 0, length, (short) 28835) * 1914468987;
                string = Speed.decodeCp1252(buffer, 0, length, -1959271403);
            } catch (Exception ignored) {
                string = "Cabbage";
            }
            return string;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.ay(" + ')');
        }
    }

    /**
     * Opcodes 1 and 7 read through readMediumA, 2 reads an unsigned byte, and 5 reads nothing and
     * clears visible; any other opcode reads no bytes. The getLightness result is discarded.
     */
    public static void decodeField(OverlayDefinition definition, ByteBuffer2 buffer, int opcode, int id) {
        definition.getLightness();
        if (opcode == 1)
            definition.colour = buffer.readMediumA(271770248) * -1741457301;
        else if (opcode == 2)
            definition.textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
        else if (opcode == 5)
            definition.visible = false;
        else if (7 == opcode)
            definition.colourOverride = buffer.readMediumA(1493902670) * 1413671461;
    }

    /**
     * Defaults are visible true, with textureIndex and colourOverride set to fixed stored
     * constants; colour starts at 0 from its initializer.
     */
    OverlayDefinition() {
        textureIndex = -911533;
        visible = true;
        colourOverride = -1413671461;
    }

    /**
     * Does the same work as applyColour without its early-return check; snapshotRenderColourCopy
     * below is identical.
     */
    void snapshotRenderColour() {
        if (-1 != colourOverride * 1986339245) {
            convertRgbToHsl(colourOverride * 1986339245, 815368914);
            renderHue = hue * 953875609;
            renderSaturation = saturation * -1508234745;
            renderLightness = -2096632913 * lightness;
        }
        convertRgbToHsl(1906668611 * colour, 815368914);
    }

    /**
     * Reads unsigned-byte opcodes until a 0 opcode and passes each to decodeOpcode with the check
     * it requires; decodeAllProperties repeats this exactly.
     */
    void decodeProperties(ByteBuffer2 buffer, int id) {
        while (true) {
            int i = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            if (i == 0)
                break;
            decodeOpcode(this, buffer, i, id, -1359488793);
        }
    }

    void decodeAllProperties(ByteBuffer2 buffer, int id) {
        while (true) {
            int offset = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            if (offset == 0)
                break;
            decodeOpcode(this, buffer, offset, id, -1359488793);
        }
    }

    /**
     * Same field mapping as decodeOpcode without the check. decodeOpcodeThree differs from this
     * only in its opcode 7 multiplier, and decodeOpcodeFour not at all.
     */
    void decodeOpcodeOne(ByteBuffer2 buffer, int opcode, int id) {
        if (opcode == 1)
            colour = buffer.readMediumA(-316149520) * -1741457301;
        else if (opcode == 2)
            textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
        else if (opcode == 5)
            visible = false;
        else if (7 == opcode)
            colourOverride = buffer.readMediumA(-1024386767) * 1413671461;
    }

    /**
     * Same opcode mapping, but colour, textureIndex and colourOverride are stored with different
     * multipliers than decodeOpcode uses.
     */
    void decodeOpcodeTwo(ByteBuffer2 buffer, int opcode, int id) {
        if (opcode == 1)
            colour = buffer.readMediumA(-2105717542) * 2060015702;
        else if (opcode == 2)
            textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 2002045723;
        else if (opcode == 5)
            visible = false;
        else if (7 == opcode)
            colourOverride = buffer.readMediumA(1214097637) * 300455103;
    }

    /**
     * check must be -1359488793; any other value turns a known opcode into a wrapped
     * IllegalStateException. Unknown opcodes are ignored and read no bytes.
     */
    public static void decodeOpcode(OverlayDefinition definition, ByteBuffer2 buffer, int opcode, int id, int check) {
        if (definition == null) {
            definition.decodeOpcodeFallback(buffer, opcode, opcode, opcode);
            return;
        }
        try {
            if (opcode == 1) {
                if (check == -1359488793) {
                    definition.colour = buffer.readMediumA(-85861169) * -1741457301;
                } else {
                    throw new IllegalStateException();
                }
            } else if (opcode == 2) {
                if (check == -1359488793) {
                    definition.textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
                } else {
                    throw new IllegalStateException();
                }
            } else if (opcode == 5) {
                if (check == -1359488793) {
                    definition.visible = false;
                } else {
                    throw new IllegalStateException();
                }
            } else if (7 == opcode) {
                if (check == -1359488793) {
                    definition.colourOverride = buffer.readMediumA(-568268485) * 1413671461;
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.ad(" + ')');
        }
    }

    public int getHue() {
        return hue * 1991221299;
    }

    void decodeOpcodeThree(ByteBuffer2 buffer, int opcode, int id) {
        if (opcode == 1)
            colour = buffer.readMediumA(-695461865) * -1741457301;
        else if (opcode == 2)
            textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
        else if (opcode == 5)
            visible = false;
        else if (7 == opcode)
            colourOverride = buffer.readMediumA(-563156693) * -213809878;
    }

    void decodeOpcodeFour(ByteBuffer2 buffer, int opcode, int id) {
        if (opcode == 1)
            colour = buffer.readMediumA(-419903207) * -1741457301;
        else if (opcode == 2)
            textureIndex = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
        else if (opcode == 5)
            visible = false;
        else if (7 == opcode)
            colourOverride = buffer.readMediumA(-446838456) * 1413671461;
    }

    /**
     * An opcode other than the four known ones consumes no payload, so the next byte is read as
     * another opcode. A check of 1838023259 makes the 0 terminator throw instead of ending the
     * loop; the callers shown pass other values.
     */
    void decodeLoop(ByteBuffer2 buffer, int id, int check) {
        try {
            while (true) {
                int offset = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                if (offset == 0) {
                    if (check == 1838023259)
                        throw new IllegalStateException();
                    break;
                }
                decodeOpcode(this, buffer, offset, id, -1359488793);
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.au(" + ')');
        }
    }

    public int getRenderHue() {
        return renderHue * 1995036331;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }

    public int getRenderLightness() {
        return renderLightness * -67608257;
    }

    public static void resetCache() {
        cache.clear();
    }

    public static void evictCache() {
        cache.clear();
    }

    void snapshotRenderColourCopy() {
        if (-1 != colourOverride * 1986339245) {
            convertRgbToHsl(colourOverride * 1986339245, 815368914);
            renderHue = hue * 953875609;
            renderSaturation = saturation * -1508234745;
            renderLightness = -2096632913 * lightness;
        }
        convertRgbToHsl(1906668611 * colour, 815368914);
    }

    /**
     * Maps opcodes to other fields than decodeOpcode: 1 sets hue from an unsigned short, 2 sets
     * colour from an unsigned byte, 5 clears visible, and 7 sets lightness via
     * readUnsignedByteSub. check must be -1359488793.
     */
    void decodeOpcodeFallback(ByteBuffer2 buffer, int opcode, int id, int check) {
        try {
            if (opcode == 1) {
                if (check == -1359488793) {
                    hue = buffer.readUnsignedShort(-85861169) * -1741457301;
                } else {
                    throw new IllegalStateException();
                }
            } else if (opcode == 2) {
                if (check == -1359488793) {
                    colour = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 911533;
                } else {
                    throw new IllegalStateException();
                }
            } else if (opcode == 5) {
                if (check == -1359488793) {
                    visible = false;
                } else {
                    throw new IllegalStateException();
                }
            } else if (7 == opcode) {
                if (check == -1359488793) {
                    lightness = buffer.readUnsignedByteSub(-568268485) * 1413671461;
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ik.ad(" + ')');
        }
    }
}
