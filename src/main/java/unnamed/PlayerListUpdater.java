/*
 * Sends a flag-sync packet over the client connection, then walks the open interfaces and clears
 * player state for those whose scaled modal mode is 0 or 3. After that it releases any pending
 * render state. ScriptStack.busy is set true before the walk and set false once the render state
 * is handled. The class also owns a shared player cache and cannot be instantiated.
 */
package unnamed;

public class PlayerListUpdater extends LinkedNode {

    public static LruCache playerCache;
    static final int STATE_ACTIVE = 1;
    static final int STATE_IDLE = 3;

    static {
        // The shared player cache is built once, when the class loads, with 64 as its size
        // argument.
        playerCache = new LruCache(64);
    }

    /**
     * Always throws, so the class is only ever used through its static members.
     */
    PlayerListUpdater() throws Throwable {
        throw new Error();
    }

    static final void flushPlayerUpdates(int guard) {
        try {
            Packet packet = TextureSize.createEntry(PacketType.FLAG_SYNC, client.connection.cipher, (byte) 115);
            client.connection.queuePacket(packet, 988057701);
            ScriptStack.busy = true;

            for (WidgetData widget = (WidgetData) client.openInterfaces.first(); widget != null; widget = (WidgetData) client.openInterfaces.next()) {
                if (guard != -707966958) {
                    return;
                }

                // A scaled modal mode of 0 falls straight through to the clear; a nonzero mode is
                // cleared only when it equals 3, so a mode of 1, for example, skips to the next
                // widget.
                if (113511677 * widget.modalMode != 0) {
                    if (guard != -707966958) {
                        return;
                    }

                    if (113511677 * widget.modalMode != 3) {
                        continue;
                    }

                    if (guard != -707966958) {
                        return;
                    }
                }

                ScriptRunner.clearPlayerState(widget, true, -2021501372);
            }

            // The render state has its flag cleared through SpeedSmoother before the reference is
            // dropped, so the object is not discarded while still flagged.
            if (null != client.renderState) {
                if (guard != -707966958) {
                    throw new IllegalStateException();
                }

                SpeedSmoother.clearRenderFlag(client.renderState, -1305163005);
                client.renderState = null;
            }

            ScriptStack.busy = false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ga.nq(" + ')');
        }
    }
}
