/*
 * Runs deferred decode work and holds several static client routines. A LoadTask pairs one input
 * buffer with a MatrixBase, and call() and the four getters each hand that same buffer to
 * loader.compute. loadDefinition serves GlobalConstants records from a shared cache and fills
 * misses from archive data. updateEntityPaths re-aims, advances and registers a scene's
 * projectiles each cycle, and unlinks the ones that have expired. applyWidgetAction pops its
 * operands from ScriptStack to set a widget's model. releaseBuffer clears the shared GlobalState
 * buffer.
 */
package unnamed;

import java.util.concurrent.Callable;

public class LoadTask implements Callable {
	final ByteBuffer2 input;
	final MatrixBase loader;
	final BackgroundLoader owner;
	static final int INDEX_OFFSET = 1000;
	static ResourceLoader2 models;

	/**
	 * On a cache hit the stored object is returned without touching the archive. On a miss the
	 * file for id is read from UrlEncoder.randomStore, decoded into a new GlobalConstants and
	 * cached under id. Runtime failures are rethrown through ClientScript.wrapException with a tag
	 * for this method.
	 */
	public static GlobalConstants loadDefinition(int id, int check) {
		try {
			GlobalConstants cached = (GlobalConstants) ResamplingSoundStream.lookupCache(GlobalConstants.cache, id);
			if (cached != null) {
				if (check == 924957359) throw new IllegalStateException();
				return cached;
			}
			byte[] data = Archive.getFileData(UrlEncoder.randomStore, 8, id, 1548821484);
			GlobalConstants converter = new GlobalConstants();
			// A missing file leaves the object as its constructor built it rather than failing.
			if (null != data) converter.decode(new ByteBuffer2(data), (byte) 99);
			// The object is cached even when nothing was decoded, so later lookups of a missing id
			// return the same default object and do not read the archive again.
			GlobalConstants.cache.put(converter, id);
			return converter;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ay.ay(" + ')');
		}
	}

	/**
	 * Each of these accessors runs loader.compute on the stored input anew. Nothing here keeps the
	 * result, so calling several of them repeats the computation.
	 */
	public Object getResult() { return this.loader.compute(this.input); }
	public Object getValue() { return this.loader.compute(this.input); }
	public Object getOutput() { return this.loader.compute(this.input); }
	public Object getData() { return this.loader.compute(this.input); }
	LoadTask(BackgroundLoader owner, ByteBuffer2 input, MatrixBase loader) {
		this.owner = owner;
		this.input = input;
		this.loader = loader;
	}

	// Moves the scene's active projectiles towards their targets and drops the expired ones.
	static final void updateEntityPaths(Scene scene, int alt) {
		try {
			// Walks the deque from its tail backwards with takeLast and previousNode. Unlinking
			// the current node at the bottom of the body must not break that walk.
			for (ClientProjectile projectile = (ClientProjectile) NodeDeque.takeLast(scene.projectiles); projectile != null; projectile = (ClientProjectile) scene.projectiles.previousNode()) {
				if (alt != 407744035) throw new IllegalStateException();
				// A projectile on a plane other than the scene's falls through to unlink below.
				if (-2006813189 * projectile.floor == -2066943567 * scene.plane) {
					if (alt != 407744035) throw new IllegalStateException();
					// Once the client cycle has passed endCycle, control reaches the unlink as
					// well, so expired projectiles are removed.
					if (client.cycle * -1782001115 <= 829282721 * projectile.endCycle) {
						// Before startCycle the projectile is kept but neither moved nor drawn,
						// because the continue below skips the unlink.
						if (client.cycle * -1782001115 >= projectile.startCycle * -934038291) {
							if (alt != 407744035) break;
							if (!projectile.finished) {
								if (alt != 407744035) throw new IllegalStateException();
								// A non-zero startOffset ties the source point to an actor while
								// the projectile is unfinished. A positive value is an NPC slot
								// plus one, and a negative value names a player.
								if (0 != 1124979031 * projectile.startOffset) {
									if (alt != 407744035) throw new IllegalStateException();
									if (projectile.startOffset * 1124979031 > 0) {
										if (alt != 407744035) throw new IllegalStateException();
										ClientNpc npc = (ClientNpc) CharUtil.topLevelScene.npcs.get(projectile.startOffset * 1124979031 - 1);
										if (npc != null) {
											if (alt != 407744035) throw new IllegalStateException();
											// Only positions from 0 to 13311 on each axis are
											// accepted; an actor outside that range leaves the
											// source point unchanged.
											if (0 <= npc.x * 406046155 && 406046155 * npc.x < 13312) {
												if (alt != 407744035) break;
												if (0 <= npc.y * 413352991) {
													if (alt != 407744035) throw new IllegalStateException();
													if (npc.y * 413352991 < 13312) {
														if (alt != 407744035) throw new IllegalStateException();
														projectile.x1 = -1202645343 * npc.x;
														projectile.y1 = npc.y * -1619692471;
														// Re-aims at the stored target after moving the
														// source point, so the path is rebuilt from the
														// actor's current position.
														projectile.moveAndPost(projectile.targetX * -1378628045, projectile.targetY * 459866531, -1037752795 * projectile.targetZ, -1782001115 * client.cycle, 726912514);
													}
												}
											}
										}
									} else {
										// Negative offsets map to player slots as -offset - 1, so
										// -3 gives slot 2. The local player's slot resolves to
										// BezierMath.activeCamera instead of the players table.
										int index = -(projectile.startOffset * 1124979031) - 1;
										ActorState target;
										if (index == 1816591673 * client.localPlayerIndex) target = BezierMath.activeCamera;
										else target = (ActorState) CharUtil.topLevelScene.players.get(index);
										if (target != null) {
											if (alt != 407744035) break;
											if (0 <= 406046155 * target.x) {
												if (alt != 407744035) throw new IllegalStateException();
												if (406046155 * target.x < 13312) {
													if (alt != 407744035) break;
													if (0 <= 413352991 * target.y) {
														if (alt != 407744035) throw new IllegalStateException();
														if (target.y * 413352991 < 13312) {
															if (alt != 407744035) break;
															projectile.x1 = target.x * -1202645343;
															projectile.y1 = -1619692471 * target.y;
															projectile.moveAndPost(projectile.targetX * -1378628045, 459866531 * projectile.targetY, projectile.targetZ * -1037752795, -1782001115 * client.cycle, -496030227);
														}
													}
												}
											}
										}
									}
								}
							}
							// A positive interactingIndex makes the projectile chase an NPC. The
							// NPC comes from this scene here, while the source lookup above reads
							// CharUtil.topLevelScene.
							if (1387578407 * projectile.interactingIndex > 0) {
								ClientNpc npc = (ClientNpc) scene.npcs.get(1387578407 * projectile.interactingIndex - 1);
								if (npc != null) {
									if (alt != 407744035) break;
									if (0 <= npc.x * 406046155) {
										if (alt != 407744035) throw new IllegalStateException();
										if (npc.x * 406046155 < 13312) {
											if (alt != 407744035) throw new IllegalStateException();
											if (0 <= npc.y * 413352991) {
												if (alt != 407744035) break;
												if (npc.y * 413352991 < 13312) {
													if (alt != 407744035) break;
													// The target height is the ground height at the
													// actor, taken on the projectile's floor, minus
													// startHeight.
													projectile.moveAndPost(406046155 * npc.x, npc.y * 413352991, SceneRenderer.interpolateHeight(scene, npc.x * 406046155, 413352991 * npc.y, -2006813189 * projectile.floor, -1682971830) - 530315563 * projectile.startHeight, client.cycle * -1782001115, 1931177883);
												}
											}
										}
									}
								}
							}
							if (1387578407 * projectile.interactingIndex < 0) {
								if (alt != 407744035) throw new IllegalStateException();
								// Same decoding as for the start offset: the value -1 gives player
								// slot 0, and the local player again resolves to
								// BezierMath.activeCamera.
								int index = -(projectile.interactingIndex * 1387578407) - 1;
								ActorState target;
								if (index == 1816591673 * client.localPlayerIndex) {
									if (alt != 407744035) throw new IllegalStateException();
									target = BezierMath.activeCamera;
								} else target = (ActorState) scene.players.get(index);
								if (null != target) {
									if (alt != 407744035) throw new IllegalStateException();
									if (0 <= 406046155 * target.x) {
										if (alt != 407744035) throw new IllegalStateException();
										if (target.x * 406046155 < 13312) {
											if (alt != 407744035) break;
											if (0 <= 413352991 * target.y && 413352991 * target.y < 13312) {
												if (alt != 407744035) break;
												projectile.moveAndPost(406046155 * target.x, target.y * 413352991, SceneRenderer.interpolateHeight(scene, 406046155 * target.x, target.y * 413352991, -2006813189 * projectile.floor, -2087571448) - projectile.startHeight * 530315563, client.cycle * -1782001115, 1079640481);
											}
										}
									}
								}
							}
							// Advances the projectile by this frame's cycleDelta after any
							// re-aiming, so the new target applies to this step.
							projectile.advance(client.cycleDelta * -895463339, (byte) -87);
							// Registers the projectile in scene.clickHelper at its integer
							// position and rotation, which happens only for projectiles that are
							// active this cycle.
							AudioStream.addEntity(scene.clickHelper, scene.plane * -2066943567, (int) projectile.posX, (int) projectile.posY, (int) projectile.posZ, 60, projectile, 279973185 * projectile.rotation, -1L, false);
						}
						// Live projectiles skip the unlink; only the plane and expiry cases reach
						// it.
						continue;
					}
					if (alt != 407744035) throw new IllegalStateException();
				}
				projectile.unlink();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ay.jo(" + ')');
		}
	}

	// Runs a widget model op from the script stack; returns 2 when the op is not handled here.
	static int applyWidgetAction(int op, ClientScript script, boolean useRoot, short tag) {
		try {
			ScriptObject widget;
			// Ops of 2000 and above address a widget by id taken from the stack and are shifted
			// down by 1000 to reuse the same cases. For example, 2205 is handled as 1205 on the
			// looked-up widget, while lower ops use the root or current widget chosen by useRoot.
			if (op >= 2000) {
				if (tag != 241) throw new IllegalStateException();
				op -= 1000;
				// Reads the widget id from ScriptStack.intStack and shrinks intStackSize, so the
				// id is consumed before any op operands are read.
				widget = CharUtil.pool.lookup(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) 14);
			} else widget = useRoot ? BezierMath.rootLayer : AltState.current;

			SpeedSmoother.clearRenderFlag(widget, -1107015833);

			// Ops 1200, 1205 and 1212 fall through to the shared item-model code below. The other
			// ops are handled inside this block, and an unknown op returns 2 without touching its
			// operands.
			if (op != 1200) {
				if (tag != 241) throw new IllegalStateException();
				if (1205 != op) {
					if (tag != 241) throw new IllegalStateException();
					if (op != 1212) {
						if (1201 == op) {
							if (tag != 241) throw new IllegalStateException();
							widget.modelType = 854418498;
							widget.modelId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] * 1763876217;
							return 1;
						}
						if (op == 1202) {
							widget.modelType = 1281627747;
							// Takes the model id from the local player's appearance, so the widget
							// shows that player's current look.
							widget.modelId = PlayerLook.getCacheIdStatic(BezierMath.activeCamera.appearance, 1241917662) * 1763876217;
							return 1;
						}
						if (op == 1207) {
							boolean flag;
							// Only a popped value of exactly 1 counts as true; any other value
							// gives false.
							if (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1) {
								if (tag != 241) throw new IllegalStateException();
								flag = true;
							} else flag = false;

							boolean value = flag;
							widget.setPlayerModel(BezierMath.activeCamera.appearance, value, (byte) -101);
							return 1;
						}
						if (1208 == op) {
							if (tag != 241) throw new IllegalStateException();
							int first = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
							// Ops 1208 to 1210 edit the widget's own appearance and throw a
							// RuntimeException when the widget has none.
							if (widget.appearance == null) {
								if (tag != 241) throw new IllegalStateException();
								throw new RuntimeException("");
							}
							widget.appearance.applyKit(first, -1073367365);
							return 1;
						}
						if (op == 1209) {
							if (tag != 241) throw new IllegalStateException();
							// Shrinks the stack by a larger step than the single-operand ops and
							// then reads two adjacent entries, the first and then the second
							// operand.
							ScriptStack.intStackSize -= 484024390;
							int first = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
							int second = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
							if (null == widget.appearance) {
								if (tag != 241) throw new IllegalStateException();
								throw new RuntimeException("");
							}
							widget.appearance.setColorSlot(first, second, 1914468987);
							return 1;
						}
						if (1210 == op) {
							if (tag != 241) throw new IllegalStateException();
							int first = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
							if (null == widget.appearance) {
								if (tag != 241) throw new IllegalStateException();
								throw new RuntimeException("");
							}
							// Keeps the local player's gender and passes the popped value along
							// with it.
							widget.appearance.setGenderAndKits(2066588403 * BezierMath.activeCamera.appearance.gender, first, -1820696693);
							return 1;
						}
						return 2;
					}
					if (tag != 241) throw new IllegalStateException();
				}
			}

			// The item ops consume two stack entries, an item id and a quantity, in that order.
			ScriptStack.intStackSize -= 484024390;
			int first = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
			int second = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
			widget.itemId = -1232617809 * first;
			widget.itemQuantity = second * -631281661;
			// The item definition supplies the model angles, offsets and zoom copied onto the widget.
			Definition definition = SpotType.loadDefinition(first, -2017878162);

			widget.modelAngleX = -915160043 * definition.rotationX;
			widget.modelAngleY = definition.rotationY * -1391872077;
			widget.modelAngleZ = 677463233 * definition.rotationZ;
			widget.modelOffsetX = 626467747 * definition.offsetX;
			widget.modelOffsetY = -1885178405 * definition.offsetY;
			widget.modelZoom = definition.zoom * 422426179;

			// Op 1205 sets quantity mode 0. Op 1212, or an item whose stackable field matches,
			// selects one mode, and every other case selects the other.
			if (op == 1205) { if (tag != 241) throw new IllegalStateException(); widget.itemQuantityMode = 0; }
			else {
				int isAltOp = op == 1212 ? 1 : 0;
				int isFlagged;
				if (1 == definition.stackable * 482679283) {
					if (tag != 241) throw new IllegalStateException();
					isFlagged = 1;
				} else isFlagged = 0;

				if ((isAltOp | isFlagged) != 0) {
					if (tag != 241) throw new IllegalStateException();
					widget.itemQuantityMode = 570623649;
				} else widget.itemQuantityMode = 1141247298;
			}

			// Rescales the zoom by the widget's originalWidth when that is positive, or else by
			// xValue. When neither is positive the item's zoom stays as copied, and the positive
			// checks also keep the division from using zero.
			if (widget.originalWidth * 714045375 > 0) {
				if (tag != 241) throw new IllegalStateException();
				widget.modelZoom = widget.modelZoom * -92366688 / (714045375 * widget.originalWidth) * 663185933;
			} else if (widget.xValue * -1107186821 > 0) widget.modelZoom = 663185933 * (widget.modelZoom * -92366688 / (-1107186821 * widget.xValue));
			return 1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ay.af(" + ')');
		}
	}

	public static void releaseBuffer(int i) {
		try {
			// The null check comes first because synchronizing on a null reference would throw.
			if (GlobalState.buffer != null) {
				synchronized (GlobalState.buffer) { GlobalState.buffer = null; }
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ay.au(" + ')');
		}
	}

	@Override
	public Object call() {
		try {
			return this.loader.compute(this.input);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ay.call(" + ')');
		}
	}
}
