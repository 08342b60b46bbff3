/*
 * Orders ServerMessage objects by the string that ServerMessage.getNameOf returns for each, using
 * String.compareTo, and offers that same order through several entry points; of these, compare
 * alone rethrows failures through ClientScript.wrapException. Two static helpers sit beside the
 * ordering code. nextPooled hands out entries of SceneData.codecs while Widget2.cursor stays below
 * Widget2.total. placeMapObject first removes one kind of existing object from a scene tile, along
 * with its matching sound node and collision flags, then builds and registers a new object's model
 * and collision when objectId is non-negative. placeMapObject sets client.lowMemory to false for
 * its whole run and puts the saved value back in a finally block.
 */
package unnamed;

import java.util.Comparator;

/**
 * Raw Comparator: every entry point casts both arguments to ServerMessage, so any other element
 * type fails with ClassCastException, and names are ordered by String.compareTo, which is
 * case-sensitive and goes by UTF-16 code units.
 */
final class SortKeyComparator2 implements Comparator {
	static final int CHECK_VALUE = 1076101603;

	/**
	 * Same result as Object.equals, which is identity for this class; only the exception wrapping
	 * is added.
	 */
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pc.equals(" + ')');
		}
	}

	/**
	 * The third argument takes no part in the result. The sign comes straight from
	 * String.compareTo on the two names. For example, "Bob" against "alice" compares 'B' (66) with
	 * 'a' (97) and returns a negative value, so uppercase names sort before lowercase ones.
	 */
	int compareMessages(ServerMessage first, ServerMessage second, int unusedKey) {
		try {
			// A null name from getNameOf makes compareTo throw NullPointerException, which the
			// catch below wraps with the "pc.ab(" tag.
			return ServerMessage.getNameOf(first, 658600093).compareTo(ServerMessage.getNameOf(second, 658600093));
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pc.ab(" + ')');
		}
	}

	/**
	 * Failures here are rethrown through ClientScript. The other compare entry points below
	 * give the same order but let exceptions pass unwrapped.
	 */
	public int compare(Object first, Object second) {
		try {
			// A ClassCastException from these casts is also a RuntimeException, so it is wrapped
			// with the "pc.compare(" tag as well.
			return this.compareMessages((ServerMessage)first, (ServerMessage)second, 1368932515);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pc.compare(" + ')');
		}
	}

	/**
	 * Same order as compare, but a bad cast or null name reaches the caller unwrapped.
	 */
	public int compareObjects(Object first, Object second) {
		return this.compareMessages((ServerMessage)first, (ServerMessage)second, 1368932515);
	}

	/**
	 * Typed form of the same name comparison; it needs no casts, so callers holding ServerMessage
	 * values avoid ClassCastException.
	 */
	int compareByKey(ServerMessage first, ServerMessage second) {
		return ServerMessage.getNameOf(first, 658600093).compareTo(ServerMessage.getNameOf(second, 658600093));
	}

	int compareByValue(ServerMessage first, ServerMessage second) {
		return ServerMessage.getNameOf(first, 658600093).compareTo(ServerMessage.getNameOf(second, 658600093));
	}

	public int compareRows(Object first, Object second) {
		return this.compareMessages((ServerMessage)first, (ServerMessage)second, 1368932515);
	}

	public int compareCells(Object first, Object second) {
		return this.compareMessages((ServerMessage)first, (ServerMessage)second, 1368932515);
	}

	/**
	 * Identity comparison without the wrapping done in equals.
	 */
	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	int compareByRank(ServerMessage first, ServerMessage second) {
		return ServerMessage.getNameOf(first, 658600093).compareTo(ServerMessage.getNameOf(second, 658600093));
	}

	public int compareItems(Object first, Object second) {
		return this.compareMessages((ServerMessage)first, (ServerMessage)second, 1368932515);
	}

	/**
	 * Advances the cursor before indexing, so each successful call moves one step and returns the
	 * entry chosen by the advanced cursor expression minus one. Once the cursor expression reaches
	 * the total expression, the call returns null and leaves the cursor unchanged, so repeated
	 * calls keep returning null.
	 */
	static Widget2 nextPooled(int guard) {
		try {
			if (Widget2.cursor * 181984891 < Widget2.total * 1052883307) {
				if (guard == 104314582) {
					// This exception is thrown before the cursor moves; being a RuntimeException,
					// it is caught just below and rethrown with the "pc.af(" tag.
					throw new IllegalStateException();
				} else {
					return SceneData.codecs[(Widget2.cursor += 564285619) * 181984891 - 1];
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pc.af(" + ')');
		}
	}

	/**
	 * removeType picks which slot on the tile to clear: 0 boundary, 1 wall decoration, 2 game
	 * object, 3 floor decoration. objectType picks how the new object is placed. A negative
	 * objectId only removes. Coordinates are tile units on the given plane.
	 */
	static final void placeMapObject(Scene scene, int plane, int removeType, int x, int y, int objectId, int orientation, int objectType, int animationId, int reserved) {
		// Tiles within two of the far edges are rejected here before lowMemory is touched, so the
		// call then does nothing at all.
		if (x <= scene.sizeX * 1118763905 - 2 && y <= scene.sizeY * -1221502571 - 2) {
			// The flag is restored in the finally block, so the forced false value holds only
			// while this call runs, including early returns and thrown exceptions.
			boolean savedLowMemory = client.lowMemory;

			try {
				client.lowMemory = false;
				// constant guard value; the checks against it never fire
				int guard = -1205351257;
				ClickHelper locations = scene.clickHelper;
				// Because lowMemory was set to false just above, the plane-match clause cannot
				// block this condition. In practice x and y must be at least 1 and at most one
				// less than the size expressions.
				if (x >= 1 && y >= 1 && (x <= 1118763905 * scene.sizeX - 1 && y <= scene.sizeY * -1221502571 - 1)
						&& (guard < 789914237 && (!client.lowMemory || guard < 789914237 && plane == scene.plane * -2066943567))) {
					// A tag of zero means no object was found, and removal is skipped at the tag
					// check below. A removeType outside 0 to 3 also leaves it zero.
					long tag = 0L;
					if (removeType == 0) {
						if (guard >= 789914237) {
							throw new IllegalStateException();
						}

						tag = locations.getBoundaryTag(plane, x, y);
					}

					if (removeType == 1) {
						if (guard >= 789914237) {
							throw new IllegalStateException();
						}

						tag = locations.getWallDecorationTag(plane, x, y);
					}

					if (2 == removeType) {
						tag = ClickHelper.getGameObjectTag(locations, plane, x, y);
					}

					if (removeType == 3) {
						if (guard >= 789914237) {
							throw new IllegalStateException();
						}

						tag = locations.getFloorDecorationTag(plane, x, y);
					}

					if (tag != 0L) {
						if (guard >= 789914237) {
							return;
						}

						// The stored flags use the same packing that is built when placing:
						// objectType in the low five bits, orientation in bits 6 and 7, and 256
						// for the shadow flag. For example, flags 330 (256 + 64 + 10) give type 10
						// and orientation 1.
						int oldFlags = ClickHelper.getObjectFlags(locations, plane, x, y, tag);
						int oldId = MenuOptions.extractIndex(tag);
						int oldType = oldFlags & 0x1f;
						int oldOrientation = oldFlags >> 6 & 3;
						Actions oldDef = ObjectLoader.loadItem(oldId, 2142708902);
						if (oldDef != null) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							// Only definitions that report a sound can own a LocInstance node, so
							// the sound search below runs only for them.
							if (oldDef.hasSound(1213297323)) {
								int width = oldDef.sizeX * -1143541975;
								int length = -1287494151 * oldDef.sizeY;
								// Orientations 1 and 3 swap the two size expressions so that the
								// footprint follows the rotation; orientations 0 and 2 keep them
								// as defined.
								if (oldOrientation != 1) {
									if (guard >= 789914237) {
										throw new IllegalStateException();
									}

									if (oldOrientation == 3) {
										if (guard >= 789914237) {
											return;
										}

										width = oldDef.sizeY * -1287494151;
										length = -1143541975 * oldDef.sizeX;
									}
								} else {
									width = oldDef.sizeY * -1287494151;
									length = -1143541975 * oldDef.sizeX;
								}

								// Sound nodes are matched by tile bounds scaled by 128. For x 10
								// and width 2, startX is 1280 and endX is 1536.
								int endX = (x + width) * 128;
								int endY = (length + y) * 128;
								int startX = x * 128;
								int startY = y * 128;
								int offsetX = oldDef.spawnColor * 335498781;
								int offsetY = oldDef.spawnSpeed * -1422761855;
								int offsetZ = 1736708737 * oldDef.spawnDelay;
								// When the definition has variants, resolveVariant may pick
								// another definition whose spawn fields replace the offsets used
								// for matching; a null result keeps the base values.
								if (oldDef.variants != null) {
									if (guard >= 789914237) {
										return;
									}

									Actions variant = oldDef.resolveVariant((byte)125);
									if (null != variant) {
										if (guard >= 789914237) {
											return;
										}

										offsetX = variant.spawnColor * 335498781;
										offsetY = -1422761855 * variant.spawnSpeed;
										offsetZ = variant.spawnDelay * 1736708737;
									}
								}

								// drop the ambient sound that belonged to the removed object
								for (LocInstance sound = (LocInstance)NodeDeque.takeLast(LocInstance.instances); null != sound; sound = (LocInstance)LocInstance.instances.previousNode()) {
									if (guard >= 789914237) {
										throw new IllegalStateException();
									}

									if (plane == sound.plane * -1658232713) {
										if (guard >= 789914237) {
											throw new IllegalStateException();
										}

										if (sound.tileX * -396202969 == startX) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											if (sound.tileY * -159756617 == startY) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												if (1479554433 * sound.pixelX == endX && 1843843753 * sound.pixelY == endY) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (offsetX == -863000725 * sound.offsetX) {
														if (guard >= 789914237) {
															throw new IllegalStateException();
														}

														if (-1365479901 * sound.offsetY == offsetY && offsetZ == sound.offsetZ * 1642624233) {
															if (guard >= 789914237) {
																return;
															}

															if (sound.model1 != null) {
																if (guard >= 789914237) {
																	return;
																}

																// Each stream is reset in the shared mixer before
																// its reference is cleared, so the mixer is not left
																// holding a stream for a node that is about to leave
																// the list.
																MapIcon.audioMixer.resetStream(sound.model1);
																sound.model1 = null;
															}

															if (sound.model2 != null) {
																if (guard >= 789914237) {
																	return;
																}

																MapIcon.audioMixer.resetStream(sound.model2);
																sound.model2 = null;
															}

															// Unlinks the node from instances. The break means
															// at most one matching node is removed per call.
															sound.unlink();
															break;
														}
													}
												}
											}
										}
									}
								}
							}
						}

						// Collision is cleared using the type and orientation read from the stored
						// flags, not the arguments passed to this call, so it undoes exactly what
						// was registered earlier.
						if (0 == removeType) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							locations.removeBoundary(plane, x, y);
							if (0 != oldDef.blockType * -1373957815) {
								scene.collisionMaps[plane].clearWalls(x, y, oldType, oldOrientation, oldDef.blocksProjectiles);
							}
						}

						if (1 == removeType) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							locations.removeWallDecoration(plane, x, y);
						}

						if (removeType == 2) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							locations.removeGameObject(plane, x, y);
							// If the old footprint does not fit inside the scene, the method
							// returns here. The game object is already gone, but its collision
							// stays, and no new object is placed even when objectId is
							// non-negative.
							if (x + -1143541975 * oldDef.sizeX > scene.sizeX * 1118763905 - 1 || guard >= 789914237
									|| oldDef.sizeX * -1143541975 + y > -1221502571 * scene.sizeY - 1) {
								return;
							}

							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							if (oldDef.sizeY * -1287494151 + x > 1118763905 * scene.sizeX - 1 || guard >= 789914237
									|| oldDef.sizeY * -1287494151 + y > -1221502571 * scene.sizeY - 1) {
								return;
							}

							if (0 != oldDef.blockType * -1373957815) {
								if (guard >= 789914237) {
									throw new IllegalStateException();
								}

								scene.collisionMaps[plane].clearArea(x, y, -1143541975 * oldDef.sizeX, oldDef.sizeY * -1287494151, oldOrientation, oldDef.blocksProjectiles, (byte)-93);
							}
						}

						if (removeType == 3) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							locations.removeFloorDecoration(plane, x, y);
							// Floor decorations clear collision only when blockType equals 1,
							// which matches the case where placement marks a bridge below.
							if (1 == oldDef.blockType * -1373957815) {
								if (guard >= 789914237) {
									throw new IllegalStateException();
								}

								CollisionMap.clearBridgeOn(scene.collisionMaps[plane], x, y, (byte)7);
							}
						}
					}

					// A negative objectId ends the call after removal.
					if (objectId >= 0) {
						if (guard >= 789914237) {
							throw new IllegalStateException();
						}

						// level rises by one when plane is below 3 and bit 2 of
						// scene.flags[1][x][y] is set. level picks the height map, the LocModel
						// level and the sound spawn, while plane still picks the scenery slot and
						// collision map. For example, plane 0 with the bit set reads
						// scene.heights[1].
						int level = plane;
						if (level < 3 && 2 == (scene.flags[1][x][y] & 2)) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							level++;
						}

						CollisionMap collisionMap = scene.collisionMaps[plane];
						Actions def = ObjectLoader.loadItem(objectId, 2145488243);
						int sequenceId;
						// A non-negative animationId overrides the definition's own animation. A
						// sequenceId of -1 together with no variants gives a static model from
						// buildModel; every other case uses a LocModel.
						if (animationId >= 0) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							sequenceId = animationId;
						} else {
							sequenceId = -235111871 * def.animationId;
						}

						int width;
						int length;
						if (1 != orientation && orientation != 3) {
							width = def.sizeX * -1143541975;
							length = def.sizeY * -1287494151;
						} else {
							width = -1287494151 * def.sizeY;
							length = -1143541975 * def.sizeX;
						}

						int lowX;
						int highX;
						// When the footprint fits, the four height samples straddle its middle.
						// For x 10 and width 3 this gives lowX 11 and highX 12; for width 2 both
						// are 11. Otherwise it falls back to x and x + 1.
						if (x + width <= scene.sizeX * 1118763905) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							lowX = (width >> 1) + x;
							highX = x + (1 + width >> 1);
						} else {
							lowX = x;
							highX = 1 + x;
						}

						int lowY;
						int highY;
						if (length + y <= -1221502571 * scene.sizeY) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							lowY = (length >> 1) + y;
							highY = y + (1 + length >> 1);
						} else {
							lowY = y;
							highY = y + 1;
						}

						int[][] heights = scene.heights[level];
						// average height of the four corner tiles
						int height = heights[highX][highY] + (heights[lowX][highY] + (heights[lowX][lowY] + heights[highX][lowY])) >> 2;
						// Centre in 128-unit steps: x * 128 + width * 64. For x 10 and width 3
						// this is 1280 + 192 = 1472.
						int centerX = (width << 6) + (x << 7);
						int centerY = (length << 6) + (y << 7);
						ClickHelper scenery = scene.clickHelper;
						boolean flagClear;
						// flagClear is true only when interactType is 0. It is packed into the tag.
						if (0 == def.interactType * -434205323) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							flagClear = true;
						} else {
							flagClear = false;
						}

						long newTag = RestQueryTask.packKey(x, y, 2, flagClear, objectId, scene.id * -825145433, 1486707715);
						// Packing read back at getObjectFlags during removal. Orientation 3 with
						// type 10 gives 192 + 10 = 202, or 458 once the shadow flag adds 256.
						int objectFlags = (orientation << 6) + objectType;
						if (1 == def.shadowFlag * -1739781427) {
							if (guard >= 789914237) {
								throw new IllegalStateException();
							}

							objectFlags += 256;
						}

						// Each handled type leaves this block with break placement, then goes on
						// to the sound spawn after it.
						placement: {
							// Type 22 goes into the floor decoration slot at tile height.
							// Collision marks a bridge only when blockType equals 1 and a
							// collision map exists.
							if (22 == objectType) {
								if (guard >= 789914237) {
									throw new IllegalStateException();
								}

								BaseModelNode model;
								floorModel: {
									if (-1 == sequenceId) {
										if (guard >= 789914237) {
											throw new IllegalStateException();
										}

										if (null == def.variants) {
											model = def.buildModel(22, orientation, heights, centerX, height, centerY, 141648849);
											break floorModel;
										}
									}

									model = new LocModel(scene, objectId, 22, orientation, level, x, y, sequenceId, def.randomFrame, null);
								}

								scenery.addFloorDecoration(plane, x, y, height, model, newTag, objectFlags);
								if (1 == def.blockType * -1373957815) {
									if (guard >= 789914237) {
										throw new IllegalStateException();
									}

									if (collisionMap != null) {
										collisionMap.markBridge(x, y, 1029963392);
									}
								}
							} else {
								// Types 10 and 11 skip this block and go to the shared game-object
								// code after it; every other type is sent to its own branch below.
								if (objectType != 10) {
									if (guard >= 789914237) {
										throw new IllegalStateException();
									}

									if (objectType != 11) {
										// Types 12 and above, like type 9, are registered as 1x1
										// game objects with no rotation, yet their collision
										// covers the full width and length.
										if (objectType >= 12) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											BaseModelNode model;
											roofModel: {
												if (sequenceId == -1) {
													if (guard >= 789914237) {
														return;
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															return;
														}

														model = def.buildModel(objectType, orientation, heights, centerX, height, centerY, 1139436077);
														break roofModel;
													}
												}

												model = new LocModel(scene, objectId, objectType, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addGameObject(plane, x, y, height, 1, 1, model, 0, newTag, objectFlags);
											if (0 != -1373957815 * def.blockType) {
												if (guard >= 789914237) {
													return;
												}

												if (null != collisionMap) {
													collisionMap.addFlagArea(x, y, width, length, def.blocksProjectiles, (byte)1);
												}
											}
											break placement;
										}

										// Type 0 uses dirMasks for its boundary mask, while types
										// 1 and 3 use dirFlags. All three add wall collision with
										// the placed type and orientation.
										if (0 == objectType) {
											BaseModelNode model;
											wallModel: {
												if (sequenceId == -1) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															return;
														}

														model = def.buildModel(0, orientation, heights, centerX, height, centerY, -433293561);
														break wallModel;
													}
												}

												model = new LocModel(scene, objectId, 0, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											ClickHelper.addBoundary(scenery, plane, x, y, height, model, null, MapUtils.dirMasks[orientation], 0, newTag, objectFlags);
											if (0 != -1373957815 * def.blockType) {
												if (guard >= 789914237) {
													return;
												}

												if (collisionMap != null) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													collisionMap.addWallFlags(x, y, objectType, orientation, def.blocksProjectiles, (byte)-46);
												}
											}
											break placement;
										}

										if (objectType == 1) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											BaseModelNode model;
											if (sequenceId == -1 && null == def.variants) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												model = def.buildModel(1, orientation, heights, centerX, height, centerY, -763209084);
											} else {
												model = new LocModel(scene, objectId, 1, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											ClickHelper.addBoundary(scenery, plane, x, y, height, model, null, MapUtils.dirFlags[orientation], 0, newTag, objectFlags);
											if (0 != def.blockType * -1373957815) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												if (collisionMap != null) {
													if (guard >= 789914237) {
														return;
													}

													collisionMap.addWallFlags(x, y, objectType, orientation, def.blocksProjectiles, (byte)66);
												}
											}
											break placement;
										}

										if (objectType == 2) {
											// Type 2 builds two models: one with orientation + 4
											// and one with the next orientation clockwise, wrapped
											// by & 3, so orientation 3 pairs with 0. Each gets its
											// own dirMasks entry.
											int nextOrientation = orientation + 1 & 3;
											BaseModelNode secondModel;
											BaseModelNode firstModel;
											cornerModels: {
												if (sequenceId == -1) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														firstModel = def.buildModel(2, 4 + orientation, heights, centerX, height, centerY, -777608466);
														secondModel = def.buildModel(2, nextOrientation, heights, centerX, height, centerY, -1996404840);
														break cornerModels;
													}
												}

												firstModel = new LocModel(scene, objectId, 2, 4 + orientation, level, x, y, sequenceId, def.randomFrame, null);
												secondModel = new LocModel(scene, objectId, 2, nextOrientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											ClickHelper.addBoundary(scenery, plane, x, y, height, firstModel, secondModel, MapUtils.dirMasks[orientation], MapUtils.dirMasks[nextOrientation], newTag, objectFlags);
											if (def.blockType * -1373957815 != 0) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												if (null != collisionMap) {
													if (guard >= 789914237) {
														return;
													}

													collisionMap.addWallFlags(x, y, objectType, orientation, def.blocksProjectiles, (byte)-20);
												}
											}
											break placement;
										}

										if (objectType == 3) {
											if (guard >= 789914237) {
												return;
											}

											BaseModelNode model;
											if (sequenceId == -1 && def.variants == null) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												model = def.buildModel(3, orientation, heights, centerX, height, centerY, 824358651);
											} else {
												model = new LocModel(scene, objectId, 3, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											ClickHelper.addBoundary(scenery, plane, x, y, height, model, null, MapUtils.dirFlags[orientation], 0, newTag, objectFlags);
											if (0 != def.blockType * -1373957815) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												if (null != collisionMap) {
													collisionMap.addWallFlags(x, y, objectType, orientation, def.blocksProjectiles, (byte)-41);
												}
											}
											break placement;
										}

										if (9 == objectType) {
											BaseModelNode model;
											diagonalModel: {
												if (-1 == sequenceId) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															throw new IllegalStateException();
														}

														model = def.buildModel(objectType, orientation, heights, centerX, height, centerY, -1854292633);
														break diagonalModel;
													}
												}

												model = new LocModel(scene, objectId, objectType, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addGameObject(plane, x, y, height, 1, 1, model, 0, newTag, objectFlags);
											if (0 != -1373957815 * def.blockType) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												if (null != collisionMap) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													collisionMap.addFlagArea(x, y, width, length, def.blocksProjectiles, (byte)1);
												}
											}
											break placement;
										}

										// Type 4 is a wall decoration with no offset and no
										// collision changes.
										if (objectType == 4) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											BaseModelNode model;
											decorationModel: {
												if (sequenceId == -1) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															return;
														}

														model = def.buildModel(4, orientation, heights, centerX, height, centerY, -182319001);
														break decorationModel;
													}
												}

												model = new LocModel(scene, objectId, 4, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addWallDecoration(plane, x, y, height, model, null, MapUtils.dirMasks[orientation], 0, 0, 0, newTag, objectFlags);
											break placement;
										}

										if (5 == objectType) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											// push the decoration out by the width of the wall it sits on
											int offset = 16;
											long boundaryTag = scenery.getBoundaryTag(plane, x, y);
											if (0L != boundaryTag) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												offset = ObjectLoader.loadItem(MenuOptions.extractIndex(boundaryTag), 2093847710).decorOffset * 485895035;
											}

											BaseModelNode model;
											offsetModel: {
												if (-1 == sequenceId) {
													if (guard >= 789914237) {
														return;
													}

													if (def.variants == null) {
														if (guard >= 789914237) {
															return;
														}

														model = def.buildModel(4, orientation, heights, centerX, height, centerY, -1804994566);
														break offsetModel;
													}
												}

												model = new LocModel(scene, objectId, 4, orientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addWallDecoration(plane, x, y, height, model, null, MapUtils.dirMasks[orientation], 0, offset * MapUtils.dirDx[orientation],
													MapUtils.dirDy[orientation] * offset, newTag, objectFlags);
											break placement;
										}

										if (6 == objectType) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											// Types 6 and 8 start from 8 and use half of an
											// existing boundary's decorOffset expression instead;
											// the integer division drops any odd remainder.
											int offset = 8;
											long boundaryTag = scenery.getBoundaryTag(plane, x, y);
											if (0L != boundaryTag) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												offset = ObjectLoader.loadItem(MenuOptions.extractIndex(boundaryTag), 2041500237).decorOffset * 485895035 / 2;
											}

											BaseModelNode model;
											cornerModel: {
												if (-1 == sequenceId) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															throw new IllegalStateException();
														}

														model = def.buildModel(4, orientation + 4, heights, centerX, height, centerY, 1175561153);
														break cornerModel;
													}
												}

												model = new LocModel(scene, objectId, 4, orientation + 4, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addWallDecoration(plane, x, y, height, model, null, 256, orientation, MapUtils.cornerDx[orientation] * offset,
													offset * MapUtils.cornerDy[orientation], newTag, objectFlags);
											break placement;
										}

										if (objectType == 7) {
											if (guard >= 789914237) {
												return;
											}

											// Type 7 faces the opposite way: (orientation + 2) &
											// 3, so orientation 3 becomes 1. It is placed without
											// any offset.
											int oppositeOrientation = 2 + orientation & 3;
											BaseModelNode model;
											innerCornerModel: {
												if (-1 == sequenceId) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (def.variants == null) {
														if (guard >= 789914237) {
															throw new IllegalStateException();
														}

														model = def.buildModel(4, 4 + oppositeOrientation, heights, centerX, height, centerY, -486033605);
														break innerCornerModel;
													}
												}

												model = new LocModel(scene, objectId, 4, 4 + oppositeOrientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addWallDecoration(plane, x, y, height, model, null, 256, oppositeOrientation, 0, 0, newTag, objectFlags);
											break placement;
										}

										if (8 == objectType) {
											if (guard >= 789914237) {
												throw new IllegalStateException();
											}

											int offset = 8;
											long boundaryTag = scenery.getBoundaryTag(plane, x, y);
											if (boundaryTag != 0L) {
												if (guard >= 789914237) {
													throw new IllegalStateException();
												}

												offset = ObjectLoader.loadItem(MenuOptions.extractIndex(boundaryTag), 2034974701).decorOffset * 485895035 / 2;
											}

											int oppositeOrientation = 2 + orientation & 3;
											BaseModelNode secondModel;
											BaseModelNode firstModel;
											doubleCornerModels: {
												if (-1 == sequenceId) {
													if (guard >= 789914237) {
														throw new IllegalStateException();
													}

													if (null == def.variants) {
														if (guard >= 789914237) {
															throw new IllegalStateException();
														}

														firstModel = def.buildModel(4, orientation + 4, heights, centerX, height, centerY, -2119545537);
														secondModel = def.buildModel(4, 4 + oppositeOrientation, heights, centerX, height, centerY, -2119991362);
														break doubleCornerModels;
													}
												}

												firstModel = new LocModel(scene, objectId, 4, orientation + 4, level, x, y, sequenceId, def.randomFrame, null);
												secondModel = new LocModel(scene, objectId, 4, 4 + oppositeOrientation, level, x, y, sequenceId, def.randomFrame, null);
											}

											scenery.addWallDecoration(plane, x, y, height, firstModel, secondModel, 256, orientation, offset * MapUtils.cornerDx[orientation],
													offset * MapUtils.cornerDy[orientation], newTag, objectFlags);
										}
										// Type 8 ends here, as does any negative objectType; no
										// branch matches a negative type, so nothing is placed for
										// it.
										break placement;
									}

									if (guard >= 789914237) {
										return;
									}
								}

								// types 10 and 11
								BaseModelNode model;
								// Types 10 and 11 both build the type-10 shape, and type 11
								// differs only by the rotation of 256 given to addGameObject.
								objectModel: {
									if (sequenceId == -1) {
										if (guard >= 789914237) {
											throw new IllegalStateException();
										}

										if (def.variants == null) {
											model = def.buildModel(10, orientation, heights, centerX, height, centerY, -1118111218);
											break objectModel;
										}
									}

									model = new LocModel(scene, objectId, 10, orientation, level, x, y, sequenceId, def.randomFrame, null);
								}

								// Only buildModel can yield null here. In that case the scenery
								// entry is skipped, but collision is still added below.
								if (null != model) {
									if (guard >= 789914237) {
										throw new IllegalStateException();
									}

									int rotation;
									if (objectType == 11) {
										if (guard >= 789914237) {
											throw new IllegalStateException();
										}

										rotation = 256;
									} else {
										rotation = 0;
									}

									scenery.addGameObject(plane, x, y, height, width, length, model, rotation, newTag, objectFlags);
								}

								if (-1373957815 * def.blockType != 0) {
									if (guard >= 789914237) {
										return;
									}

									if (collisionMap != null) {
										if (guard >= 789914237) {
											throw new IllegalStateException();
										}

										collisionMap.addFlagArea(x, y, width, length, def.blocksProjectiles, (byte)1);
									}
								}
							}
						}

						// The sound sequence is spawned at level, not plane, and only when the
						// code reaches this point without an early return.
						Actions soundDef = ObjectLoader.loadItem(objectId, 2127516823);
						if (soundDef != null && guard < 789914237 && soundDef.hasSound(1042248150)) {
							AnimatedSequence.spawnSequence(level, x, y, soundDef, orientation, (byte)-90);
						}
					}
				}
			} catch (RuntimeException e) {
				// Any runtime failure is rethrown through ClientScript with this method's tag.
				throw ClientScript.wrapException(e, "pc.kh(" + ')');
			} finally {
				// Runs after normal completion, every early return and the wrapped exception, so
				// lowMemory always goes back to its value from before the call.
				client.lowMemory = savedLowMemory;
			}

		}
	}
}
