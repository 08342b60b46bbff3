/*
 * Holds envelope-style fields (attack and release curve arrays with their speeds, decay values and
 * vibrato settings) next to three static helpers that share no state with them. One helper climbs
 * a script object's parent chain through a shared pool. One sets a registry limit. One picks the
 * login screen stage and then clears, keeps or restores the login name in static login fields
 * owned by other classes. Each helper that catches runtime failures rethrows them wrapped with a
 * short method tag.
 */
package unnamed;

/**
 * Envelope of some notes of a music patch: attack and release curves with their speeds, decay and
 * vibrato.
 */
public class ClientStateHelper {

    int vibratoDelay;
    byte[] releaseCurve;
    int decayRate;
    int attackSpeed;
    int releaseSpeed;
    int decaySpeed;
    byte[] attackCurve;
    int vibratoRate;
    int vibratoDepth;

    /**
     * Climbs from obj through as many parent links as the depth derived from its flags, fetching
     * each parent from the shared pool; a depth of 2 returns obj's parent's parent. Returns null
     * for depth zero or when any link is missing. When check equals the tested constant, it always
     * throws IllegalStateException, whatever the depth.
     */
    static ScriptObject walkChain(ScriptObject obj, int check) {
        try {
            int count = NameDecoder.getParentDepth(ObjectFlags.computeFlags(obj, -2107772171), (byte) 38);
            if (count == 0) {
                if (check == -1820696693) {
                    throw new IllegalStateException();
                }
                return null;
            }
            for (int step = 0; step < count; step++) {
                if (check == -1820696693) {
                    throw new IllegalStateException();
                }
                // obj is overwritten each step, so every iteration climbs exactly one level; the
                // stored parentId is multiplied by a constant to form the pool key.
                obj = CharUtil.pool.lookup(obj.parentId * 1669067037, (byte) -6);
                if (obj == null) {
                    if (check == -1820696693) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
            }
            return obj;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "mn.oa(" + ')');
        }
    }

    ClientStateHelper() {
    }

    public static void setLimit(Registry registry, int i) {
        if (registry == null) {
            registry.refresh();
        }
        if (i >= 1) {
            // Values below 1 leave the current limit unchanged; accepted values are stored
            // multiplied by a constant.
            registry.limit = i * 1561608853;
        }
    }

    /**
     * Stage is 12 when the icon cache version is below the terms version, 10 when the client is
     * locked, disabled or restricted, and otherwise 0. A guard of 1 or more makes several branches
     * throw or return early.
     */
    static void updateLoginScreen(boolean clearInput, byte guard) {
        try {
            int stage = 0;
            if ((WorldMapElement.iconCache.getVersion(946880663) >= client.termsVersion * -882337331) == false) {
                if (guard >= 1) throw new IllegalStateException();
                stage = 12;
            } else if (ParallelArrays.clientRef.isLocked((byte) 0) || ParallelArrays.clientRef.isDisabled((byte) 2)) {
                stage = 10;
            } else {
                if (guard >= 1) throw new IllegalStateException();
                if (client.isRestricted(ParallelArrays.clientRef, 1805755529)) {
                    if (guard >= 1) throw new IllegalStateException();
                    stage = 10;
                }
            }
            LoginNavigator.showScreen(stage, 943924355);
            // Wiping the username here leaves it empty, so the saved-name restore below runs.
            if (clearInput) {
                if (guard >= 1) throw new IllegalStateException();
                LoginScreen.username = "";
                client.onLoginNameChanged(-1);
                LoginScreen.password = "";
                LoginSession.otpRetries = 0;
                LoginScreen.authenticatorInput = "";
            }
            // A non-empty typed name is kept and rememberUsername is left as it was.
            if (null != LoginScreen.username) {
                if (guard >= 1) return;
                if (LoginScreen.username.length() > 0) {
                    if (guard >= 1) throw new IllegalStateException();
                    ClientNpc.updateChatInput((byte) 100);
                    return;
                }
            }
            if (WorldMapElement.iconCache.getSavedName(-584816692) != null) {
                if (guard >= 1) throw new IllegalStateException();
                LoginScreen.username = WorldMapElement.iconCache.getSavedName(-1180472520);
                client.onLoginNameChanged(-1);
                client.rememberUsername = true;
            } else {
                client.rememberUsername = false;
            }
            ClientNpc.updateChatInput((byte) 100);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "mn.ai(" + ')');
        }
    }
}
