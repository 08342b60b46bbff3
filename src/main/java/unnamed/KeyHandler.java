/*
 * Routes keyboard and character input to a single ScriptObject target and its text editor. Binding
 * a target (setTarget, setTargetChecked, bindTarget) first releases any different previous target,
 * then may queue a script InputEvent carrying the binding's extras and marks the binding's table
 * focused. The release methods (releaseTarget, detachTarget, clearTarget, resetTarget) do the
 * reverse, queueing the extras only while the table is still selected. Key callbacks consult the
 * target's KeyMap: bound codes 81 and 82 set shiftHeld and ctrlHeld, and other bound codes go to
 * dispatchKeyCommandChecked, which runs editor commands and may release the target. Character
 * callbacks insert accepted characters into a focused editor, and both paths clear the target's
 * render flag through SpeedSmoother after a change before returning the key map's own answer. Two
 * unrelated static helpers wrap an angle around the camera yaw and unpack a base-37 long into
 * text.
 */
package unnamed;

public class KeyHandler implements KeyListener {
	static final int COLOR_WHITE = 16777215;
	/**
	 * Set by key code 82 (Control) only when the target's key map binds it. Any release callback clears it
	 * on 82, even with no target.
	 */
	boolean ctrlHeld = false;
	/**
	 * Works like ctrlHeld, but is driven by key code 81 (Shift).
	 */
	boolean shiftHeld = false;
	public static final int MODE_DEFAULT = 1;
	/**
	 * The ScriptObject that receives input, or null when none is bound. Each bind method replaces
	 * it only after releasing the old one, and each release method nulls it before queueing its
	 * event, so it is already null even when that method returns early.
	 */
	ScriptObject target = null;

	/**
	 * Binding a non-null target that is already current skips the release, but the bind steps
	 * below still run, so the event can be queued again if the table has become unselected since.
	 * A null argument releases the current target instead.
	 */
	public void setTarget(ScriptObject target) {
		if (target != null) {
			if (target != this.target) {
				// releaseTarget throws only for guards at or below -892945413; this value is above
				// that, so the release always proceeds.
				this.releaseTarget(1685926957);
				this.target = target;
			}

			StringJoiner binding = target.getBinding((byte) 42);
			if (binding != null) {
				// The bind event fires only when the table is not yet selected and the binding has
				// extras; a binding with null extras is still focused below without any event.
				if (!TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
					InputEvent event = new InputEvent();
					InputEvent.setSource(event, target, -1052584533);
					InputEvent.setArguments(event, binding.extras, -1838897804);
					client.scriptEventQueue.enqueue(event);
				}

				// Focus is set whenever a binding exists, whether or not an event was queued.
				TextEditor.setFocusedStatic(binding.table, true, (byte) 7);
			}
		} else {
			this.releaseTarget(1764741027);
		}

	}

