package unnamed;

public class LoginScreen extends RouteTarget {

	public static final String DATE_HINT = "Please ensure date follows the format";

	static final int MAX_ROWS = 25;

	static int pendingState;

	static int loginCounter;

	@Override
	protected boolean matchFirst(int size, int x, int y, CollisionMap collisionMap, byte check) {
		try {
			// True only when both x and y equal the scaled target; once x matches, check must be
			// 82 or IllegalStateException is thrown.
			if(x == this.targetX * 389583579) {
				if(check != 82) {
					throw new IllegalStateException();
				}

				if(y == this.targetY * -74497855) {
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
	
	static void applyLoginState(Widget2 widget, int check) {
        try {

            // The stored setting is compared before being overwritten, so the slot handling below
            // runs only when it actually changes.
            if(widget.isFlag8Set() != client.worldSetting) {
                // Callers must pass 279287509; any other value throws IllegalStateException on
                // these branches.
                if(check != 279287509) {
                    throw new IllegalStateException();
                }

                client.worldSetting = widget.isFlag8Set();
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
		return x == this.targetX * 1851348175 && y == this.targetY * 1462409721;
	}

	@Override
	protected boolean matchThird(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.targetX * 389583579 && y == this.targetY * -74497855;
	}

	@Override
	protected boolean matchFourth(int size, int x, int y, CollisionMap collisionMap) {
		return x == this.targetX * 389583579 && y == this.targetY * -74497855;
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
		return x == this.targetX * -490341413 && y == this.targetY * 348483785;
	}
}
