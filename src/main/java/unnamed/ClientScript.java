/*
 * Holds one compiled client script and turns its byte form into parallel arrays of opcodes and
 * operands plus integer switch tables. Decoded scripts are cached by id in one shared LruCache
 * created with 128. fetchScript and getCachedScript first look an id up in that cache. On a miss
 * they read the archive file, decode it, stamp the id and store the result. Several static helpers
 * detach input listeners, refresh cached player and message state, and build npc menu entries, and
 * they rethrow any RuntimeException through wrapException.
 */
package unnamed;

import java.awt.Component;
import java.util.Iterator;

import net.runelite.api.Script;

public class ClientScript extends LinkedNode implements Script {
	

	
	/**
	 * Returns the stored field times 1202144317. parseScript writes the field scaled by
	 * -2078248171, so it is read only through this getter.
	 */
	public int getIntLocalCount() {

		
		return (1202144317 * this.intLocalCount);
	}
	
	
	/**
	 * Returns the stored field times 1985618717. parseScript writes the field scaled by
	 * -140396747.
	 */
	public int getStringLocalCount() {
		
		
		return (1985618717 * this.stringLocalCount);
	}
	
	
	/**
	 * Returns the opcode array that parseScript fills, one unsigned-short opcode per instruction.
	 * Its indices line up with intOperands and stringOperands.
	 */
	@Override
	public int[] getInstructions() {
		
		
		return instructions;
	}
	
	
	/**
	 * Allocates an empty switch-table array of the given length; every entry stays null until
	 * assigned.
	 */
	NodeTable[] newSwitchArray(int size) {
		
		
		return new NodeTable[size];
	}
	
	
	/**
	 * Returns the operand array parallel to getInstructions. Each slot holds a one-byte or
	 * four-byte value depending on the opcode, and it stays 0 where the opcode carries a string
	 * operand instead.
	 */
	@Override
	public int[] getIntOperands() {
		
		
		return intOperands;
	}
	
	int intLocalCount;
	/** The script's id, its group in the script archive. */
	int id;
	/**
	 * The optional name read from offset 0 of the script data, ahead of the instruction stream.
	 */
	String name;
	static final int scriptVersion = 91;
	/**
	 * intOperands and stringOperands are indexed like instructions, and for each index parseScript
	 * fills only one of them, chosen by the opcode.
	 */
	int[] intOperands;
	String[] stringOperands;
	/**
	 * Read from the header and stored scaled, intArgCount by 2122665543 and stringArgCount by
	 * 1392832173.
	 */
	int intArgCount;
	int stringArgCount;
	int[] instructions;
	int stringLocalCount;
	/**
	 * Stays null when the script declares no tables. Otherwise it holds one NodeTable per table,
	 * mapping each case key to an IntValueNode value.
	 */
	NodeTable[] switchTables;
	/**
	 * Shared by fetchScript and getCachedScript and keyed by script id.
	 */
	static LruCache cache = new LruCache(128);

	ClientScript() {}

	  /**
	   * Allocates switch-table storage for parseScript. A negative size raises
	   * NegativeArraySizeException, which is rethrown through wrapException. The third argument is
	   * not read.
	   */
	  public static NodeTable[] newSwitchArrayChecked(ClientScript script, int size, int unused) {

		if (script == null) {
           script.newSwitchArrayGuarded(size, size);
		}

	     try {


           return new NodeTable[size];
	     }
	     catch (RuntimeException e) {
	        throw wrapException(e, "dy.ah(" + ')');
	    }
	  }
	  /**
	   * Same plain allocation as newSwitchArray, with no exception wrapping.
	   */
	  NodeTable[] newSwitchArrayExtra(int size) {
	   
		   
	      return new NodeTable[size];
	    }
	  /**
	   * Returns the cached script for id when there is one. Otherwise it reads group id, file 0
	   * from TextureManager.defaultCache and returns null when no data comes back. Otherwise it
	   * decodes with SoundCodec.decodeScript, assigns the id and caches the script before
	   * returning it. The id is set here because decoding is given only the bytes.
	   */
	  static ClientScript fetchScript(int id) {
	   

		  ClientScript cached = (ClientScript)ResamplingSoundStream.lookupCache(cache, id);
	      if(cached != null) {
	         return cached;
	      } else {
	         byte[] data = Archive.readFile(TextureManager.defaultCache, id, 0, 1673840411);
	         if(null == data) {
	            return null;
	         } else {
	           ClientScript script = SoundCodec.decodeScript(data, 1292658012);
	           script.id = id;
	           cache.put(script, id);
	           return script;
	         }
	      }
	   }
	  
