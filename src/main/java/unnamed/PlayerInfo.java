/*
 * Stores a chat player's world, position and level in keyed form: writes multiply world by
 * 1336632873 and position by 873294063, while reads multiply world by 504337945 and level by
 * -1034335627. Several setters and getters differ only in name, and the world checks count only
 * values above zero as a world.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class PlayerInfo extends Node2 implements ChatPlayer {

    // The int fields hold their values multiplied by fixed keys
    public int world;

    /**
     * Tie-breaker FriendEntry uses once world and flags match.
     */
    public int position;

    public int level;

    /**
     * Starts world at -1 * 1336632873, the value setPosition would store for world -1.
     */
    PlayerInfo() {
        this.world = -1336632873;
    }

    /**
     * setPosition, assignPosition, updatePosition and resetPosition each store the same two keyed
     * values.
     */
    void setPosition(int world, int position, int guard) {
        try {
            this.world = world * 1336632873;
            this.position = position * 873294063;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "st.be(" + ')');
        }
    }

    @Override
    public int getWorld() {
        return this.world * 504337945;
    }

    /**
     * True only for a world above zero, so a world of 0 counts as absent.
     */
    public boolean hasWorld(byte guard) {
        try {
            boolean result;
            if (504337945 * this.world > 0) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "st.bq(" + ')');
        }
    }

    void assignPosition(int world, int position) {
        this.world = world * 1336632873;
        this.position = position * 873294063;
    }

    void updatePosition(int world, int position) {
        this.world = world * 1336632873;
        this.position = position * 873294063;
    }

    public int getLevel() {
        return this.level * -1034335627;
    }

    void resetPosition(int world, int position) {
        this.world = world * 1336632873;
        this.position = position * 873294063;
    }

    public int getWorldNumber() {
        return this.world * 504337945;
    }

    public static boolean isWorldSet(PlayerInfo playerInfo) {
        return 504337945 * playerInfo.world > 0;
    }

    public int getWorldHash() {
        return this.world * 504337945;
    }

    public int getWorldCode() {
        return this.world * 504337945;
    }

    public int getWorldIndex(int guard) {
        try {
            return this.world * 504337945;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "st.bj(" + ')');
        }
    }

    public boolean isWorldActive() {
        return 504337945 * this.world > 0;
    }
}
