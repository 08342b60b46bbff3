/*
 * Describes one music request for the RuneLite MidiRequest interface: an archive, group and file
 * ids, a position and a repeat flag. The jingle flag is true when the archive's file id is 11.
 * Both constructors go through initFields, which first updates jingle and then stores the ids
 * multiplied by constants; getArchiveId multiplies the stored id by a second constant before
 * returning it. Unrelated static helpers share the class: a vector dot product, a key from a
 * TextLayout, a window-mode update that may send a WINDOW_STATUS packet, and a group load that
 * prefers data already waiting in the request queue.
 */
package unnamed;

import net.runelite.api.MidiRequest;

public class MidiJingleRequest implements MidiRequest {

    static Bitmap minimapImage;

   public Archive stream;

   public int position = 0;

   public int length = 184808077;

   public MidiSynthesizer synthesizer;

   public ClientHolder mixer;

   public int archiveId = 1412378813;

   public TrackDecoder envelope;

   public boolean repeat = false;

     boolean initialized = false;

   public boolean muted = false;

   public float volume = 0.0F;

   public boolean active;

   public boolean looping;

   public boolean jingle;

    static final int MAX_TRACKS = 40;

    public static final String EMPTY = "";

    static int pendingOffsetY;

    @Override
    public boolean isJingle() {
        return this.jingle;
    }

