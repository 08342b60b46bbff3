/*
 * Moves a value along a circular arc over a tick range. The constructor fits a circle through
 * three points and records the start and end angles. Each angle getter takes a blend factor from
 * the inherited readValue, turns it into an angle between startAngle and endAngle, and returns a
 * rounded x (cosine) or y (sine) on that circle. The remaining getters blend the two stored ints,
 * progress and steps, by the same factor instead of using the circle. The static runScriptOp is a
 * separate opcode handler that reads definitions through SpotType and works on ScriptStack's
 * shared int and string stacks.
 */
package unnamed;

public class ArcCurve extends TweenTimeline
{

	@Override
	public int getDepth()
	{
		// Linear blend of the progress term and the steps term, each read through its own fixed
		// multiplier. A factor of 0 yields the progress term and a factor of 1 yields the steps
		// term, and Math.round then narrows the result to int.
		double value = this.readValue((byte) -30);
		return (int) Math.round(17052733 * this.progress + (this.steps * -52709261 - this.progress * 17052733) * value);
	}

	@Override
	public int getWidthAt(int ignored)
	{
		try
		{
			// The angle is interpolated between startAngle and endAngle. For example, with
			// startAngle π, endAngle 0 and a factor of 0.5 the angle is π/2, so with centre (1,0)
			// and radius 1 the x is round(1 + cos(π/2)) = 1. The argument is not read.
			double value = this.readValue((byte) 30);
			double angle = this.startAngle + (this.endAngle - this.startAngle) * value;
			return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
		} catch (RuntimeException e)
		{
			// Any runtime failure is rethrown through ClientScript.wrapException, tagged with this
			// method's short name.
			throw ClientScript.wrapException(e, "ue.ab(" + ')');
		}
	}

	@Override
	public int getTop()
	{
		double value = this.readValue((byte) -44);
		double angle = this.startAngle + (this.endAngle - this.startAngle) * value;
		// Same angle as the x getters, but the y coordinate comes from the sine. In the example
		// above it is round(0 + 1·sin(π/2)) = 1.
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	@Override
	public int getLeftAt(int ignored)
	{
		try
		{
			double value = this.readValue((byte) 116);
			// Same blend as getDepth; the argument is not read.
			return (int) Math.round(17052733 * this.progress + (this.steps * -52709261 - this.progress * 17052733) * value);
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "ue.au(" + ')');
		}
	}