	  /**
	   * Decodes data laid out as: the optional name and instruction stream from offset 0, then a
	   * 12-byte header, then a switch block that starts with a one-byte table count, then a
	   * two-byte trailer. Example: 100 bytes with a trailer value of 20 give codeEnd 100 - 2 - 20
	   * - 12 = 66. The header then spans bytes 66 to 77, the switch block 78 to 97 and the trailer
	   * 98 and 99.
	   */
	  static ClientScript parseScript(byte[] data) {
	      ClientScript script = new ClientScript();
	      ByteBuffer2 buffer = new ByteBuffer2(data);
	      // the last two bytes hold the length of the switch table block
	      buffer.position = (buffer.data.length - 2) * 1914468987;
	      int switchBlockLength = buffer.readUnsignedShort(-1402895868);
	      // the 12-byte header sits just before the switch table block
	      int codeEnd = buffer.data.length - 2 - switchBlockLength - 12;
	      buffer.position = 1914468987 * codeEnd;
	      // The header holds a four-byte instruction count and then four unsigned shorts, read in
	      // this order: int args, string args, int locals, string locals. Each value is stored
	      // scaled by its own constant.
	      int instructionCount = buffer.readInt((byte) -82);
	      script.intArgCount = (buffer.readUnsignedShort(-1005790649) * 2122665543);
	      script.stringArgCount = (buffer.readUnsignedShort(198462504) * 1392832173);
	      script.intLocalCount = (buffer.readUnsignedShort(1040885561) * -2078248171);
	      script.stringLocalCount = (buffer.readUnsignedShort(-79067725) * -140396747);
	      // The table count is an unsigned byte, so there are at most 255 tables. With 0,
	      // switchTables stays null.
	      int switchCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
	      int index;
	      if(switchCount > 0) {
	         script.switchTables = ClientScript.newSwitchArrayChecked(script, switchCount, 1320858081);

	         for(index = 0; index < switchCount; ++index) {
	            int caseCount = buffer.readUnsignedShort(1432097979);
	            // Capacity is ResampleMode.nextPowerOfTwo of the case count, or 1 for a table with
	            // no cases.
	            int capacity = 1;
	            if(caseCount > 0) {
	               capacity = ResampleMode.nextPowerOfTwo(caseCount, (byte) 112);
	            }

	            NodeTable table = new NodeTable(capacity);
	            script.switchTables[index] = table;

	            // Each case is two four-byte ints, key then value. A table with 3 cases therefore
	            // uses 2 + 24 bytes of the switch block.
	            while(caseCount-- > 0) {
	               int key = buffer.readInt((byte) 4);
	               int value = buffer.readInt((byte) -58);
	               table.insertNode(new IntValueNode(value), key);
	            }
	         }
	      }

	      // Decoding restarts at offset 0 and stops once the position reaches codeEnd, so the
	      // header and switch block are never read as instructions.
	      buffer.position = 0;
	      script.name = buffer.readOptionalString(-1072030768);
	      // The arrays are sized from the header count, while the loop stops on byte position. The
	      // count must therefore equal the number of instructions encoded before codeEnd, or an
	      // ArrayIndexOutOfBoundsException is thrown.
	      script.instructions = new int[instructionCount];
	      script.intOperands = new int[instructionCount];
	      script.stringOperands = new String[instructionCount];
	      index = 0;

	      while(buffer.position * -1613605709 < codeEnd) {
	         // The operand width depends on the opcode. Opcode 3 reads a string into
	         // stringOperands. Opcodes 21, 38, 39 and any from 100 up read one unsigned byte, and
	         // all others read a four-byte int. Example: opcode 150 followed by byte 7 stores 7
	         // and advances 3 bytes.
	         int opcode = buffer.readUnsignedShort(177082145);
	         if(3 == opcode) {
	            script.stringOperands[index] = buffer.readCStringRaw(1956675142);
	         } else if(opcode >= 100 || 21 == opcode || 38 == opcode || opcode == 39) {
	            script.intOperands[index] = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
	         } else {
	            script.intOperands[index] = buffer.readInt((byte) 29);
	         }

	         script.instructions[index++] = opcode;
	      }

	      return script;
	   }
	  
	  
	  /**
	   * Reuses cause when it is already a WrappedException, so nested rethrows add to one
	   * exception. Otherwise it wraps cause with an empty context. A context not ending in "()" is
	   * appended, after a space unless the context is still empty. Each call shown builds a string
	   * ending in "()", such as "dy.ah(" + ')', so it only wraps.
	   */
	  public static WrappedException wrapException(Throwable cause,
			  String context) {
			
			    WrappedException wrapped;
			      if(cause instanceof WrappedException) {
			         wrapped = (WrappedException)cause;
			      } else {
			         wrapped = new WrappedException(cause, "");
			      }
			
			      if(!context.endsWith("()")) {
			         if(wrapped.context.length() != 0) {
			            wrapped.context += " ";
			         }
			
			         wrapped.context += context;
			      }
			
			      return wrapped;
			   }
	  
	  
	  