    /**
     * Returns the plain dot product; padding is ignored.
     */
    public static final float blend(Vec3 first, Vec3 second, int padding) {
        try {
            return Vec3.dot(first, second, -237628994);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "nx.av(" + ')');
        }
    }

    /**
     * Delegates to initFields, so jingle is set from the archive before the ids are stored.
     */
    public MidiJingleRequest(Archive stream, int archiveId, int length, int position, boolean looping) {
        initFields(this, stream, archiveId, length, position, looping, -1361594421);
    }

    /**
     * Only the archive is used, and the other arguments are ignored. The archive must be a
     * ResourceLoader2, or the cast throws ClassCastException.
     */
    public void updateJingle(Archive archive, int archiveId, int length, int position, boolean repeat) {
        this.jingle = ((ResourceLoader2) archive).getFileId() == 11;
    }

    /**
     * Multiplies end and start by their own constants and subtracts the results; any overflow
     * wraps silently.
     */
    public static int computeKey(TextLayout layout) {
        if (layout == null) {
            layout.getFullText();
        }

        return layout.end * -2027456091 - -728863639 * layout.start;
    }

    /**
     * Jingle is updated before any field is written, so a ClassCastException from updateJingle
     * leaves stream and the ids unchanged. guard is not read.
     */
    public static void initFields(MidiJingleRequest request, Archive archive, int archiveId, int length, int position, boolean repeat, int guard) {
        if (request == null) {
            request.assignFields(archive, archiveId, archiveId, archiveId, repeat, archiveId);
        } else {
            request.updateJingle(archive, archiveId, length, position, repeat);

            try {
                request.stream = archive;
                // archiveId, length and position are stored multiplied by constants, and
                // getArchiveId applies a second multiplier when reading archiveId.
                request.archiveId = -1412378813 * archiveId;
                request.length = -184808077 * length;
                request.position = 1319156577 * position;
                request.repeat = repeat;
            } catch (RuntimeException e) {
                throw ClientScript.wrapException(e, "nx.ab(" + ')');
            }
        }
    }

    /**
     * Writes the same fields as initFields but leaves jingle as it was.
     */
    void setParameters(Archive archive, int archiveId, int length, int position, boolean repeat) {
        this.stream = archive;
        this.archiveId = -1412378813 * archiveId;
        this.length = -184808077 * length;
        this.position = 1319156577 * position;
        this.repeat = repeat;
    }

    @Override
    public int getArchiveId() {
        return this.archiveId * 1034270059;
    }

    /**
     * A mode of 2 or above makes the client resizable, and any lower mode makes it fixed; the
     * layout is updated either way. The size limit is then 765 by 503 when LocSpawn reports window
     * mode 1, and 7680 by 2160 otherwise.
     */
    static void updateClientState(int mode, byte guard) {
        try {
            client.resizeTime = 0L;
            if (mode >= 2) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                client.isResizable = true;
                client.updateLayout(-1);
            } else {
                client.isResizable = false;
                client.updateLayout(-1);
            }

            if (LocSpawn.getWindowMode(1659339266) == 1) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                ClientHolder2.clientRef.setSizeLimit(765, 503, -1052928630);
            } else {
                ClientHolder2.clientRef.setSizeLimit(7680, 2160, 163378560);
            }

            // A WINDOW_STATUS packet is queued only when the scaled game state reaches 25 and a
            // connection with a cipher exists. It carries the window mode byte, then shorts for
            // the canvas width and SwapSongTask.lastSwapCount; in every other case nothing is
            // sent.
            if (client.gameState * 1764426343 >= 25) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                if (null != client.connection) {
                    if (null == client.connection.cipher) {
                        if (guard >= 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        Packet packet = TextureSize.createEntry(PacketType.WINDOW_STATUS, client.connection.cipher, (byte) 31);
                        packet.buffer.writeByte(LocSpawn.getWindowMode(2006042901), -1080263608);
                        packet.buffer.writeShort(client.canvasWidth * 107929487, (byte) -28);
                        packet.buffer.writeShort(2099695683 * SwapSongTask.lastSwapCount, (byte) -128);
                        client.connection.queuePacket(packet, 1470343003);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "nx.ii(" + ')');
        }
    }

    /**
     * First resolves the group name to archiveId, then the file name within that group to length.
     * initFields then stores both again from the values passed in.
     */
    public MidiJingleRequest(Archive stream, String group, String file, int position, boolean looping) {
        this.archiveId = stream.getGroupIdByName(group, (byte) -1) * -1412378813;
        this.length = stream.getFileIdByName(1034270059 * this.archiveId, file, 1299382151) * -184808077;
        initFields(this, stream, this.archiveId * 1034270059, 678027195 * this.length, position, looping, -1361594421);
    }

    /**
     * Under the shared request queue's lock, walks the queue backward from its last node and takes
     * the data of the first ImageSlot whose key is groupId, whose tuHolder is group and whose
     * scaled index is 0. The lock is released before processBlock runs. The guard is checked only
     * once a slot is visited or data is found, and any value at or above -1222397364 then throws.
     */
    static void loadArchive(int groupId, ArchiveGroup group, ResourceLoader2 loader, int guard) {
        try {
            byte[] blockData = null;
            synchronized (ResourceLoader3.requestQueue) {
                ImageSlot slot;
                for (slot = (ImageSlot) NodeDeque.takeLast(ResourceLoader3.requestQueue); null != slot;
                    slot = (ImageSlot) ResourceLoader3.requestQueue.previousNode()) {
                    if (guard >= -1222397364) {
                        throw new IllegalStateException();
                    }

                    if (slot.key == groupId) {
                        if (guard >= -1222397364) {
                            throw new IllegalStateException();
                        }

                        if (slot.tuHolder == group && 0 == slot.index * 75168507) {
                            if (guard >= -1222397364) {
                                throw new IllegalStateException();
                            }

                            blockData = slot.data;
                            break;
                        }
                    }
                }
            }

            if (null != blockData) {
                if (guard >= -1222397364) {
                    throw new IllegalStateException();
                }

                ResourceLoader2.processBlock(loader, group, groupId, blockData, true, 1036422901);
            } else {
                // nothing pending in the queue: read the group directly
                ResourceLoader2.processBlock(loader, group, groupId, group.readGroup(groupId, -756802234), true, 1036422901);
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "nx.ay(" + ')');
        }
    }

    /**
     * Does the same steps as initFields on this instance; guard is not read.
     */
    void assignFields(Archive archive, int archiveId, int length, int position, boolean repeat, int guard) {
        this.updateJingle(archive, archiveId, length, position, repeat);

        try {
            this.stream = archive;
            this.archiveId = -1412378813 * archiveId;
            this.length = -184808077 * length;
            this.position = 1319156577 * position;
            this.repeat = repeat;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "nx.ab(" + ')');
        }
    }

}
