/*
 * Holds a friend-list entry that adds a members flag and a highlight flag to the world and
 * position kept by PlayerInfo, and defines how two entries are ordered. The six overridden
 * comparison methods each cast their argument to FriendEntry and hand it to compareFlags, so a
 * list that mixes other node types fails on the cast. The class also carries a static handler,
 * dispatchCommand, that maps a numeric response code to login screens, game-state changes and
 * three-line messages, then settles the game state and screen once the code is handled.
 */
package unnamed;

import net.runelite.api.Friend;

public class FriendEntry extends PlayerInfo implements Friend {

    /**
     * Second ordering key, checked only when the world tests tie: an entry with this set sorts
     * before one without.
     */
    boolean members;

    /**
     * Third ordering key, checked only after world and members tie: a highlighted entry sorts
     * before one that is not.
     */
    boolean highlighted;

    /**
     * Delegates to compareFlags and ignores the int argument; any runtime failure, a failed cast
     * included, is rethrown as whatever ClientScript.wrapException builds from it with a short
     * tag.
     */
    @Override
    public int compareWith(Node2 other, int i) {
        try {
            return this.compareFlags((FriendEntry) other, 605990757);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ss.ay(" + ')');
        }
    }

    // Sorts entries on the current world first, then online, then by flags, then by position
    int compareFlags(FriendEntry other, int guard) {
        // Both worlds are read through the 504337945 factor, the same form getWorld returns, and
        // the client's current world through -1986114405, so the two are compared as like values;
        // an entry on the current world wins over one that is not, whatever its flags.
        try {
            if (504337945 * this.world == -1986114405 * client.currentWorld && other.world * 504337945 != -1986114405 * client.currentWorld) {
                return -1;
            } else if (client.currentWorld * -1986114405 == 504337945 * other.world && -1986114405 * client.currentWorld != 504337945 * this.world) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                } else {
                    return 1;
                }
            } else if (0 != this.world * 504337945 && 0 == 504337945 * other.world) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                } else {
                    return -1;
                }
            } else if (504337945 * other.world != 0) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                } else if (this.world * 504337945 == 0) {
                    if (guard <= -298917676) {
                        throw new IllegalStateException();
                    } else {
                        return 1;
                    }
                }
            }

            // Members decides next: true sorts first, and when both entries match neither this
            // block nor the next returns.
            if (this.members) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                }

                if (!other.members) {
                    return -1;
                }
            }

            if (!this.members) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                }

                if (other.members) {
                    if (guard <= -298917676) {
                        throw new IllegalStateException();
                    }

                    return 1;
                }
            }

            // Highlighted is tested the same way as members, only after members has tied.
            if (this.highlighted) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                }

                if (!other.highlighted) {
                    if (guard <= -298917676) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }
            }

            if (!this.highlighted && other.highlighted) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                } else {
                    return 1;
                }
            } else if (0 != this.world * 504337945) {
                if (guard <= -298917676) {
                    throw new IllegalStateException();
                } else {
                    return -2133670385 * this.position - -2133670385 * other.position;
                }
            } else {
                // Both worlds zero: the order reverses, so positions 3 and 5 give 5 - 3 = 2 and
                // the entry at 5 comes first.
                return other.position * -2133670385 - -2133670385 * this.position;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ss.ab(" + ')');
        }
    }

    /**
     * Same delegation without the wrapping, so a failed cast escapes as a plain
     * ClassCastException.
     */
    @Override
    public int compareObject(Object o) {
        return this.compareFlags((FriendEntry) o, 825121237);
    }

    /**
     * Comparable-style entry point; like compareWith it wraps any runtime failure, the cast
     * included, before rethrowing.
     */
    @Override
    public int compareTo(Object o) {
        try {
            return this.compareFlags((FriendEntry) o, 1967942052);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ss.compareTo(" + ')');
        }
    }

    /**
     * Static helper with no link to friend ordering: writes a fixed stored value into the position
     * field of the sequencer's state.
     */
    public static void resetSlot(Sequencer sequencer) {
        sequencer.state.position = -1914468987;
    }

    /**
     * Another Node2 ordering hook routed to compareFlags, with no wrapping of failures.
     */
    @Override
    public int compareSort(Node2 node) {
        return this.compareFlags((FriendEntry) node, 368633692);
    }

    /**
     * Applies the same ordering as compareFlags as one flat chain of tests; the fourth test folds
     * compareFlags' nested other-world/this-world check into a single condition.
     */
    int compareBasic(FriendEntry other) {
        if (504337945 * this.world == -1986114405 * client.currentWorld && other.world * 504337945 != -1986114405 * client.currentWorld) {
            return -1;
        } else if (client.currentWorld * -1986114405 == 504337945 * other.world && -1986114405 * client.currentWorld != 504337945 * this.world) {
            return 1;
        } else if (0 != this.world * 504337945 && 0 == 504337945 * other.world) {
            return -1;
        } else if (504337945 * other.world != 0 && this.world * 504337945 == 0) {
            return 1;
        } else if (this.members && !other.members) {
            return -1;
        } else if (!this.members && other.members) {
            return 1;
        } else if (this.highlighted && !other.highlighted) {
            return -1;
        } else if (!this.highlighted && other.highlighted) {
            return 1;
        } else if (0 != this.world * 504337945) {
            return -2133670385 * this.position - -2133670385 * other.position;
        } else {
            return other.position * -2133670385 - -2133670385 * this.position;
        }
    }

    /**
     * Node2 ordering hook routed to compareFlags, like compareSort.
     */
    @Override
    public int compareOrder(Node2 node) {
        return this.compareFlags((FriendEntry) node, 788317700);
    }

    int compareAlt(FriendEntry other) {
        // An uncalled copy: its factors are scrambled and nothing calls it.
        if (106087437 * this.world == -1986114405 * client.currentWorld && other.world * 504337945 != -1986114405 * client.currentWorld) {
            return -1;
        } else if (client.currentWorld * -563152139 == 389337037 * other.world && 245580981 * client.currentWorld != 1881894494 * this.world) {
            return 1;
        } else if (0 != this.world * 2042439119 && 0 == 1018056954 * other.world) {
            return -1;
        } else if (-947637624 * other.world != 0 && this.world * -547341230 == 0) {
            return 1;
        } else if (this.members && !other.members) {
            return -1;
        } else if (!this.members && other.members) {
            return 1;
        } else if (this.highlighted && !other.highlighted) {
            return -1;
        } else if (!this.highlighted && other.highlighted) {
            return 1;
        } else if (0 != this.world * 504337945) {
            return -2133670385 * this.position - 537859894 * other.position;
        } else {
            return other.position * -2133670385 - -2133670385 * this.position;
        }
    }

    /**
     * Node2 ordering hook routed to compareFlags, like compareSort.
     */
    @Override
    public int compareRank(Node2 node) {
        return this.compareFlags((FriendEntry) node, 1148910752);
    }

    /**
     * Shows the outcome of a numeric response code. Most codes set a three-line message through
     * WidgetUpdater.setClientInfo, and some also switch the login screen or game state. Codes 56,
     * 57, 62, 63, 65 and 67, and 68 while no logout is pending, return at once; every other path
     * leaves the labelled block and runs the closing steps at the end.
     */
    static void dispatchCommand(int command, int guard) {
        client.prepareCommand(command);

        try {
            // Revision snapshot taken before handling; it is compared with a fresh read at the end
            // to learn whether handling the code moved it.
            int revision = ModelHolder.getRevision(1874225574);
            dispatch:
            {
                // Codes -3, -2 and -1 only set their own message lines.
                if (-3 == command) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    WidgetUpdater.setClientInfo(ActionConstants.responseMinus3Line1, ActionConstants.responseMinus3Line2, ActionConstants.responseMinus3Line3, (byte) 114);
                } else if (-2 == command) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    WidgetUpdater.setClientInfo(ActionConstants.responseMinus2Line1, ActionConstants.responseMinus2Line2, ActionConstants.responseMinus2Line3, (byte) 16);
                } else if (command == -1) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    WidgetUpdater.setClientInfo(ActionConstants.responseMinus1Line1, ActionConstants.responseMinus1Line2, ActionConstants.responseMinus1Line3, (byte) 112);
                } else if (3 == command) {
                    // Code 3 opens login screen 3 and sets messageLinkType; code 5 below sets the
                    // same field to a different stored value before its message.
                    LoginNavigator.showScreen(3, 1434163118);
                    LoginScreen.messageLinkType = 1672641991;
                } else if (4 == command) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    // Code 4 opens screen 14 and clears banType.
                    LoginNavigator.showScreen(14, 1306258549);
                    LoginScreen.banType = 0;
                } else if (5 == command) {
                    if (guard == 690089557) {
                        return;
                    }

                    LoginScreen.messageLinkType = -949683314;
                    WidgetUpdater.setClientInfo(ActionConstants.response5Line1, ActionConstants.response5Line2, ActionConstants.response5Line3, (byte) 48);
                } else if (68 == command) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    // First arrival of code 68 marks logout as requested, calls
                    // RegionLoader.logout and returns before the closing steps; once the flag is
                    // set, a later 68 shows the same message lines as code 6 instead.
                    if (!client.logoutRequested) {
                        if (guard == 690089557) {
                            return;
                        }

                        client.logoutRequested = true;
                        RegionLoader.logout((byte) 49);
                        return;
                    }

                    WidgetUpdater.setClientInfo(ActionConstants.response6Line1, ActionConstants.response6Line2, ActionConstants.response6Line3, (byte) 26);
                } else {
                    otherCodes:
                    {
                        // Code 6 gets its message only while client.secondaryFlag is false, and
                        // the break then skips the rest of the chain. With the flag set, 6 matches
                        // none of the tests below and ends at the default message.
                        if (!client.secondaryFlag) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            if (command == 6) {
                                if (guard == 690089557) {
                                    throw new IllegalStateException();
                                }

                                WidgetUpdater.setClientInfo(ActionConstants.response6Line1, ActionConstants.response6Line2, ActionConstants.response6Line3, (byte) 45);
                                break otherCodes;
                            }
                        }

                        if (7 == command) {
                            if (guard == 690089557) {
                                return;
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response7Line1, ActionConstants.response7Line2, ActionConstants.response7Line3, (byte) 70);
                        } else if (command == 8) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response8Line1, ActionConstants.response8Line2, ActionConstants.response8Line3, (byte) 35);
                        } else if (command == 9) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response9Line1, ActionConstants.response9Line2, ActionConstants.response9Line3, (byte) 94);
                        } else if (command == 10) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response10Line1, ActionConstants.response10Line2, ActionConstants.response10Line3, (byte) 113);
                        } else if (11 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response11Line1, ActionConstants.response11Line2, ActionConstants.response11Line3, (byte) 123);
                        } else if (command == 12) {
                            // Code 12 moves to game state 10 and screen 34 around its message; the
                            // closing steps set state 10 again.
                            GameStateHandler.changeState(10, (short) -17637);
                            WidgetUpdater.setClientInfo(ActionConstants.response12Line1, ActionConstants.response12Line2, ActionConstants.response12Line3, (byte) 29);
                            LoginNavigator.showScreen(34, 1483129298);
                        } else if (13 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response13Line1, ActionConstants.response13Line2, ActionConstants.response13Line3, (byte) 17);
                        } else if (command == 14) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response14Line1, ActionConstants.response14Line2, ActionConstants.response14Line3, (byte) 17);
                        } else if (16 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response16Line1, ActionConstants.response16Line2, ActionConstants.response16Line3, (byte) 91);
                            // Code 16 pairs its message with screen 33.
                            LoginNavigator.showScreen(33, 1540340484);
                        } else if (command == 17) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response17Line1, ActionConstants.response17Line2, ActionConstants.response17Line3, (byte) 24);
                        } else if (18 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            // Codes 18 and 32 show no message here; they pass 1 and 2 respectively
                            // to FriendSystem.setFriendWorld and then run the closing steps.
                            FriendSystem.setFriendWorld(1, (byte) 121);
                        } else if (19 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response19Line1, ActionConstants.response19Line2, ActionConstants.response19Line3, (byte) 78);
                        } else if (20 == command) {
                            WidgetUpdater.setClientInfo(ActionConstants.response20Line1, ActionConstants.response20Line2, ActionConstants.response20Line3, (byte) 112);
                        } else if (command == 22) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response22Line1, ActionConstants.response22Line2, ActionConstants.response22Line3, (byte) 38);
                        } else if (command == 23) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response23Line1, ActionConstants.response23Line2, ActionConstants.response23Line3, (byte) 119);
                        } else if (24 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response24Line1, ActionConstants.response24Line2, ActionConstants.response24Line3, (byte) 23);
                        } else if (25 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response25Line1, ActionConstants.response25Line2, ActionConstants.response25Line3, (byte) 46);
                        } else if (26 == command) {
                            if (guard == 690089557) {
                                return;
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response26Line1, ActionConstants.response26Line2, ActionConstants.response26Line3, (byte) 71);
                        } else if (command == 27) {
                            WidgetUpdater.setClientInfo(ActionConstants.response27Line1, ActionConstants.response27Line2, ActionConstants.response27Line3, (byte) 24);
                        } else if (command == 31) {
                            WidgetUpdater.setClientInfo(ActionConstants.response31Line1, ActionConstants.response31Line2, ActionConstants.response31Line3, (byte) 34);
                        } else if (command == 32) {
                            FriendSystem.setFriendWorld(2, (byte) 56);
                        } else if (command == 37) {
                            if (guard == 690089557) {
                                return;
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response37Line1, ActionConstants.response37Line2, ActionConstants.response37Line3, (byte) 70);
                        } else if (38 == command) {
                            if (guard == 690089557) {
                                return;
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response38Line1, ActionConstants.response38Line2, ActionConstants.response38Line3, (byte) 94);
                        } else if (74 == command) {
                            if (guard == 690089557) {
                                throw new IllegalStateException();
                            }

                            WidgetUpdater.setClientInfo(ActionConstants.response74Line1, ActionConstants.response74Line2, ActionConstants.response74Line3, (byte) 86);
                        } else {
                            // Code 55 only switches to screen 8 and falls through to the closing
                            // steps.
                            if (command == 55) {
                                LoginNavigator.showScreen(8, -314218763);
                            } else if (command == 56) {
                                // Codes 56 and 57 set game state 11 and return, so the closing
                                // steps never overwrite it with state 10.
                                WidgetUpdater.setClientInfo(ActionConstants.response56Line1, ActionConstants.response56Line2, ActionConstants.response56Line3, (byte) 73);
                                GameStateHandler.changeState(11, (short) -24833);
                                return;
                            } else {
                                if (57 == command) {
                                    if (guard == 690089557) {
                                        throw new IllegalStateException();
                                    }

                                    WidgetUpdater.setClientInfo(ActionConstants.response57Line1, ActionConstants.response57Line2, ActionConstants.response57Line3, (byte) 65);
                                    GameStateHandler.changeState(11, (short) -12677);
                                    return;
                                }

                                // Every remaining code except 61 goes through this branch; 61
                                // takes the else near the end, which prompts for a date of birth
                                // on screen 7.
                                if (command != 61) {
                                    if (command == 62) {
                                        if (guard == 690089557) {
                                            throw new IllegalStateException();
                                        }

                                        GameStateHandler.changeState(10, (short) -1189);
                                        LoginNavigator.showScreen(9, -179511767);
                                        WidgetUpdater.setClientInfo(ActionConstants.response62Line1, ActionConstants.response62Line2, ActionConstants.response62Line3, (byte) 90);
                                        return;
                                    }

                                    if (command == 63) {
                                        if (guard == 690089557) {
                                            throw new IllegalStateException();
                                        }

                                        GameStateHandler.changeState(10, (short) -3056);
                                        LoginNavigator.showScreen(9, -307461093);
                                        WidgetUpdater.setClientInfo(ActionConstants.response63Line1, ActionConstants.response63Line2, ActionConstants.response63Line3, (byte) 29);
                                        return;
                                    }

                                    // Codes 65 and 67 run identical steps, down to the same
                                    // message lines; like 62 and 63 they set state 10 and screen 9
                                    // themselves and return.
                                    if (command == 65) {
                                        GameStateHandler.changeState(10, (short) -26049);
                                        LoginNavigator.showScreen(9, 1365744825);
                                        WidgetUpdater.setClientInfo(ActionConstants.response65Line1, ActionConstants.response65Line2, ActionConstants.response65Line3, (byte) 80);
                                        return;
                                    }

                                    if (guard == 690089557) {
                                        throw new IllegalStateException();
                                    }

                                    if (67 == command) {
                                        if (guard == 690089557) {
                                            throw new IllegalStateException();
                                        }

                                        GameStateHandler.changeState(10, (short) -26049);
                                        LoginNavigator.showScreen(9, 1365744825);
                                        WidgetUpdater.setClientInfo(ActionConstants.response65Line1, ActionConstants.response65Line2, ActionConstants.response65Line3, (byte) 80);
                                        return;
                                    }

                                    if (71 == command) {
                                        if (guard == 690089557) {
                                            throw new IllegalStateException();
                                        }

                                        GameStateHandler.changeState(10, (short) -2458);
                                        LoginNavigator.showScreen(7, 2076190793);
                                        // Code 71 writes its message as literal strings rather
                                        // than ActionConstants fields, after opening screen 7.
                                        WidgetUpdater.setClientInfo("There was a problem updating your DOB.",
                                                "Please try again later. If the problem ", "persists, please contact Acme Support.", (byte) 108);
                                    } else if (73 == command) {
                                        GameStateHandler.changeState(10, (short) -25432);
                                        LoginNavigator.showScreen(6, 1669601319);
                                        WidgetUpdater.setClientInfo(ActionConstants.response73Line1, ActionConstants.response73Line2, ActionConstants.response73Line3, (byte) 5);
                                    } else if (command == 72) {
                                        // Code 72 only changes state and opens screen 32, with no
                                        // message of its own.
                                        GameStateHandler.changeState(10, (short) -22491);
                                        LoginNavigator.showScreen(32, 1249229662);
                                    } else {
                                        // Any code not listed, unknown negative and positive
                                        // values included, ends with the default message and then
                                        // the closing steps.
                                        WidgetUpdater.setClientInfo(ActionConstants.defaultResponseLine1, ActionConstants.defaultResponseLine2, ActionConstants.defaultResponseLine3, (byte) 44);
                                    }
                                } else {
                                    if (guard == 690089557) {
                                        throw new IllegalStateException();
                                    }

                                    WidgetUpdater.setClientInfo("", "Please enter your date of birth (DD/MM/YYYY)", "", (byte) 21);
                                    LoginNavigator.showScreen(7, -26255994);
                                }
                            }
                        }
                    }
                }
            }

            // Closing steps, reached by every code that did not return: game state 10 is put in
            // place even where a branch set it already, then the revision is checked.
            GameStateHandler.changeState(10, (short) -5630);
            int changed;
            // changed becomes 1 when the revision moved during handling and 0 when it did not.
            if (revision != ModelHolder.getRevision(886652544)) {
                if (guard == 690089557) {
                    return;
                }

                changed = 1;
            } else {
                changed = 0;
            }

            int result = changed;
            // Only when the revision did not move and the client's chat mode passes
            // ChatMode.isAnimatedMode does the handler switch to screen 9.
            if (result == 0) {
                if (guard == 690089557) {
                    throw new IllegalStateException();
                }

                if (ChatMode.isAnimatedMode(client.chatMode, 702496129)) {
                    if (guard == 690089557) {
                        throw new IllegalStateException();
                    }

                    LoginNavigator.showScreen(9, -498736875);
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure while handling is rethrown as what ClientScript.wrapException
            // builds from it, tagged with a short label.
            throw ClientScript.wrapException(e, "ss.hw(" + ')');
        }
    }
}