	  NodeTable[] newSwitchArrayAlt(int size) {
		   
		   
		      return new NodeTable[size];
		    }

	    /**
	     * Instance form of newSwitchArrayChecked: it allocates and rethrows a negative-size
	     * failure through wrapException. The second argument is not read.
	     */
	    NodeTable[] newSwitchArrayGuarded(int size, int unused) {

	        try {


	          return new NodeTable[size];
	        }
	        catch (RuntimeException e) {
	           throw wrapException(e, "dy.ah(" + ')');
	        }
	     }
	  /**
	   * Same cache-then-archive path as fetchScript, differing only in the constant passed to
	   * Archive.readFile. A null return means the archive gave no data for id.
	   */
	  static ClientScript getCachedScript(int id) {
		    

			  ClientScript cached = (ClientScript) ResamplingSoundStream.lookupCache(cache, id);
		      if(cached != null) {
		         return cached;
		      } else {
		         byte[] data = Archive.readFile(TextureManager.defaultCache, id, 0, 2048662057);
		         if(null == data) {
		            return null;
		         } else {
		           ClientScript script = SoundCodec.decodeScript(data, 1292658012);
		           script.id = id;
		           cache.put(script, id);
		           return script;
		         }
		      }
		   }
	  /**
	   * Tries three keys in a fixed order, each through ClientProjectile.loadProjectileDef with id
	   * as the second argument: ComboSetting.combineBytes(first, id), then StringHash.hash(second,
	   * id), then id - 512. The first non-null result is returned, and null is returned if all
	   * three are null.
	   */
	  static ClientScript findScript(int id, int first, int second) {
		   

			  ClientScript byFirst = ClientProjectile.loadProjectileDef(ComboSetting.combineBytes(first, id, (byte) -43), id, -412842775);
		      if(null != byFirst) {
		         return byFirst;
		      } else {
		        ClientScript bySecond = ClientProjectile.loadProjectileDef(StringHash.hash(second, id, 801188336), id, -1205880052);
		         if(bySecond != null) {
		            return bySecond;
		         } else {
		            ClientScript fallback = ClientProjectile.loadProjectileDef(- 512 + id, id, -1963986213);
		            return null != fallback?fallback: null;
		         }
		      }
		   }
	  /**
	   * Same three-key order as findScript, including the id - 512 fallback, with different
	   * trailing constants.
	   */
	  static ClientScript findScriptAlt(int id, int first, int second) {
		   

			  ClientScript byFirst = ClientProjectile.loadProjectileDef(ComboSetting.combineBytes(first, id, (byte) -96), id, 831332345);
		      if(null != byFirst) {
		         return byFirst;
		      } else {
		        ClientScript bySecond = ClientProjectile.loadProjectileDef(StringHash.hash(second, id, 1585145668), id, -162768122);
		         if(bySecond != null) {
		            return bySecond;
		         } else {
		            ClientScript fallback = ClientProjectile.loadProjectileDef(- 512 + id, id, 2130623344);
		            return null != fallback?fallback: null;
		         }
		      }
		   }
	  /**
	   * Same order as findScript, except the last key is id + -1032642145 instead of id - 512.
	   */
	  static ClientScript findScriptSecondary(int id, int first, int second) {
		      

		  
		  ClientScript byFirst = ClientProjectile.loadProjectileDef(ComboSetting.combineBytes(first, id, (byte) -85), id, -71467649);
		      if(null != byFirst) {
		         return byFirst;
		      } else {
		        ClientScript bySecond = ClientProjectile.loadProjectileDef(StringHash.hash(second, id, -29416127), id, -1279344983);
		         if(bySecond != null) {
		            return bySecond;
		         } else {
		            ClientScript fallback = ClientProjectile.loadProjectileDef(-1032642145 + id, id, 1111650778);
		            return null != fallback?fallback: null;
		         }
		      }
		   }
	  /**
	   * Same three-key order as findScript, including the id - 512 fallback.
	   */
	  static ClientScript findScriptTertiary(int id, int first, int second) {
		   

			  ClientScript byFirst = ClientProjectile.loadProjectileDef(ComboSetting.combineBytes(first, id, (byte) -34), id, 1070262216);
		      if(null != byFirst) {
		         return byFirst;
		      } else {
		        ClientScript bySecond = ClientProjectile.loadProjectileDef(StringHash.hash(second, id, 1565536561), id, 142387779);
		         if(bySecond != null) {
		            return bySecond;
		         } else {
		            ClientScript fallback = ClientProjectile.loadProjectileDef(- 512 + id, id, -437936147);
		            return null != fallback?fallback: null;
		         }
		      }
		   }


