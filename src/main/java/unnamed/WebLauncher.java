/*
 * Opens a URL in one of four ways chosen by a mode number: through the Windows shell after
 * checking the scheme and characters, through a named JavaScript function in the page, in a new
 * browser window, or in the top frame after calling the page's loggedout function. It also holds
 * small string helpers: an ASCII letter-or-digit test and a name filter that drops names starting
 * with '#'. A further method adds a player's right-click menu entries, labelled with the name and
 * either a level-coloured combat level or a skill level. Everything is static; the constructor
 * throws, and a shared 64-entry cache can be emptied by either of two methods.
 */
package unnamed;

import java.net.URL;

import netscape.javascript.JSObject;

public class WebLauncher extends LinkedNode {

    public static final int MAX_SLOTS = 28;
    static final int OPEN_MODE_FLAG = 2;

    static InputSampler appletBridge;

    static LruCache cache = new LruCache(64);

    /**
     * Does the same as resetCache; both empty the shared cache.
     */
    public static void clearCache() {
        cache.clear();
    }

    WebLauncher() throws Throwable {
        throw new Error();
    }

    public static void resetCache() {
        cache.clear();
    }

    /**
     * Returns true only when the chosen route runs without an exception, and for mode 1 only when
     * the JavaScript call also returns non-null. Failures inside a mode become false. Any mode
     * from 0 to 3 checks the guard first, so a guard of 1278869964 throws IllegalStateException,
     * wrapped with the gc.ad tag.
     */
    static boolean openUrl(String url, int mode, String functionName, int guard) {
        try {
            if (0 == mode) {
                if (1278869964 == guard) {
                    throw new IllegalStateException();
                }

                try {
                    // The shell route only runs where the OS name starts with "win" in lower case;
                    // on other systems the thrown Exception is caught below and the method returns
                    // false.
                    if (!AppletEnv.osName.startsWith("win")) {
                        throw new Exception();
                    }

                    if (!url.startsWith("http://")) {
                        if (1278869964 == guard) {
                            throw new IllegalStateException();
                        }

                        if (!url.startsWith("https://")) {
                            if (1278869964 == guard) {
                                throw new IllegalStateException();
                            }

                            throw new Exception();
                        }
                    }

                    String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                    for (int i = 0; i < url.length(); ++i) {
                        if (1278869964 == guard) {
                            throw new IllegalStateException();
                        }

                        if (allowedChars.indexOf(url.charAt(i)) == -1) {
                            if (1278869964 == guard) {
                                throw new IllegalStateException();
                            }

                            throw new Exception();
                        }
                    }

                    // Only whitelisted characters reach the Windows shell
                    Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            } else if (1 == mode) {
                if (1278869964 == guard) {
                    throw new IllegalStateException();
                } else {
                    try {
                        boolean result;
                        // The URL is resolved against the applet's code base, so a relative
                        // "a.html" becomes a full address. Its string form is the only argument
                        // passed to the named function.
                        if (null != JavaScriptCall.invoke(AppletEnv.applet, functionName, new Object[] {(new URL(AppletEnv.applet.getCodeBase(), url)).toString()}, 476825517)) {
                            if (1278869964 == guard) {
                                throw new IllegalStateException();
                            }

                            result = true;
                        } else {
                            result = false;
                        }

                        return result;
                    } catch (Throwable e) {
                        return false;
                    }
                }
            } else if (2 == mode) {
                if (1278869964 == guard) {
                    throw new IllegalStateException();
                } else {
                    try {
                        // "_blank" asks the browser for a new window; a malformed URL or a failing
                        // applet context gives false.
                        AppletEnv.applet.getAppletContext().showDocument(new URL(AppletEnv.applet.getCodeBase(), url), "_blank");
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            } else if (3 == mode) {
                if (1278869964 == guard) {
                    throw new IllegalStateException();
                } else {
                    try {
                        // A failure of the loggedout call is ignored so that the navigation below
                        // still happens; "_top" replaces the whole browser window.
                        JavaScriptCall.getWindow(AppletEnv.applet).call("loggedout", (Object[]) null);
                    } catch (Throwable e) {
                    }

                    try {
                        AppletEnv.applet.getAppletContext().showDocument(new URL(AppletEnv.applet.getCodeBase(), url), "_top");
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            } else {
                // Modes outside 0 to 3 are not turned into false: they escape as a wrapped runtime
                // exception.
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gc.ad(" + ')');
        }
    }

    /**
     * Tests ASCII ranges only: '0'-'9', 'A'-'Z' and 'a'-'z'. For example, '[' is at least 'A' but
     * above 'Z', so it falls through to the lower-case test and gets false. Accented letters also
     * give false. A guard of -17413747 throws for any non-digit character at or above 'A'.
     */
    public static boolean isAlphanumeric(char c, int guard) {
        try {
            if (c < '0' || c > '9') {
                if (c >= 'A') {
                    if (guard == -17413747) {
                        throw new IllegalStateException();
                    }
                    if (c <= 'Z') {
                        return true;
                    }
                    if (guard == -17413747) {
                        throw new IllegalStateException();
                    }
                }
                if (c < 'a' || c > 'z') {
                    return false;
                }
                if (guard == -17413747) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gc.ae(" + ')');
        }
    }

    /**
     * Adds nothing when ClickHelper rejects the player, when the player is the local player, or
     * when the menu already holds 400 or more entries.
     */
    static final void addPlayerOptionLines(ActorState player, int menuArg0, int menuArg1, int menuArg2, int menuArg3, int guard) {
        if (!ClickHelper.accepts(player, false)) {
            return;
        }
        try {
            if (-1247290939 * player.index != 1816591673 * client.localPlayerIndex) {
                if (client.menu.count * -1142993951 < 400) {
                    String label;
                    // A scaled skill level of zero labels the player with a combat level coloured
                    // by how it compares with the activeCamera's; any other value shows the skill
                    // level without colour.
                    if (0 == -828432963 * player.skillLevel) {
                        int playerLevel = player.combatLevel * -1761737677;
                        // levelDiff is the activeCamera's level minus the player's level; 70
                        // against 80 gives -10, which lands in the first band. The bands are -10
                        // or less, -9 to -7, -6 to -4, -3 to -1, 10 or more, 7 to 9, 4 to 6, 1 to
                        // 3, and exactly 0 for the last colour.
                        int levelDiff = -1761737677 * BezierMath.activeCamera.combatLevel - playerLevel;
                        String levelColor;
                        if (levelDiff < -9) {
                            levelColor = SpeedSmoother.colorTag(16711680, (byte) 96);
                        } else if (levelDiff < -6) {
                            levelColor = SpeedSmoother.colorTag(16723968, (byte) 20);
                        } else if (levelDiff < -3) {
                            levelColor = SpeedSmoother.colorTag(16740352, (byte) 72);
                        } else if (levelDiff < 0) {
                            levelColor = SpeedSmoother.colorTag(16756736, (byte) 86);
                        } else if (levelDiff > 9) {
                            levelColor = SpeedSmoother.colorTag(65280, (byte) 78);
                        } else if (levelDiff > 6) {
                            levelColor = SpeedSmoother.colorTag(4259584, (byte) 47);
                        } else if (levelDiff > 3) {
                            levelColor = SpeedSmoother.colorTag(8453888, (byte) 74);
                        } else if (levelDiff > 0) {
                            levelColor = SpeedSmoother.colorTag(12648192, (byte) 66);
                        } else {
                            levelColor = SpeedSmoother.colorTag(16776960, (byte) 58);
                        }

                        label = player.nameParts[0] + player.displayName + player.nameParts[1] + levelColor + " " + TextMarkup.OPEN_PAREN + ActionConstants.LEVEL_LABEL + player.combatLevel * -1761737677 + TextMarkup.CLOSE_PAREN + player.nameParts[2];
                    } else {
                        label = player.nameParts[0] + player.displayName + player.nameParts[1] + " " + TextMarkup.OPEN_PAREN + ActionConstants.ARG_LABEL + player.skillLevel * -828432963 + TextMarkup.CLOSE_PAREN + player.nameParts[2];
                    }

                    // A scaled selection state of 1 adds a single entry showing the selected item,
                    // an arrow and the label, at priority 14. A selected spell adds one entry at
                    // priority 15, but only when bit 8 of the scaled ChatMessage2.instanceCount is
                    // set. Otherwise the named options are added.
                    if (1 == client.itemSelectionState * -1640724679) {
                        CollisionMap4.executeCommand(ActionConstants.GAME_TITLE, client.selectedItemName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16777215, (byte) 44) + label, 14, menuArg0, menuArg1, menuArg2, -1, false, menuArg3, (byte) -75);
                    } else if (!client.spellSelected) {
                        // Walks the option slots from 7 down to 0; each non-null name gets
                        // priority optionLevels[option] plus a bonus of 0 or 2000.
                        for (int option = 7; option >= 0; --option) {
                            if (null != client.optionNames[option]) {
                                int bonus = 0;
                                // LEVEL_THREE hides the attack option. LEVEL_ONE always gives a
                                // bonus of 2000, and LEVEL_ZERO gives it only when the player
                                // outranks the activeCamera. If both have nonzero teams, the team
                                // rule overrides this: the same team gives 2000 and a different
                                // team gives 0, so LEVEL_ONE against another team ends at 0.
                                // Without teams, LEVEL_FOUR gives 2000 to clan members.
                                if (client.optionNames[option].equalsIgnoreCase(ActionConstants.ATTACK_OPTION)) {
                                    if (client.priorityLevel == Priority2.LEVEL_THREE) {
                                        continue;
                                    }

                                    if (client.priorityLevel == Priority2.LEVEL_ONE) {
                                        bonus = 2000;
                                    } else if (Priority2.LEVEL_ZERO == client.priorityLevel && player.combatLevel * -1761737677 > BezierMath.activeCamera.combatLevel * -1761737677) {
                                        bonus = 2000;
                                    }

                                    if (0 != BezierMath.activeCamera.team * -1061177707 && 0 != player.team * -1061177707) {
                                        if (BezierMath.activeCamera.team * -1061177707 == player.team * -1061177707) {
                                            bonus = 2000;
                                        } else {
                                            bonus = 0;
                                        }
                                    } else if (client.priorityLevel == Priority2.LEVEL_FOUR && player.isClanMember((short) 129)) {
                                        bonus = 2000;
                                    }
                                } else if (client.optionSelected[option]) {
                                    bonus = 2000;
                                }

                                int priority = client.optionLevels[option] + bonus;
                                CollisionMap4.executeCommand(client.optionNames[option], SpeedSmoother.colorTag(16777215, (byte) 19) + label, priority, menuArg0, menuArg1, menuArg2, -1, false, menuArg3, (byte) -1);
                            }
                        }
                    } else if ((8 & 1180235125 * ChatMessage2.instanceCount) == 8) {
                        CollisionMap4.executeCommand(client.selectedSpellAction, client.selectedSpellName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16777215, (byte) 98) + label, 15, menuArg0, menuArg1, menuArg2, -1, false, menuArg3, (byte) -23);
                    }

                    // After the entries are added, the text of the first menu entry of type 23 is
                    // replaced with the tagged label and the method returns; if there is no such
                    // entry, nothing else changes.
                    for (int i = 0; i < client.menu.count * -1142993951; ++i) {
                        if (client.menu.types[i] == 23) {
                            client.menu.texts[i] = SpeedSmoother.colorTag(16777215, (byte) 119) + label;
                            return;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gc.lp(" + ')');
        }
    }

    /**
     * Returns the name unchanged unless it is null, empty or starts with '#', each of which gives
     * ""; for example "#abc" becomes "". A guard of 828282246 throws for any non-null name.
     */
    public static String sanitizeName(String name, int guard) {
        try {
            if (name != null) {
                if (guard == 828282246) {
                    throw new IllegalStateException();
                }
                if (!name.isEmpty()) {
                    if (guard == 828282246) {
                        throw new IllegalStateException();
                    }
                    if (name.charAt(0) != '#') {
                        return name;
                    }
                    if (guard == 828282246) {
                        throw new IllegalStateException();
                    }
                }
            }
            return "";
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gc.au(" + ')');
        }
    }
}