	@Override
	public int getLeft()
	{
		double value = this.readValue((byte) -16);
		double angle = this.startAngle + (this.endAngle - this.startAngle) * value;
		// Same computation as getWidthAt, without the argument.
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	public int getHeight()
	{
		double value = this.readValue((byte) -30);
		double angle = this.startAngle + (this.endAngle - this.startAngle) * value;
		// Same computation as getTop.
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	// Fits a circle through the start, middle and end points; collinear points leave the centre at the end point.
	public ArcCurve(int startX, int startY, int fromValue, int endX, int endY, int toValue, int midX, int midY, int startTick, int endTick)
	{
		// The tick range goes to the superclass, whose readValue later turns the current tick into
		// the blend factor.
		super(startTick, endTick);
		this.steps = 0;
		this.progress = 0;
		this.centerX = 0.0D;
		this.centerY = 0.0D;
		this.radius = 0.0D;
		this.startAngle = 0.0D;
		this.endAngle = 0.0D;
		// Both end values are kept multiplied by fixed constants, and the blend getters multiply
		// them again by other constants wherever they read them.
		this.progress = 1474757397 * fromValue;
		this.steps = toValue * 409054395;
		// Cross-multiplied slope test: equal products mean the three points lie on one line,
		// including when points coincide. In that case radius and both angles stay 0, so every
		// angle getter returns the end point.
		if ((endY - midY) * (midX - startX) == (endX - midX) * (midY - startY))
		{
			this.centerX = (double) endX;
			this.centerY = (double) endY;
		} else
		{
			// Midpoints of the chords start→mid and mid→end; each sum is cast to float before
			// halving.
			double firstMidX = (float) (midX + startX) / 2.0F;
			double firstMidY = (float) (startY + midY) / 2.0F;
			double secondMidX = (float) (endX + midX) / 2.0F;
			double secondMidY = (float) (endY + midY) / 2.0F;
			// Each slope is perpendicular to its chord, the negated reciprocal of the chord's
			// slope. The two perpendicular bisectors through the midpoints meet at the centre.
			double firstSlope = -1.0D * (double) (midX - startX) / (double) (midY - startY);
			double secondSlope = (double) (endX - midX) * -1.0D / (double) (endY - midY);
			// Intersection of the two bisectors. For example, with start (0,0), mid (1,1) and end
			// (2,0), the midpoints are (0.5,0.5) and (1.5,0.5) and the slopes are -1 and 1, so
			// centerX = (0.5 + (-0.5 - 1.5) - 0.5) / -2 = 1 and centerY = -1·(1 - 0.5) + 0.5 = 0.
			this.centerX = (secondMidY + (firstSlope * firstMidX - secondSlope * secondMidX) - firstMidY) / (firstSlope - secondSlope);
			this.centerY = firstSlope * (this.centerX - firstMidX) + firstMidY;
			// Radius is the distance from the centre to the start point, which is 1 in the
			// example.
			this.radius = Math.sqrt(Math.pow(this.centerX - (double) startX, 2.0D) + Math.pow(this.centerY - (double) startY, 2.0D));
			// atan2 gives angles in (-π, π]. The example yields start π, mid π/2 and end 0, and
			// because mid already lies between them the sweep is left unchanged.
			this.startAngle = Math.atan2((double) startY - this.centerY, (double) startX - this.centerX);
			double midAngle = Math.atan2((double) midY - this.centerY, (double) midX - this.centerX);
			this.endAngle = Math.atan2((double) endY - this.centerY, (double) endX - this.centerX);

			// make the sweep pass through the middle point
			if (!(this.startAngle <= midAngle && midAngle <= this.endAngle) && !(this.endAngle <= midAngle && midAngle <= this.startAngle))
			{
				// Example: start 0.5, mid 3.0, end -3.0. Mid is in neither ordered range and start
				// − end = 3.5 > 0, so endAngle becomes -3.0 + 2π ≈ 3.283, and the sweep 0.5→3.283
				// now covers 3.0.
				this.endAngle += Math.PI * (double) (this.startAngle - this.endAngle > 0.0D ? 2 : -2);
			}

		}
	}

	@Override
	public int getHeightAt(int ignored)
	{
		try
		{
			double value = this.readValue((byte) 35);
			double angle = this.startAngle + (this.endAngle - this.startAngle) * value;
			return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "ue.ay(" + ')');
		}
	}

	@Override
	public int getOffset()
	{
		double value = this.readValue((byte) 22);
		return (int) Math.round(17052733 * this.progress + (this.steps * -52709261 - this.progress * 17052733) * value);
	}

	@Override
	public int getBottom()
	{
		double value = this.readValue((byte) 16);
		return (int) Math.round(17052733 * this.progress + (this.steps * -52709261 - this.progress * 17052733) * value);
	}

	@Override
	public int getRight()
	{
		double value = this.readValue((byte) -87);
		return (int) Math.round(17052733 * this.progress + (this.steps * -52709261 - this.progress * 17052733) * value);
	}

	/**
	 * steps comes from toValue and progress from fromValue, both stored pre-multiplied by the
	 * constructor.
	 */
	int steps;
	int progress;
	/**
	 * Circle fitted by the constructor, with angles in radians. After the sweep adjustment
	 * endAngle may lie outside (-π, π], so that interpolation runs the correct way round.
	 */
	double centerX;
	double centerY;
	double radius;
	double startAngle;
	double endAngle;
	static final int ARC_FLAG = 13;

	// Handles the 42xx script opcodes; returns 1 when handled and 2 otherwise.
	static int runScriptOp(int opcode, ClientScript script, boolean flag, int guard)
	{
		try
		{
			// Every branch that tests guard throws IllegalStateException when guard is -2104132144
			// or lower. The flag parameter is never read.
			if (4200 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					// Reads the id from the int stack and writes the definition's name onto the
					// string stack. Stack sizes are stored scaled, so each index is the size field
					// multiplied by a fixed constant.
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SpotType.loadDefinition(id, -2017878162).name;
					return 1;
				}
			} else if (opcode == 4201)
			{
				// Reads two adjacent int slots: the id and a 1-based slot number.
				ScriptStack.intStackSize -= 484024390;
				int id = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
				int slot = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
				Definition definition = SpotType.loadDefinition(id, -2017878162);
				// Only slots 1 to 5 index groundActions, so slot 3 reads groundActions[2]. Any
				// other slot, or a null entry, falls through to push an empty string, so one
				// string is written either way.
				if (slot >= 1 && slot <= 5)
				{
					if (guard <= -2104132144)
					{
						throw new IllegalStateException();
					}

					if (null != definition.groundActions[slot - 1])
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = definition.groundActions[slot - 1];
						return 1;
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
				return 1;
			} else if (4202 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStackSize -= 484024390;
					int id = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int slot = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					// Same scheme as 4201 but over options. A slot below 1 or above 5, or a null
					// entry, yields an empty string.
					if (slot >= 1)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						} else
						{
							if (slot <= 5)
							{
								if (guard <= -2104132144)
								{
									throw new IllegalStateException();
								} else
								{
									if (null != definition.options[slot - 1])
									{
										if (guard <= -2104132144)
										{
											throw new IllegalStateException();
										} else
										{
											ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = definition.options[slot - 1];
											return 1;
										}
									}
								}
							}

							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
							return 1;
						}
					} else
					{
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
						return 1;
					}
				}
			} else if (4222 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					// Reads three adjacent int slots: id, 1-based slot and 1-based entry.
					ScriptStack.intStackSize -= -1421447063;
					int id = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int slot = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					int entry = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					String text = null;
					// Text is picked only if the option exists, optionsTable and its row are
					// present, and entry lies within 1 to the row length. For example, slot 2 with
					// entry 1 reads optionsTable[1][0].
					if (slot >= 1 && slot <= 5 && definition.options[slot - 1] != null)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						} else
						{
							if (definition.optionsTable != null)
							{
								if (guard <= -2104132144)
								{
									throw new IllegalStateException();
								} else
								{
									if (definition.optionsTable[slot - 1] != null)
									{
										if (guard <= -2104132144)
										{
											throw new IllegalStateException();
										} else
										{
											if (entry >= 1)
											{
												if (guard <= -2104132144)
												{
													throw new IllegalStateException();
												} else
												{
													if (entry <= definition.optionsTable[slot - 1].length)
													{
														if (guard <= -2104132144)
														{
															throw new IllegalStateException();
														}

														text = definition.optionsTable[slot - 1][entry - 1];
													}
												}
											}
										}
									}
								}
							}

							// A failed inner check, or a null table cell, leaves text null, which
							// is pushed as an empty string.
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = null != text ? text : "";
							return 1;
						}
					} else
					{
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
						return 1;
					}
				}
			} else if (4203 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Reads the id and writes the definition's price, after its fixed rescaling,
					// back to the int stack.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).price * -559222991;
					return 1;
				}
			} else if (opcode == 4204)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Pushes 1 only when the rescaled stackable value is exactly 1, and 0 for any
					// other value.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).stackable * 482679283 == 1 ? 1 : 0;
					return 1;
				}
			} else if (opcode == 4205)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					// Pushes noteItem only when noteTemplate reads -1 and noteItem is
					// non-negative; otherwise the id itself is pushed.
					if (935512107 * definition.noteTemplate == -1)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						}

						if (definition.noteItem * 982636231 >= 0)
						{
							if (guard <= -2104132144)
							{
								throw new IllegalStateException();
							} else
							{
								ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 982636231 * definition.noteItem;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = id;
					return 1;
				}
			} else if (4206 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					// Opposite noteTemplate test to 4205: noteItem is pushed only when noteTemplate is
					// non-negative.
					if (935512107 * definition.noteTemplate >= 0)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						}

						if (982636231 * definition.noteItem >= 0)
						{
							if (guard <= -2104132144)
							{
								throw new IllegalStateException();
							} else
							{
								ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.noteItem * 982636231;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = id;
					return 1;
				}
			} else if (opcode == 4207)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// The hidden flag is written as 1 or 0.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).hidden ? 1 : 0;
					return 1;
				}
			} else if (4208 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					// Placeholder counterpart of 4205: pushes placeholderItem when placeholderTemplate
					// reads -1 and placeholderItem is non-negative, and the id otherwise.
					if (803840765 * definition.placeholderTemplate == -1 && 1333449207 * definition.placeholderItem >= 0)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						} else
						{
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.placeholderItem * 1333449207;
							return 1;
						}
					} else
					{
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = id;
						return 1;
					}
				}
			} else if (opcode == 4209)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					Definition definition = SpotType.loadDefinition(id, -2017878162);
					// Placeholder counterpart of 4206.
					if (803840765 * definition.placeholderTemplate >= 0)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						}

						if (1333449207 * definition.placeholderItem >= 0)
						{
							if (guard <= -2104132144)
							{
								throw new IllegalStateException();
							} else
							{
								ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.placeholderItem * 1333449207;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = id;
					return 1;
				}
			} else if (opcode == 4210)
			{
				// The query string is read first. The int that follows sets filter only when it is
				// exactly 1.
				String query = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
				boolean filter;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1)
				{
					if (guard <= -2104132144)
					{
						throw new IllegalStateException();
					}

					filter = true;
				} else
				{
					filter = false;
				}

				// Runs the name search, then pushes SearchCursor.count through its fixed rescaling
				// as the result count.
				AsyncUrlLoader.searchItemNames(query, filter, (byte) 87);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 334413931 * SearchCursor.count;
				return 1;
			} else if (4211 == opcode)
			{
				// While a result array exists and the cursor is below the count, pushes the next
				// id and advances the cursor. Otherwise it pushes -1. Ids are masked to their low
				// 16 bits, so a stored -1 comes out as 65535.
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else if (SearchResults.itemIds != null && -282624181 * SearchCursor.index < SearchCursor.count * 334413931)
				{
					if (guard <= -2104132144)
					{
						throw new IllegalStateException();
					} else
					{
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SearchResults.itemIds[(SearchCursor.index -= 1245474205) * -282624181 - 1] & '\uffff';
						return 1;
					}
				} else if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
					return 1;
				}
			} else if (opcode == 4212)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					// Resets the cursor so the next 4211 starts again from the first result.
					// Neither stack is touched.
					SearchCursor.index = 0;
					return 1;
				}
			} else if (4213 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int index = SpotType.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -2017878162).locate((byte) -48);
					// A -1 from locate is pushed unchanged; any other index becomes 1-based, so 0
					// is pushed as 1.
					if (index == -1)
					{
						if (guard <= -2104132144)
						{
							throw new IllegalStateException();
						} else
						{
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = index;
							return 1;
						}
					} else
					{
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1 + index;
						return 1;
					}
				}
			} else if (4214 == opcode)
			{
				int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Opcodes 4214 to 4217 follow the 4203 pattern, each writing one definition int
				// field after its fixed rescaling.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).slot * -2072290267;
				return 1;
			} else if (opcode == 4215)
			{
				int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).maleId * 4829839;
				return 1;
			} else if (opcode == 4216)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(id, -2017878162).femaleId * 1583596783;
					return 1;
				}
			} else if (opcode == 4217)
			{
				Definition definition = SpotType.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -2017878162);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.textureId * -1800481187;
				return 1;
			} else if (4218 == opcode)
			{
				if (guard <= -2104132144)
				{
					throw new IllegalStateException();
				} else
				{
					int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Writes the definition's altText onto the string stack.
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SpotType.loadDefinition(id, -2017878162).altText;
					return 1;
				}
			} else
			{
				// Any opcode outside the handled set returns 2 without touching either stack.
				return 2;
			}
		} catch (RuntimeException e)
		{
			// Failures are wrapped with this method's short tag.
			throw ClientScript.wrapException(e, "ue.bu(" + ')');
		}
	}
}