	/**
	 * Removes GlobalState.inputHandler from component as mouse, mouse-motion and focus listener,
	 * then sets GlobalState.pendingA to 0. The second argument is not read.
	 */
	static void detachInputListeners(Component component, int unused) {

		try {
			component.removeMouseListener(GlobalState.inputHandler);
			component.removeMouseMotionListener(GlobalState.inputHandler);
			component.removeFocusListener(GlobalState.inputHandler);
			GlobalState.pendingA = 0;
		} catch (RuntimeException e) {
			throw wrapException(e, "dy.ay(" + ')');
		}
	}
	
	/**
	 * The argument must equal -1450353238. Otherwise the first scene loop returns early and the
	 * later checks throw IllegalStateException. Steps run in order: reset the friend state of every
	 * listed player in each scene, refresh every cached message, then update the shared loader
	 * state if one exists.
	 */
	static final void refreshLoadedWidgets(int remainingLogoutTicks_6) {
		try {
			Iterator iterator = client.scenes.iterator();

			Scene scene;
			while(iterator.hasNext()) {
				if (remainingLogoutTicks_6!=-1450353238) {
					return;
				}
				scene = (Scene)iterator.next();

				// Each scene is searched with the indices in client.playerList.activeIndices, up
				// to activeCount times 52790219. An index with no entry in that scene gives null
				// and is skipped.
				for(int index = 0; index < client.playerList.activeCount * 52790219; ++index)
				{
					if (remainingLogoutTicks_6!=-1450353238) {
						throw new IllegalStateException();
					}
					ActorState widget = (ActorState)scene.players.get(client.playerList.activeIndices[index]);
					if(widget != null) {
						widget.resetFriendState(32141937);
					}
				}
			}

			// Runs only after every scene is done. Each cache entry is cast to ChatMessage2, so
			// any other type throws ClassCastException, which is rethrown wrapped.
			iterator = NodeRegistry.cache.iterator();

			while(iterator.hasNext()) {
				if (remainingLogoutTicks_6!=-1450353238) {
					throw new IllegalStateException();
				}
				ChatMessage2 message = (ChatMessage2)iterator.next();
				message.resetFriendState(0);
			}

			if(null != BackgroundLoader.sharedState) {
				if (remainingLogoutTicks_6!=-1450353238) {
					throw new IllegalStateException();
				}
				BackgroundLoader.sharedState.refreshAll((byte) 0);
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "dy.nc(" + ')');
		}
	}
	/**
	 * Adds menu entries for one npc. It adds nothing if the npc is not displayable, the menu
	 * already has 400 options, the transform resolves to null, the npc is not interactable, or it
	 * is a follower whose index does not match client.followerIndex.
	 */
	static final void addNpcOptions(ClientNpc npc, int index, int sceneX, int sceneY, int worldViewId, byte check) {
		if (!ClickHelper.accepts(npc, false)) {
			return;
		}
		// always below 1; guards the checks below
		int guard = -60;
		try {
			DataReader composition = npc.composition;
			// The menu count is stored scaled and is read here as count times -1142993951.
			if (client.menu.count * -1142993951 >= 400) {
				return;
			}
			// A composition with transforms is replaced by the result of DataReader.transform, and
			// all later checks use that result, which may be null.
			if(null != composition.transforms) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				composition = DataReader.transform(composition, (short) -23243);
			}

			if(null == composition) {
				return;
			}

			if(!composition.interactable) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				return;
			}

