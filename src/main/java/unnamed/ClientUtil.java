/*
 * Static helpers for the client: readMapRegion decodes one tile's opcode stream from a ByteBuffer2
 * into the Scene's height and flag arrays and the MapUtils tile arrays, and sendMessage queues a
 * text packet on client.connection. The other static methods clear shared collections, read a
 * KeyMap slot or test a value against ValueLevel bounds. An instance only holds a VorbisDecoder, a
 * CacheEntry and its own ReentrantLock, all set once by the constructor. Most methods rethrow a
 * RuntimeException wrapped by ClientScript.wrapException with a short tag.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class ClientUtil {

    CacheEntry sound;
    ReentrantLock lock;
    VorbisDecoder owner;
    static final int MAX_CHANNELS = 60;
    static int counter = 0;

    static final void readMapRegion(Scene scene, ByteBuffer2 buffer, int level, int x, int y, int varpbitX, int varpbitY, int varpNumber, int dummy) {
        try {
            int[][][] tileHeights = scene.heights;
            byte[][][] tileFlags = scene.flags;
            if (level >= 0 && dummy != 973273324) {
                throw new IllegalStateException();
            }

            // A tile outside the four levels or the height grid still has its opcodes read and
            // dropped, stopping at opcode 0 or after opcode 1's byte, so nothing is stored for it;
            // the last row and column of heights are not valid tile starts.
            if (level < 0 || level >= 4 || x < 0 || x >= tileHeights[0].length - 1 || y < 0 || y >= tileHeights[0][0].length - 1) {
                while (true) {
                    int opcode = buffer.readUnsignedShort(-195831943);
                    if (opcode == 0) {
                        if (dummy != 973273324) {
                            throw new IllegalStateException();
                        }
                        return;
                    } else if (opcode == 1) {
                        if (dummy != 973273324) {
                            throw new IllegalStateException();
                        }
                        ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
                        return;
                    } else if (opcode <= 49) {
                        if (dummy != 973273324) {
                            return;
                        }
                        buffer.readShortE((byte) 2);
                    }
                }
            } else {
                // Flags start at 0, so a tile with no flag opcode keeps none from earlier data.
                tileFlags[level][x][y] = 0;
                while (true) {
                    int opcode = buffer.readUnsignedShort(-1429793731);
                    if (opcode == 0) {
                        break;
                    }
                    // Opcode 1 gives an explicit height and ends the record; a byte of 1 counts as
                    // 0, and each unit is 8 below the level beneath, e.g. byte 5 on level 0 gives
                    // -40, and on level 2 over a height of -100 gives -140.
                    if (opcode == 1) {
                        int tileHeight = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
                        if (tileHeight == 1) {
                            tileHeight = 0;
                        }
                        if (level == 0) {
                            tileHeights[0][x][y] = -tileHeight * 8;
                        } else {
                            tileHeights[level][x][y] = tileHeights[level - 1][x][y] - tileHeight * 8;
                        }
                        return;
                    }
                    // Opcodes 2 to 49 carry an underlay id and pack shape and rotation: opcode 10
                    // with varpNumber 1 gives shape (10 - 2) / 4 = 2 and rotation (8 + 1) & 3 = 1.
                    // Opcodes 50 to 81 set flags 1 to 32, and higher ones set an overlay id of
                    // opcode minus 81.
                    if (opcode <= 49) {
                        MapUtils.underlayIds[level][x][y] = (short)buffer.readShortE((byte) 2);
                        MapUtils.overlayShapes[level][x][y] = (byte)((opcode - 2) / 4);
                        MapUtils.overlayRotations[level][x][y] = (byte)(opcode - 2 + varpNumber & 3);
                    } else if (opcode <= 81) {
                        tileFlags[level][x][y] = (byte) (opcode - 49);
                    } else {
                        MapUtils.overlayIds[level][x][y] = (short)(opcode - 81);
                    }
                }
                // Reached only when opcode 0 ends the record without a height: level 0 takes a
                // noise value from the offset coordinates times -8, and upper levels sit 240 below
                // the level beneath.
                if (level == 0) {
                    tileHeights[0][x][y] = -SoundCodec.computeNoiseLevel(932731 + varpbitX, 556238 + varpbitY, 1996037738) * 8;
                } else {
                    tileHeights[level][x][y] = tileHeights[level - 1][x][y] - 240;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "bl.ao(" + ')');
        }
    }

    public static void resetCaches(int dummy) {
        try {
            ObjectDefinition.cache.clear();
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "bl.aa(" + ')');
        }
    }

    /**
     * Keeps the given decoder and entry and creates a new lock for this instance.
     */
    ClientUtil(VorbisDecoder owner, CacheEntry sound) {
        this.owner = owner;
        this.sound = sound;
        this.lock = new ReentrantLock();
    }

    /**
     * Does nothing while BackgroundLoader.sharedState is null. Otherwise it queues one packet
     * holding the message's encoded length as a byte, then the message as a C string; the order must
     * match the reader.
     */
    static final void sendMessage(String message, byte dummy) {
        try {
            if (BackgroundLoader.sharedState == null) {
                return;
            }
            Packet packet = TextureSize.createEntry(PacketType.SEND_MESSAGE, client.connection.cipher, (byte) 109);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(message), -2015135625);
            packet.buffer.writeCString(message, (byte) -34);
            client.connection.queuePacket(packet, 649234532);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "bl.ov(" + ')');
        }
    }

    public static int readIndexed(KeyMap map, int index) {
        if (map == null) {
            map.validateIndex(index, index);
        }
        // An index the map does not contain reads as 0 instead of the stored value.
        return !KeyMap.containsIndex(map, index, (byte) 18) ? 0 : map.values[index];
    }

    public static boolean isInRange(int value, int check) {
        try {
            // True when value lies between the ZERO and THREE levels inclusive, each scaled by the
            // same factor, or equals the scaled NINE level; anything else is false.
            if (value >= 1494297697 * ValueLevel.ZERO.value) {
                if (check >= 584501144) {
                    throw new IllegalStateException();
                }
                if (value <= ValueLevel.THREE.value * 1494297697) {
                    return true;
                }
                if (check >= 584501144) {
                    throw new IllegalStateException();
                }
            }
            if (ValueLevel.NINE.value * 1494297697 != value) {
                return false;
            }
            if (check >= 584501144) {
                throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "bl.ad(" + ')');
        }
    }

    public static void clearEntries(int dummy) {
        try {
            CombatSlotManager.selectedSlots.clear();
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "bl.ax(" + ')');
        }
    }
}