	/**
	 * Works like setTarget, but a non-null target with guard 843961261 throws
	 * IllegalStateException before any state changes. Any RuntimeException, including that one, is
	 * rethrown through ClientScript.wrapException with this method's tag.
	 */
	public void setTargetChecked(ScriptObject target, int guard) {
		try {
			if (target != null) {
				if (guard == 843961261) {
					throw new IllegalStateException();
				}

				if (target != this.target) {
					if (guard == 843961261) {
						return;
					}

					this.releaseTarget(1029575015);
					this.target = target;
				}

				// From here the steps match setTarget: queue the extras if the table is
				// unselected, then focus the table.
				StringJoiner binding = target.getBinding((byte) -33);
				if (binding != null) {
					if (!TextEditor.isSelectedStatic(binding.table, (short) 128)) {
						if (guard == 843961261) {
							throw new IllegalStateException();
						}

						if (null != binding.extras) {
							if (guard == 843961261) {
								return;
							}

							InputEvent event = new InputEvent();
							InputEvent.setSource(event, target, -1052584533);
							InputEvent.setArguments(event, binding.extras, -365641575);
							client.scriptEventQueue.enqueue(event);
						}
					}

					TextEditor.setFocusedStatic(binding.table, true, (byte) 7);
				}
			} else {
				this.releaseTarget(1114567729);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.av(" + ')');
		}
	}

	/**
	 * Reports focus changes as unhandled; it returns false for either state and keeps no record of
	 * focus.
	 */
	@Override
	public boolean onFocusChanged(boolean state) {
		return false;
	}

	/**
	 * Unbinds the current target, notifying scripts only if its table is still selected. With no
	 * target, a guard at or below -892945413 throws IllegalStateException; otherwise the call does
	 * nothing.
	 */
	public void releaseTarget(int guard) {
		try {
			if (this.target == null) {
				if (guard <= -892945413) {
					throw new IllegalStateException();
				}
			} else {
				// The binding and the old target are read before the field is cleared, because
				// both are needed after the target is gone.
				StringJoiner binding = this.target.getBinding((byte) 32);
				ScriptObject previous = this.target;
				this.target = null;
				// A target without a binding is still unbound; there is simply no event to send
				// and no table to unfocus.
				if (binding == null) {
					if (guard <= -892945413) {
						return;
					}

					return;
				}

				// This mirrors the bind check in reverse: extras are sent on release only while
				// the table is selected, so a table never selected during binding produces no
				// release event.
				if (TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
					if (guard <= -892945413) {
						throw new IllegalStateException();
					}

					InputEvent event = new InputEvent();
					// The event's source is the saved previous target, since this.target is
					// already null at this point.
					InputEvent.setSource(event, previous, -1052584533);
					InputEvent.setArguments(event, binding.extras, -420974854);
					client.scriptEventQueue.enqueue(event);
				}

				// Unfocusing happens whether or not an event was queued.
				TextEditor.setFocusedStatic(binding.table, false, (byte) 7);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ag(" + ')');
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, int guard) {
		try {
			if (this.target == null) {
				if (guard >= 779601964) {
					throw new IllegalStateException();
				}
			} else {
				KeyMap keyMap = this.target.getKeyMap(-1706395190);
				if (null == keyMap) {
					if (guard >= 779601964) {
						throw new IllegalStateException();
					}

					return false;
				}

				// Unbound codes neither change modifier state nor reach the command dispatcher,
				// but still go to handleKey below.
				if (keyMap.isBound(keyCode, 1572215071)) {
					if (guard >= 779601964) {
						throw new IllegalStateException();
					}

					switch(keyCode) {
					case 81:
						this.shiftHeld = true;
						break;
					case 82:
						this.ctrlHeld = true;
						break;
					default:
						// 560430260 is above -832068886, so the checked dispatcher's guard tests
						// never throw for this call.
						if (this.dispatchKeyCommandChecked(keyCode, 560430260)) {
							if (guard >= 779601964) {
								throw new IllegalStateException();
							}

							// The render flag is cleared only when the dispatcher consumed the
							// key, which it does for every listed code even if the command did
							// nothing.
							SpeedSmoother.clearRenderFlag(this.target, -571622107);
						}
					}
				}

				return keyMap.handleKey(keyCode, (byte) 27);
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ab(" + ')');
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, int guard) {
		try {
			switch(keyCode) {
			case 81:
				this.shiftHeld = false;
				return false;
			case 82:
				this.ctrlHeld = false;
				return false;
			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ay(" + ')');
		}
	}

	/**
	 * The guard must be exactly -1961110507, or any call throws. A character reaches the editor
	 * only if it passes isValidChar, the editor reports isFocusedState and the key map accepts it.
	 * handleChar is still called when the insert is skipped.
	 */
	@Override
	public boolean onCharTyped(char c, int guard) {
		try {
			if (null == this.target) {
				if (guard != -1961110507) {
					throw new IllegalStateException();
				}
			} else if (!TextUtil.isValidChar(c, (byte) 87)) {
				if (guard != -1961110507) {
					throw new IllegalStateException();
				}
			} else {
				TextEditor editor = this.target.getEditor((byte) 106);
				if (editor == null) {
					if (guard != -1961110507) {
						throw new IllegalStateException();
					}
				} else {
					if (guard != -1961110507) {
						throw new IllegalStateException();
					}

					if (editor.isFocusedState((byte) -128)) {
						KeyMap keyMap = this.target.getKeyMap(-1706395190);
						if (keyMap == null) {
							if (guard != -1961110507) {
								throw new IllegalStateException();
							}

							return false;
						}

						// The && short-circuits, so insertCharacter is attempted only for
						// characters the key map accepts, and the render flag is cleared only when
						// the insert reports success.
						if (KeyMap.acceptsChar(keyMap, c, (byte) 18) && editor.insertCharacter(c, -1374369666)) {
							if (guard != -1961110507) {
								throw new IllegalStateException();
							}

							SpeedSmoother.clearRenderFlag(this.target, -1634887765);
						}

						// handleChar's result is returned even when nothing was inserted.
						return keyMap.handleChar(c, -1146966261);
					}

					if (guard != -1961110507) {
						throw new IllegalStateException();
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.au(" + ')');
		}
	}

	/**
	 * Maps key codes to editor commands. Every listed code returns true, even when a ctrl-only
	 * action does nothing, so the key counts as consumed. Unlisted codes return false, as do calls
	 * with no target, no editor, or isFocusedState false.
	 */
	boolean dispatchKeyCommand(int keyCode) {
		if (this.target == null) {
			return false;
		} else {
			TextEditor editor = this.target.getEditor((byte) 26);
			if (null != editor && editor.isFocusedState((byte) -128)) {
				switch(keyCode) {
				case 13:
					// Code 13 unbinds the target, which may queue a release event and unfocuses
					// the binding's table.
					this.releaseTarget(630436483);
					return true;
				case 48:
					if (this.ctrlHeld) {
						editor.selectAll3(1749312222);
					}

					return true;
				case 65:
					if (this.ctrlHeld) {
						// Cut, copy and paste each fetch the clipboard from
						// ClientHolder2.clientRef at the moment of the key press.
						editor.cutSelection(ClientHolder2.clientRef.getClipboard((byte) 104), 2043396453);
					}

					return true;
				case 66:
					if (this.ctrlHeld) {
						editor.copySelection(ClientHolder2.clientRef.getClipboard((byte) 17), -278182791);
					}

					return true;
				case 67:
					if (this.ctrlHeld) {
						editor.paste(ClientHolder2.clientRef.getClipboard((byte) 15), -1553868625);
					}

					return true;
				case 84:
					// With scroll X at 0, or with shift held while hasMultipleLines is true, code 84
					// inserts character 10. Otherwise it fires an event carrying binding.items and
					// then unbinds.
					if (TextEditor.getScrollXStatic(editor, (byte) 127) == 0) {
						editor.insertCharacter(10, -1689848570);
					} else if (this.shiftHeld && editor.hasMultipleLines(1519686241)) {
						editor.insertCharacter(10, -1650329224);
					} else {
						// The event is built from this.target before releaseTarget runs, because
						// releasing sets the field to null and the event's source would be lost.
						StringJoiner binding = this.target.getBinding((byte) 56);
						InputEvent event = new InputEvent();
						InputEvent.setSource(event, this.target, -1052584533);
						InputEvent.setArguments(event, binding.items, 544091614);
						client.scriptEventQueue.enqueue(event);
						this.releaseTarget(-607630063);
					}

					return true;
				case 85:
					if (this.ctrlHeld) {
						// For the editing and movement codes below, ctrlHeld selects between two
						// editor calls, and shiftHeld is passed unchanged to each call that takes
						// it.
						TextEditor.deleteBackwardStatic(editor, (byte) -96);
					} else {
						editor.deleteCurrentLine(-1523314796);
					}

					return true;
				case 96:
					if (this.ctrlHeld) {
						editor.moveWordLeftChecked(this.shiftHeld, (short) 11772);
					} else {
						editor.moveLeft(this.shiftHeld, 850823812);
					}

					return true;
				case 97:
					if (this.ctrlHeld) {
						editor.moveWordRight(this.shiftHeld, 1260974908);
					} else {
						editor.moveRight(this.shiftHeld, 1405064031);
					}

					return true;
				case 98:
					if (this.ctrlHeld) {
						TextEditor.clampScrollYStatic(editor, (byte) 32);
					} else {
						editor.moveLineUp4(this.shiftHeld, 201942813);
					}

					return true;
				case 99:
					if (this.ctrlHeld) {
						editor.scrollDown(-1487088664);
					} else {
						editor.moveLineDown3(this.shiftHeld, (byte) 12);
					}

					return true;
				case 101:
					if (this.ctrlHeld) {
						editor.deleteWordForward((byte) 77);
					} else {
						editor.deleteCurrentLine2(-1739305121);
					}

					return true;
				case 102:
					if (this.ctrlHeld) {
						editor.moveToStart2(this.shiftHeld, (byte) -34);
					} else {
						editor.moveToLineHome(this.shiftHeld, 1968679631);
					}

					return true;
				case 103:
					if (this.ctrlHeld) {
						TextEditor.moveToEndStatic(editor, this.shiftHeld, 2095312750);
					} else {
						editor.moveToLineEnd5(this.shiftHeld, 2054239163);
					}

					return true;
				case 104:
					if (this.ctrlHeld) {
						editor.moveToViewTop(this.shiftHeld, -2137825532);
					} else {
						editor.pageUp(this.shiftHeld, -1724874972);
					}

					return true;
				case 105:
					if (this.ctrlHeld) {
						TextEditor.moveCaretStatic(editor, this.shiftHeld, 1042656691);
					} else {
						editor.pageDown(this.shiftHeld, (byte) 68);
					}

					return true;
				default:
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Has the same key table and results as dispatchKeyCommand, with guard checks added. A guard
	 * at or below -832068886 throws IllegalStateException when an editor exists but is not
	 * focused, on the code 84 line-feed paths, and on most ctrl paths. Any RuntimeException is
	 * rethrown through ClientScript.wrapException.
	 */
	boolean dispatchKeyCommandChecked(int keyCode, int guard) {
		try {
			if (this.target == null) {
				// No target means nothing to command, so the key is reported as not consumed.
				return false;
			} else {
				TextEditor editor = this.target.getEditor((byte) 7);
				if (null != editor) {
					if (guard <= -832068886) {
						throw new IllegalStateException();
					}

					if (editor.isFocusedState((byte) -128)) {
						switch(keyCode) {
						case 13:
							// Code 13 releases the target just as in dispatchKeyCommand, which
							// queues a release event if the table is still selected.
							this.releaseTarget(586018378);
							return true;
						case 48:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.selectAll3(1749312222);
							}

							return true;
						case 65:
							if (this.ctrlHeld) {
								editor.cutSelection(ClientHolder2.clientRef.getClipboard((byte) 89), -2086707147);
							}

							return true;
						case 66:
							if (this.ctrlHeld) {
								editor.copySelection(ClientHolder2.clientRef.getClipboard((byte) 88), -278182791);
							}

							return true;
						case 67:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.paste(ClientHolder2.clientRef.getClipboard((byte) 53), -1405828515);
							}

							return true;
						case 84:
							// With scroll X at 0, code 84 inserts character 10 (a line feed).
							if (TextEditor.getScrollXStatic(editor, (byte) 112) == 0) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.insertCharacter(10, -1609310915);
							} else {
								// With scroll X nonzero, a line feed is inserted only if shiftHeld
								// is set and the editor has multiple lines; any other case falls
								// through to the event below.
								if (this.shiftHeld) {
									if (guard <= -832068886) {
										throw new IllegalStateException();
									}

									if (editor.hasMultipleLines(2088668202)) {
										if (guard <= -832068886) {
											throw new IllegalStateException();
										}

										editor.insertCharacter(10, -1126335486);
										// Returns early so the shift path inserts without falling
										// through to the event-and-release path below.
										return true;
									}
								}

								// As in the unchecked version, the event takes this.target as its
								// source before releaseTarget clears it.
								StringJoiner binding = this.target.getBinding((byte) -51);
								InputEvent event = new InputEvent();
								InputEvent.setSource(event, this.target, -1052584533);
								InputEvent.setArguments(event, binding.items, 632855102);
								client.scriptEventQueue.enqueue(event);
								// -457845278 is above releaseTarget's throwing threshold of
								// -892945413, so this release never throws.
								this.releaseTarget(-457845278);
							}

							return true;
						case 85:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								TextEditor.deleteBackwardStatic(editor, (byte) 3);
							} else {
								// Without ctrl, code 85 deletes the current line; with ctrl, it
								// uses the static backward delete instead.
								editor.deleteCurrentLine(-1523314796);
							}

							return true;
						case 96:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.moveWordLeftChecked(this.shiftHeld, (short) -4195);
							} else {
								editor.moveLeft(this.shiftHeld, -987028326);
							}

							return true;
						case 97:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.moveWordRight(this.shiftHeld, 721853021);
							} else {
								editor.moveRight(this.shiftHeld, 1086779029);
							}

							return true;
						case 98:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								TextEditor.clampScrollYStatic(editor, (byte) 32);
							} else {
								editor.moveLineUp4(this.shiftHeld, 779898305);
							}

							return true;
						case 99:
							if (this.ctrlHeld) {
								editor.scrollDown(-1487088664);
							} else {
								editor.moveLineDown3(this.shiftHeld, (byte) -87);
							}

							return true;
						case 101:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.deleteWordForward((byte) -91);
							} else {
								editor.deleteCurrentLine2(-1739305121);
							}

							return true;
						case 102:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.moveToStart2(this.shiftHeld, (byte) -59);
							} else {
								editor.moveToLineHome(this.shiftHeld, 1936391005);
							}

							return true;
						case 103:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								TextEditor.moveToEndStatic(editor, this.shiftHeld, 1761183398);
							} else {
								editor.moveToLineEnd5(this.shiftHeld, 1983755582);
							}

							return true;
						case 104:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								editor.moveToViewTop(this.shiftHeld, -2137825532);
							} else {
								editor.pageUp(this.shiftHeld, -2145548934);
							}

							return true;
						case 105:
							if (this.ctrlHeld) {
								if (guard <= -832068886) {
									throw new IllegalStateException();
								}

								TextEditor.moveCaretStatic(editor, this.shiftHeld, 1042656691);
							} else {
								editor.pageDown(this.shiftHeld, (byte) 102);
							}

							return true;
						default:
							return false;
						}
					} else {
						if (guard <= -832068886) {
							throw new IllegalStateException();
						}

						return false;
					}
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.az(" + ')');
		}
	}

	@Override
	public boolean onKeyPressed(int keyCode) {
		if (this.target == null) {
			return false;
		} else {
			KeyMap keyMap = this.target.getKeyMap(-1706395190);
			if (null == keyMap) {
				return false;
			} else {
				if (keyMap.isBound(keyCode, 1412316476)) {
					switch(keyCode) {
					case 81:
						this.shiftHeld = true;
						break;
					case 82:
						this.ctrlHeld = true;
						break;
					default:
						if (this.dispatchKeyCommandChecked(keyCode, 1815135606)) {
							SpeedSmoother.clearRenderFlag(this.target, -1436126677);
						}
					}
				}

				return keyMap.handleKey(keyCode, (byte) -20);
			}
		}
	}

	@Override
	public boolean onKeyHeld(int keyCode) {
		if (this.target == null) {
			return false;
		} else {
			KeyMap keyMap = this.target.getKeyMap(-1706395190);
			if (null == keyMap) {
				return false;
			} else {
				if (keyMap.isBound(keyCode, 857662296)) {
					switch(keyCode) {
					case 81:
						this.shiftHeld = true;
						break;
					case 82:
						this.ctrlHeld = true;
						break;
					default:
						if (this.dispatchKeyCommandChecked(keyCode, -117096317)) {
							SpeedSmoother.clearRenderFlag(this.target, 94018091);
						}
					}
				}

				return keyMap.handleKey(keyCode, (byte) -46);
			}
		}
	}

	@Override
	public boolean onCharInput(char c) {
		if (null == this.target) {
			return false;
		} else if (!TextUtil.isValidChar(c, (byte) 112)) {
			return false;
		} else {
			TextEditor editor = this.target.getEditor((byte) 70);
			if (editor != null && editor.isFocusedState((byte) -128)) {
				KeyMap keyMap = this.target.getKeyMap(-1706395190);
				if (keyMap == null) {
					return false;
				} else {
					if (KeyMap.acceptsChar(keyMap, c, (byte) 62) && editor.insertCharacter(c, -1436003921)) {
						SpeedSmoother.clearRenderFlag(this.target, -976957646);
					}

					return keyMap.handleChar(c, -812585602);
				}
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean onKeyReleased(int keyCode) {
		switch(keyCode) {
		case 81:
			this.shiftHeld = false;
			return false;
		case 82:
			this.ctrlHeld = false;
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyClear(int keyCode) {
		switch(keyCode) {
		case 81:
			this.shiftHeld = false;
			return false;
		case 82:
			this.ctrlHeld = false;
			return false;
		default:
			return false;
		}
	}

	/**
	 * Same release sequence as releaseTarget without the guard: read the binding, clear the field,
	 * queue the extras only if the table is selected, then unfocus.
	 */
	public void detachTarget() {
		if (this.target == null) {
			return;
		}

		StringJoiner binding = this.target.getBinding((byte) 37);
		ScriptObject previous = this.target;
		this.target = null;
		if (binding == null) {
			return;
		}

		if (TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
			InputEvent event = new InputEvent();
			InputEvent.setSource(event, previous, -1052584533);
			InputEvent.setArguments(event, binding.extras, -2117829572);
			client.scriptEventQueue.enqueue(event);
		}

		TextEditor.setFocusedStatic(binding.table, false, (byte) 7);
	}

	public KeyHandler() {
		super();
	}

	@Override
	public boolean onKeyPress(int keyCode) {
		if (this.target == null) {
			return false;
		} else {
			KeyMap keyMap = this.target.getKeyMap(-1706395190);
			if (null == keyMap) {
				return false;
			} else {
				if (keyMap.isBound(keyCode, 1418546838)) {
					switch(keyCode) {
					case 81:
						this.shiftHeld = true;
						break;
					case 82:
						this.ctrlHeld = true;
						break;
					default:
						if (this.dispatchKeyCommandChecked(keyCode, 189557607)) {
							SpeedSmoother.clearRenderFlag(this.target, -1508664117);
						}
					}
				}

				return keyMap.handleKey(keyCode, (byte) 37);
			}
		}
	}

	/**
	 * Same binding sequence as setTarget: release a different previous target, queue the extras if
	 * the table is unselected, then focus the table. A null argument releases the current target.
	 */
	public void bindTarget(ScriptObject target) {
		if (target != null) {
			if (target != this.target) {
				this.releaseTarget(1919543801);
				this.target = target;
			}

			StringJoiner binding = target.getBinding((byte) 7);
			if (binding != null) {
				if (!TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
					InputEvent event = new InputEvent();
					InputEvent.setSource(event, target, -1052584533);
					InputEvent.setArguments(event, binding.extras, 150243967);
					client.scriptEventQueue.enqueue(event);
				}

				TextEditor.setFocusedStatic(binding.table, true, (byte) 7);
			}
		} else {
			this.releaseTarget(-822837680);
		}

	}

	@Override
	public boolean onWindowChanged(boolean state, int guard) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ad(" + ')');
		}
	}

	@Override
	public boolean onCharRelease(char c) {
		if (null == this.target) {
			return false;
		} else if (!TextUtil.isValidChar(c, (byte) 103)) {
			return false;
		} else {
			TextEditor editor = this.target.getEditor((byte) 9);
			if (editor != null && editor.isFocusedState((byte) -128)) {
				KeyMap keyMap = this.target.getKeyMap(-1706395190);
				if (keyMap == null) {
					return false;
				} else {
					if (KeyMap.acceptsChar(keyMap, c, (byte) 99) && editor.insertCharacter(c, -2145616332)) {
						SpeedSmoother.clearRenderFlag(this.target, -898033323);
					}

					return keyMap.handleChar(c, 440939866);
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * This and the next two accessors return the same field, which is null after any release
	 * method or before the first bind.
	 */
	public ScriptObject getTarget() {
		return this.target;
	}

	public ScriptObject getCurrentTarget() {
		return this.target;
	}

	public ScriptObject getActiveTarget() {
		return this.target;
	}

	/**
	 * Same release sequence as releaseTarget without the guard; if the binding is missing, the
	 * target is still cleared.
	 */
	public void clearTarget() {
		if (this.target == null) {
			return;
		}

		StringJoiner binding = this.target.getBinding((byte) 56);
		ScriptObject previous = this.target;
		this.target = null;
		if (binding == null) {
			return;
		}

		if (TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
			InputEvent event = new InputEvent();
			InputEvent.setSource(event, previous, -1052584533);
			InputEvent.setArguments(event, binding.extras, 1636604648);
			client.scriptEventQueue.enqueue(event);
		}

		TextEditor.setFocusedStatic(binding.table, false, (byte) 7);
	}

	/**
	 * Identical to clearTarget: clear the field first, then queue the extras if the table is
	 * selected, then unfocus.
	 */
	public void resetTarget() {
		if (this.target == null) {
			return;
		}

		StringJoiner binding = this.target.getBinding((byte) -29);
		ScriptObject previous = this.target;
		this.target = null;
		if (binding == null) {
			return;
		}

		if (TextEditor.isSelectedStatic(binding.table, (short) 128) && null != binding.extras) {
			InputEvent event = new InputEvent();
			InputEvent.setSource(event, previous, -1052584533);
			InputEvent.setArguments(event, binding.extras, -1551641904);
			client.scriptEventQueue.enqueue(event);
		}

		TextEditor.setFocusedStatic(binding.table, false, (byte) 7);
	}

	@Override
	public boolean onFocusGained(boolean state) {
		return false;
	}

	@Override
	public boolean onFocusCleared(boolean state) {
		return false;
	}

	// Shifts the angle by a full turn (2048) so it lies within half a turn of the camera yaw.
	static final int stepTowardCenter(int angle, int guard) {
		try {
			if (Math.abs(angle - Timer.cameraYaw * 290695197) > 1024) {
				if (guard <= -16711936) {
					throw new IllegalStateException();
				}

				angle += 2048 * (angle < Timer.cameraYaw * 290695197 ? 1 : -1);
			}

			return angle;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ij(" + ')');
		}
	}

	/**
	 * Returns the current target; the guard does not affect the result.
	 */
	public ScriptObject getTargetFor(int guard) {
		try {
			return this.target;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ar(" + ')');
		}
	}

	/**
	 * Has the same key table and results as dispatchKeyCommand, including the release on code 13
	 * and the event-then-release path on code 84.
	 */
	boolean dispatchKeyCommandAlt(int keyCode) {
		if (this.target == null) {
			return false;
		} else {
			TextEditor editor = this.target.getEditor((byte) 50);
			if (null != editor && editor.isFocusedState((byte) -128)) {
				switch(keyCode) {
				case 13:
					this.releaseTarget(690126276);
					return true;
				case 48:
					if (this.ctrlHeld) {
						editor.selectAll3(1749312222);
					}

					return true;
				case 65:
					if (this.ctrlHeld) {
						editor.cutSelection(ClientHolder2.clientRef.getClipboard((byte) 114), 253811452);
					}

					return true;
				case 66:
					if (this.ctrlHeld) {
						editor.copySelection(ClientHolder2.clientRef.getClipboard((byte) 33), -278182791);
					}

					return true;
				case 67:
					if (this.ctrlHeld) {
						editor.paste(ClientHolder2.clientRef.getClipboard((byte) 30), -873842897);
					}

					return true;
				case 84:
					if (TextEditor.getScrollXStatic(editor, (byte) 31) == 0) {
						editor.insertCharacter(10, -1452568902);
					} else if (this.shiftHeld && editor.hasMultipleLines(-1033200916)) {
						editor.insertCharacter(10, -2000724540);
					} else {
						StringJoiner binding = this.target.getBinding((byte) -44);
						InputEvent event = new InputEvent();
						InputEvent.setSource(event, this.target, -1052584533);
						InputEvent.setArguments(event, binding.items, 1392489973);
						client.scriptEventQueue.enqueue(event);
						this.releaseTarget(1446161747);
					}

					return true;
				case 85:
					if (this.ctrlHeld) {
						TextEditor.deleteBackwardStatic(editor, (byte) 112);
					} else {
						editor.deleteCurrentLine(-1523314796);
					}

					return true;
				case 96:
					if (this.ctrlHeld) {
						editor.moveWordLeftChecked(this.shiftHeld, (short) 10847);
					} else {
						editor.moveLeft(this.shiftHeld, 1688436521);
					}

					return true;
				case 97:
					if (this.ctrlHeld) {
						editor.moveWordRight(this.shiftHeld, -1338089348);
					} else {
						editor.moveRight(this.shiftHeld, -1749551527);
					}

					return true;
				case 98:
					if (this.ctrlHeld) {
						TextEditor.clampScrollYStatic(editor, (byte) 32);
					} else {
						editor.moveLineUp4(this.shiftHeld, -1783357605);
					}

					return true;
				case 99:
					if (this.ctrlHeld) {
						editor.scrollDown(-1487088664);
					} else {
						editor.moveLineDown3(this.shiftHeld, (byte) -36);
					}

					return true;
				case 101:
					if (this.ctrlHeld) {
						editor.deleteWordForward((byte) 48);
					} else {
						editor.deleteCurrentLine2(-1739305121);
					}

					return true;
				case 102:
					if (this.ctrlHeld) {
						editor.moveToStart2(this.shiftHeld, (byte) -78);
					} else {
						editor.moveToLineHome(this.shiftHeld, -1240506754);
					}

					return true;
				case 103:
					if (this.ctrlHeld) {
						TextEditor.moveToEndStatic(editor, this.shiftHeld, 1776853240);
					} else {
						editor.moveToLineEnd5(this.shiftHeld, 1605044330);
					}

					return true;
				case 104:
					if (this.ctrlHeld) {
						editor.moveToViewTop(this.shiftHeld, -2137825532);
					} else {
						editor.pageUp(this.shiftHeld, -1930454921);
					}

					return true;
				case 105:
					if (this.ctrlHeld) {
						TextEditor.moveCaretStatic(editor, this.shiftHeld, 1042656691);
					} else {
						editor.pageDown(this.shiftHeld, (byte) 85);
					}

					return true;
				default:
					return false;
				}
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean onCharCommit(char c) {
		if (null == this.target) {
			return false;
		} else if (!TextUtil.isValidChar(c, (byte) 116)) {
			return false;
		} else {
			TextEditor editor = this.target.getEditor((byte) 31);
			if (editor != null && editor.isFocusedState((byte) -128)) {
				KeyMap keyMap = this.target.getKeyMap(-1706395190);
				if (keyMap == null) {
					return false;
				} else {
					if (KeyMap.acceptsChar(keyMap, c, (byte) 3) && editor.insertCharacter(c, -1274204879)) {
						SpeedSmoother.clearRenderFlag(this.target, -114368801);
					}

					return keyMap.handleChar(c, 50729045);
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Builds a new array of nine ResampleMode constants in a fixed order on every call, so a
	 * caller that changes it does not affect later calls.
	 */
	public static ResampleMode[] getKeyKinds(int guard) {
		try {
			return new ResampleMode[]{ResampleMode.ONE, ResampleMode.THREE, ResampleMode.NEGATIVE_ONE, ResampleMode.SEVEN_HALF, ResampleMode.TWO_HALF, ResampleMode.TWO, ResampleMode.THREE_HALF, ResampleMode.ONE_HALF, ResampleMode.HALF};
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ad(" + ')');
		}
	}

	// Unpacks a base-37 encoded long into text, or null if it is out of range or its last digit is zero.
	public static String encodeBase37(long value) {
		try {
			// Zero, negative values and values at or above this upper bound all return null.
			if (value > 0L && value < 6582952005840035281L) {
				// A value divisible by 37 has a zero lowest digit, and such values return null.
				if (value % 37L == 0L) {
					return null;
				} else {
					int length = 0;

					// Counts the base-37 digits first so the builder is sized exactly; 38 gives
					// two digits, because 38/37 is 1 and 1/37 is 0.
					for(long remaining = value; 0L != remaining; ++length) {
						remaining /= 37L;
					}

					StringBuilder builder = new StringBuilder(length);

					while(value != 0L) {
						long previous = value;
						value /= 37L;
						// previous minus 37 times the quotient is the remainder, 0 to 36, which
						// indexes Base37Table.alphabet. For 38, the remainder is 1 on the first
						// pass and 1 again on the second.
						builder.append(Base37Table.alphabet[(int)(previous - 37L * value)]);
					}

					// Digits are appended lowest first, so the builder is reversed to put the
					// highest digit first.
					return builder.reverse().toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kw.ab(" + ')');
		}
	}
}