			// Because guard is below 1, a follower passes only when index equals followerIndex
			// times -889333833.
			if(composition.follower && !(guard < 1 && index == -889333833 * client.followerIndex)) {
				return;
			}

			String name = npc.resolveName(-2105402224);
			int level;
			String baseName;
			// The level suffix is added only when both the composition level and the npc override
			// are nonzero. An override of -1 falls back to the composition level, and any other
			// value replaces it.
			if(0 != -273208167 * composition.combatLevel && npc.combatLevelOverride * -1686322921 != 0) {
				if (guard >= 1) {
					return;
				}
				if(npc.combatLevelOverride * -1686322921 != -1) {
					level = npc.combatLevelOverride * -1686322921;
				} else {
					level = composition.combatLevel * -273208167;
				}

				baseName = name;
				// levelDifference is the active camera's combat level minus the npc level. The
				// bands are below -9, -9 to -7, -6 to -4, -3 to -1, 0, 1 to 3, 4 to 6, 7 to 9 and
				// above 9, each with its own colour value. Example: 50 against 62 gives -12, which
				// selects the tag from 16711680.
				int levelDifference = (-1761737677 * BezierMath.activeCamera.combatLevel) - level;
				String colour;
				if(levelDifference < -9) {
					if (guard >= 1)
                        throw new IllegalStateException();
					colour = SpeedSmoother.colorTag(16711680, (byte) 83);
				} else if(levelDifference < -6) {
					if (guard >= 1) {
						return;
					}
					colour = SpeedSmoother.colorTag(16723968, (byte) 118);
				} else if(levelDifference < -3) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					colour = SpeedSmoother.colorTag(16740352, (byte) 69);
				} else if(levelDifference < 0) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					colour = SpeedSmoother.colorTag(16756736, (byte) 30);
				} else if(levelDifference > 9) {
					if (guard >= 1)
                        throw new IllegalStateException();
					colour = SpeedSmoother.colorTag(65280, (byte) 80);
				} else if(levelDifference > 6) {
					colour = SpeedSmoother.colorTag(4259584, (byte) 37);
				} else if(levelDifference > 3) {
					if (guard >= 1)
                        throw new IllegalStateException();
					colour = SpeedSmoother.colorTag(8453888, (byte) 113);
				} else if(levelDifference > 0) {
					if (guard >= 1)
                        throw new IllegalStateException();
					colour = SpeedSmoother.colorTag(12648192, (byte) 92);
				} else {
					colour = SpeedSmoother.colorTag(16776960, (byte) 31);
				}

				name = baseName + colour + " " + TextMarkup.OPEN_PAREN + ActionConstants.levelPrefix + level + TextMarkup.CLOSE_PAREN;
			}

			// For a low-priority npc while followerOpsLowPriority is set, the examine entry (type
			// 1003) is added here before any action. The check near the end then returns so
			// examine is not added twice.
			if (composition.lowPriority) {
				if (guard >= 1)
                    throw new IllegalStateException();
					if (client.followerOpsLowPriority) {
						if (guard >= 1)
                            throw new IllegalStateException();
						CollisionMap4.executeCommand(ActionConstants.examine, SpeedSmoother.colorTag(16776960, (byte) 40) + name, 1003, index, sceneX, sceneY, -1, false, worldViewId, (byte) -56);
					}
			}



			// With BackgroundLoader.enabled false and itemSelectionState times -1640724679 equal
			// to 1, only the use entry of type 7 is added. Every action and examine is then
			// skipped.
			if(!BackgroundLoader.enabled) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				if(-1640724679 * client.itemSelectionState == 1) {
					CollisionMap4.executeCommand(ActionConstants.use, client.selectedItemName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16776960, (byte) 71) + name, 7, index, sceneX, sceneY, -1, false, worldViewId, (byte) -54);
					return;
				}
			}

			// In spell mode only the spell entry of type 8 can be added. That needs
			// BackgroundLoader.enabled false and (instanceCount times 1180235125) & 2 nonzero, and
			// no action or examine follows.
			if(client.spellSelected) {
				if (!BackgroundLoader.enabled && guard < 1 && (1180235125 * ChatMessage2.instanceCount & 2) == 2) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					CollisionMap4.executeCommand(client.selectedSpellAction, client.selectedSpellName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16776960, (byte) 83) + name, 8, index, sceneX, sceneY, -1, false, worldViewId, (byte) 96);
				}
			} else {
				// The 2000 offset moves low-priority action types into a separate range. Example:
				// slot 2 gives type 11 normally and 2011 here.
				int lowPriorityOffset = 0;
				if(composition.lowPriority) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					if(client.followerOpsLowPriority) {
						lowPriorityOffset = 2000;
					}
				}

				int offset = lowPriorityOffset;
				String[] actions = composition.actions;
				if(null != actions) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					int slot;
					// First pass, slot 4 down to 0, adds each non-attack action whose slot flag is
					// set on the npc and whose text is non-null, with type offset + 9 + slot.
					// Nothing is added while BackgroundLoader.enabled is true.
					for(slot = 4; slot >= 0; --slot) {
						if (guard >= 1) {
							return;
						}
						if(!BackgroundLoader.enabled) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							if(!npc.isFlagSetChecked(slot, -149578882)) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
							} else if(null != actions[slot]) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								if(!actions[slot].equalsIgnoreCase(ActionConstants.attack)) {
									int optionType = 0;
									if(slot == 0) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										optionType = offset + 9;
									}

									if(slot == 1) {
										optionType = offset + 10;
									}

									if(2 == slot) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										optionType = offset + 11;
									}

									if(slot == 3) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										optionType = offset + 12;
									}

									if(slot == 4) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										optionType = offset + 13;
									}

									CollisionMap4.executeCommand(actions[slot], SpeedSmoother.colorTag(16776960, (byte) 34) + name, optionType, index, sceneX, sceneY, -1, false, worldViewId, (byte) -24);
								}
							}
						}
					}
				}

				if(actions != null) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					// Second pass adds only attack actions, so they come after every other action.
					// Its offset comes from npcAttackOption rather than from low priority.
					for(int slot = 4; slot >= 0; --slot) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						if(!BackgroundLoader.enabled) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							if(npc.isFlagSetChecked(slot, -1054830188) && null != actions[slot]) {
								if (guard >= 1) {
									return;
								}
								if(actions[slot].equalsIgnoreCase(ActionConstants.attack)) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									int attackOffset = 0;
									// LEVEL_THREE drops the attack entry and LEVEL_ONE always adds
									// 2000. LEVEL_ZERO adds 2000 only when the composition's own
									// level, not the override, exceeds the camera's level, and any
									// other value adds nothing. Example: LEVEL_ZERO, 80 against
									// 70, slot 1 gives type 2010.
									if(client.npcAttackOption == Priority2.LEVEL_THREE) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										continue;
									}

									if(client.npcAttackOption != Priority2.LEVEL_ONE) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										if(Priority2.LEVEL_ZERO == client.npcAttackOption && (-273208167 * composition.combatLevel) > (BezierMath.activeCamera.combatLevel * -1761737677)) {
											attackOffset = 2000;
										}
									} else {
										attackOffset = 2000;
									}

									int attackType = 0;
									if(slot == 0) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										attackType = attackOffset + 9;
									}

									if(1 == slot) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										attackType = attackOffset + 10;
									}

									if(2 == slot) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										attackType = attackOffset + 11;
									}

									if(slot == 3) {
										if (guard >= 1) {
											return;
										}
										attackType = attackOffset + 12;
									}

									if(4 == slot) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										attackType = attackOffset + 13;
									}

									CollisionMap4.executeCommand(actions[slot], SpeedSmoother.colorTag(16776960, (byte) 112) + name, attackType, index, sceneX, sceneY, -1, false, worldViewId, (byte) -31);
								}
							}
						}
					}
				}

				// The examine entry was already added before the actions in this case, so the
				// method returns here.
				if (composition.lowPriority) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					if (client.followerOpsLowPriority) {
						return;
					}
				}

				// Otherwise examine, type 1003, is added after every action.
				CollisionMap4.executeCommand(ActionConstants.examine, SpeedSmoother.colorTag(16776960, (byte) 112)  + name, 1003, index, sceneX, sceneY, -1, false, worldViewId, (byte) 87);
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "dy.ln(" + ')');
		}
	}



}
