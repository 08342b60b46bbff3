package unnamed;

public class LoginScreen extends PathGoal {

	public static final String DATE_HINT = "Please ensure date follows the format";

	static final int MAX_ROWS = 25;

	static int pendingState;

	static int cameraZ;

	// ---- the title screen and its login box, drawn by ColorUtils.renderFrame; TileMaskSet.handleLoginInput
	// and TextUtil.handleInput take their input. Scaled ints are read as the factor shown.

	/** The title's whole images, in the binary archive; the loading stage waits for them. */
	static final String[] REQUIRED_FILES = { "title.jpg" };

	/** The title's sprite groups, in the sprite archive; the loading stage waits for them. */
	static final String[] OPTIONAL_FILES = { "logo", "title_box", "title_button", "title_flames", "title_mute", "title_checkbox" };

	/** Sprite groups of the launcher screen (box 10), waited for only where the sprite archive has them. */
	static final String[] EXTRA_FILES = { "title_launcher_box", "title_launcher_button" };

	/** True while the title's art is loaded (TitleScreenLoader); leaving the title releases it. */
	static boolean titleLoaded;

	static CacheLoader2 logoSprite;
	static CacheLoader2 buttonSprites;
	/** The music toggle: 0 playing, 1 muted. */
	static CacheLoader2[] toggleSprites;
	static CacheLoader2 inputSprite;
	static CacheLoader2 addSprite;
	/** Released with the title's art; nothing reads them. */
	static CacheLoader2 cachedBackground;
	static CacheLoader2 cachedForeground;
	static CacheLoader2 cachedLogo;
	static CacheLoader2 cachedOverlay;

	/** The loading bar's fill, 0 to 300 (three per percent), read as progress * 1560723705, and its text. */
	static int progress;
	static String statusText = "";

	/** Left edge of the 765-wide frame in the canvas, read as offsetX * 1389049225. */
	static int offsetX;
	/** Left edge of the login box, offsetX + 202, read as boxX * 1501746543. */
	static int boxX;
	/** The login box's screen, read as loginIndex * 1154302603 (0 welcome, 2 the login form, 4 authenticator...). */
	static int loginIndex;
	/** The box's title line and its three message lines. */
	static String response0 = "";
	static String response1 = "";
	static String response2 = "";
	static String response3 = "";
	static String username = "";
	static String password = "";
	/** The field typed into, 0 username or 1 password, read as focusedField * 1463208947. */
	static int focusedField;
	/** The characters a username or password may hold. */
	static String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!\"$%^&*()-_=+[{]};:'@#~,<.>/?\\| ";
	static boolean rememberUsernameHovered;
	static boolean hideUsernameHovered;
	/** The authenticator code as typed, of codeChars, and as sent, read as authenticatorCode * -964837581. */
	static String authenticatorInput = "";
	static String codeChars = "0123456789";
	static int authenticatorCode;
	static boolean trustDevice;
	/** The date of birth's eight digit boxes (DD MM YYYY) and the one typed into, read as dobIndex * -1654829431. */
	static String[] dobDigits = new String[8];
	static int dobIndex;
	/** The ban page shown on box 14, read as banType * 2129302267. */
	static int banType;
	/** Which footer link the login form shows, read as messageLinkType * -1971964937. */
	static int messageLinkType;
	/** The launcher screen's error line. */
	static String errorMessage = "";
	/** When the login box first takes input, and when loading first reported finished; -1 until set. */
	static long startupDeadline = -1L * -7368854412182956115L;
	static long loadedTime = -1L * -2831583510488449821L;

	/** The world list: open, its scroll in columns (* -1913450351) and their most (* 1430076403). */
	static boolean worldListOpen;
	static int scrollOffset;
	static int scrollMax;
	/** The world under the pointer, -1 for none, read as hoveredIndex * -2070413495. */
	static int hoveredIndex = -1 * -113696007;
	/** Cleared when the world list opens; nothing reads them. */
	static int worldListPage;
	static int worldListScroll;

	/** Sizes of the byte-array pool's extra tiers (ByteArrayPool, MapIconEntry.extraTiers); none until set. */
	static int[] bufferSizes;

	@Override
	protected boolean hasArrived(int size, int x, int y, CollisionMap collisionMap, byte check) {
		try {
			// True only when both x and y equal the scaled target; once x matches, check must be
			// 82 or IllegalStateException is thrown.
			if(x == this.x * 389583579) {
				if(check != 82) {
					throw new IllegalStateException();
				}

				if(y == this.y * -74497855) {
					if(check != 82) {
						throw new IllegalStateException();
					} else {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cx.ab(" + ')');
		}
	}

	LoginScreen() {
	}

	/** The player variable type of id (config group 16), which logout's reset walks. */
	static ScriptRunner2 lookup(int id, int guard) {
		return ScriptRunner2.forId(id);
	}
	
	static void applyLoginState(Widget2 widget, int check) {
        try {

            // The stored setting is compared before being overwritten, so the slot handling below
            // runs only when it actually changes.
            if(widget.isFlag8Set() != client.membersWorld) {
                // Callers must pass 279287509; any other value throws IllegalStateException on
                // these branches.
                if(check != 279287509) {
                    throw new IllegalStateException();
                }

                client.membersWorld = widget.isFlag8Set();
                boolean setting = widget.isFlag8Set();
                if(Priority.enabled != setting) {
                    if(check != 279287509) {
                        throw new IllegalStateException();
                    }

                    // The item caches are emptied before Priority.enabled flips, since items load
                    // stripped or whole by that setting.
                    Definition.cache.clear();
                    Definition.modelCache.clear();
                    Definition.spriteCache.clear();

                    Priority.enabled = setting;
                }
            }

            // Compared with client.worldFlags before it is reassigned further down, so the logo
            // reloads only when the flags differ.
            if(client.worldFlags * -1127303531 != widget.flags * -523959329) {
                if(check != 279287509) {
                    throw new IllegalStateException();
                }

                ResourceLoader2 rl = OptionData.sprites;
                int worldFlags = widget.flags * -523959329;

                // Bits are tested in a fixed order, so a world with several mode bits gets the
                // first matching logo; none set falls back to the plain logo.
                if((worldFlags & (BitFlag.FLAG_536870912.readByte((byte) 32))) != 0) {
                    if(check != 279287509) {
                        throw new IllegalStateException();
                    }

                    SpriteMath.sharedBuffer = ClanChannelImpl.loadClanInfo(rl, "logo_deadman_mode", "", -860354333);
                } else if((worldFlags & BitFlag.FLAG_1073741824.readByte((byte) 32)) != 0) {
                    if(check != 279287509) {
                        throw new IllegalStateException();
                    }

                    SpriteMath.sharedBuffer = ClanChannelImpl.loadClanInfo(rl, "logo_seasonal_mode", "", -860354333);
                } else if((worldFlags & (BitFlag.FLAG_256.readByte((byte) 32))) != 0) {
                    if(check != 279287509) {
                        throw new IllegalStateException();
                    }

                    SpriteMath.sharedBuffer = ClanChannelImpl.loadClanInfo(rl, "logo_speedrunning", "", -860354333);
                } else {
                    SpriteMath.sharedBuffer = ClanChannelImpl.loadClanInfo(rl, "logo", "", -860354333);
                }
            }

            HttpResponse.defaultBody = widget.maskData;
            client.currentWorld = -2012232775 * widget.id;
            client.worldFlags = widget.flags * 1825175459;
            BoundsComponent.label = widget.label;
            // 43594 when serverMode scales to zero, otherwise 40000 plus the scaled world id, so
            // 301 gives 40301.
            BezierMath.pendingCount = (0 == client.serverType * -1636244539 ? 43594 : widget.id * -590058237 + 40000) * 330301213;
            int port;
            // Port 443 when serverMode scales to zero, otherwise 50000 plus the scaled world id,
            // so 301 gives 50301.
            if(client.serverType * -1636244539 == 0) {
                if(check != 279287509) {
                    throw new IllegalStateException();
                }

                port = 443;
            } else {
                port = 50000 + widget.id * -590058237;
            }
            BoundingBox.instanceCount = port * -28179705;
            SpriteLoader.loadCount = BezierMath.pendingCount * 1284372675;
            // Runs last so it sees every world field assigned above.
            client.refreshWorldState();
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "cx.ag(" + ')');
        }
    }

	@Override
	protected boolean matchSecond(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.x * 1851348175 && y == this.y * 1462409721;
	}

	@Override
	protected boolean matchThird(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.x * 389583579 && y == this.y * -74497855;
	}

	@Override
	protected boolean matchFourth(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.x * 389583579 && y == this.y * -74497855;
	}

	static final void clearCache(byte check) {
		try {
			ObjectDefinition.indexStore = null;
			ObjectDefinition.archive = null;
			ObjectDefinition.instanceCount = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cx.hu(" + ')');
		}
	}

	@Override
	protected boolean matchFifth(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.x * -490341413 && y == this.y * 348483785;
	}
}
