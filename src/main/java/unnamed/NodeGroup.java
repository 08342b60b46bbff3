/*
 * Decodes a tagged list of child states from a buffer and later replays them against a
 * BufferWriter. Decoding reads a long and an int into timestamp and version, then one type byte
 * per child until a zero byte. For each type byte it builds the matching BaseState subclass, lets
 * that child decode its own payload and appends it to children. The run methods first check that
 * the stored timestamp and version, multiplied by constants, match the writer's stamp and offset,
 * and then apply the children in list order. Other static helpers handle pooled byte arrays and
 * clear shared static references.
 */
package unnamed;

public class NodeGroup 
{
	/**
	 * Set by the decoders from the buffer's long multiplied by a constant; the run methods compare
	 * it with writer.stamp.
	 */
	long timestamp;
	/**
	 * Replaced by each decoder from the buffer's int; the run methods compare it, through a
	 * constant factor, with writer.offset.
	 */
	public int version = 2084818061;
	/**
	 * Holds the decoded children in the order their type bytes appeared; each run method walks it
	 * from first to last.
	 */
	LinkedNodeList children = new LinkedNodeList();
	public static final int KIND_MAX = 57;
	static final int KIND_SHORT = 2;
	static final int KIND_LONG = 4;
	
	/**
	 * Applies the children only when both header values match the writer; a mismatch throws an
	 * empty RuntimeException before any child runs. If a child's apply throws, the later children
	 * are skipped and the offset is not reduced.
	 */
	public static void runChecked(NodeGroup group, BufferWriter writer) 
	{
		if(group.timestamp * -542554797265020071L != -3654079393372851737L * writer.stamp || (group.version * -2125256261) != -1210190127 * writer.offset)
		{
			throw new RuntimeException("");
		} 
		else 
		{
			// resolve yields the first child, or null for an empty list, and next advances the
			// same list, so the walk ends at the first null; with no children only the offset
			// subtraction happens.
			BaseState runnable = (BaseState) Opcode.resolve(group.children);
			while (runnable != null) 
			{
				runnable.apply(writer, 2053423385);
				runnable = (BaseState) group.children.next();
			}
			// Like the other run methods, this one subtracts from writer.offset after the children run.
			writer.offset -= 17030607;
		}
	}
	
	/**
	 * The outcome depends on both header checks and on byte2. With both matching, the children run
	 * and the offset is reduced. With the timestamp matching but not the version, a byte2 of 192
	 * returns quietly and any other value throws. With the timestamp not matching, it always
	 * throws, and every throw is wrapped by ClientScript.wrapException.
	 */
	public void readChildrenIf(BufferWriter writer, short byte2)
	{
		try
		{
			label101:
			{
				if(timestamp * -542554797265020071L == -3654079393372851737L * writer.stamp)
				{
					if((version * -2125256261) == writer.offset * -1210190127)
					{
						BaseState baseState = (BaseState) Opcode.resolve(children);
					
				        while(baseState != null)
				        {
				        	// This check sits inside the loop, so with an empty child list a byte2
				        	// of 192 does not throw and the offset is still reduced.
				        	if(byte2 == 192)
				        	{
				        		throw new IllegalStateException();
				        	}
				        	
				            baseState.apply(writer, 2011970201);
				            baseState = (BaseState) children.next();
				        }
				        
				        writer.offset -= 17030607;
				        break label101;
					}
					
					if(byte2 == 192) 
					{
						break label101;
					}
				}
				
				// Reached when the timestamp differs, or when only the timestamp matches and byte2
				// is not 192.
				throw new RuntimeException("");
			}
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "fv.ay(" + ')');
		}
	}
	
	/**
	 * Consumes the header and the child records up to and including the zero terminator. An
	 * unknown type byte throws an empty RuntimeException after the earlier children were already
	 * added, leaving the group partly filled.
	 */
	void readChildren(ByteBuffer2 buffer)
	{
        // The long is read before the int; swapping them would misalign every child record that
        // follows.
        timestamp = (buffer.readLong(-10335784) * -7554695058063426327L);
        version = (buffer.readInt((byte) 47) * -2084818061);
        for(int ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
        		0 != ruleGroupType;
        		ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) 
        {
            // Type bytes 1 to 15 each pick one BaseState subclass, built with this group as owner;
            // for example a byte of 3 yields a NameHashEntry and 15 an IntSetting2.
            BaseState runnable = null;
            if (3 == ruleGroupType) 
            {
                runnable = (BaseState) new NameHashEntry(this);
            } 
            else if (1 == ruleGroupType) 
            {
                runnable = (BaseState) new StringVarMessage(this);
            } 
            else if (13 == ruleGroupType) 
            {
                runnable = (BaseState) new RecordSetting(this);
            } 
            else if (ruleGroupType == 4) 
            {
                runnable = (BaseState) new FlagSetting(this);
            } 
            else if (ruleGroupType == 6) 
            {
                runnable = (BaseState) new IntSetting(this);
            } 
            else if (ruleGroupType == 5) 
            {
                runnable = (BaseState) new IntVarMessage(this);
            } 
            else if (2 == ruleGroupType) 
            {
                runnable = (BaseState) new AuthState(this);
            } 
            else if (ruleGroupType == 7) 
            {
                runnable = (BaseState) new OverlayRecord(this);
            } 
            else if (14 == ruleGroupType) 
            {
                runnable = (BaseState) new PlayerTitleState(this);
            } 
            else if (ruleGroupType == 8) 
            {
                runnable = (BaseState) new ProgressState(this);
            } 
            else if (ruleGroupType == 9) 
            {
                runnable = (BaseState) new SlotRecord(this);
            } 
            else if (10 == ruleGroupType) 
            {
                runnable = (BaseState) new ComboSetting(this);
            } 
            else if (11 == ruleGroupType) 
            {
                runnable = (BaseState) new BoundsComponent(this);
            } 
            else if (ruleGroupType == 12) 
            {
                runnable = (BaseState) new TextSetting(this);
            } 
            else 
            {
                if (15 != ruleGroupType) 
                {
                    throw new RuntimeException("");
                }
                runnable = (BaseState) new IntSetting2(this);
            }
            // Each child reads its own payload right after its type byte, so the next loop read
            // lands on the following type byte or on the zero terminator.
            runnable.decode(buffer, (byte) 25);
            // Appended at the tail, so the run methods apply children in encoded order.
            children.add(runnable);
        }
    }
	
	/**
	 * Same check and walk as runChecked; only the integer passed to each child's apply differs.
	 */
	public static void runCheckedDown(NodeGroup group, BufferWriter writer) 
	{
		if(group.timestamp * -542554797265020071L != -3654079393372851737L * writer.stamp || (group.version * -2125256261) != -1210190127 * writer.offset)
		{
			throw new RuntimeException("");
		} 
		else 
		{
			BaseState runnable = (BaseState) Opcode.resolve(group.children);
			while (runnable != null) 
			{
				runnable.apply(writer, 2038578924);
				runnable = (BaseState) group.children.next();
			}
			writer.offset -= 17030607;
		}
	}
	
	/**
	 * Returns SlotUpdater.DEFAULT whatever i is.
	 */
	public static SlotUpdater getDefault(int i)
	{
		return SlotUpdater.DEFAULT;
	}
	
	/**
	 * Same check and walk as runChecked, with a different integer passed to apply.
	 */
	public static void runCheckedUp(NodeGroup group, BufferWriter writer) 
	{
		if(group.timestamp * -542554797265020071L != -3654079393372851737L * writer.stamp || (group.version * -2125256261) != -1210190127 * writer.offset)
		{
			throw new RuntimeException("");
		} 
		else 
		{
			BaseState runnable = (BaseState) Opcode.resolve(group.children);
			while (runnable != null) 
			{
				runnable.apply(writer, 2027602393);
				runnable = (BaseState) group.children.next();
			}
			writer.offset -= 17030607;
		}
	}

	/**
	 * Delegates to ByteArrayPool.acquire with i and false; a RuntimeException from the pool is
	 * rethrown through ClientScript.wrapException.
	 */
	public static byte[] loadBytes(int i, int guard)
	{
		try
		{
			return(ByteArrayPool.acquire(i, false));
		}

		catch(RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "fv.ay(" + ')');
		}
	}
	
	/**
	 * Instance form of runChecked: same header check, same child walk and same offset reduction.
	 */
	public void runChildren(BufferWriter writer) 
	{
		if(timestamp * -542554797265020071L != -3654079393372851737L * writer.stamp || (version * -2125256261) != -1210190127 * writer.offset)
		{
			throw new RuntimeException("");
		} 
		else 
		{
			BaseState runnable = (BaseState) Opcode.resolve(children);
			while (runnable != null) 
			{
				runnable.apply(writer, 2125920999);
				runnable = (BaseState) children.next();
			}
			writer.offset -= 17030607;
		}
	}
	
	/**
	 * Decodes immediately through readFrom with guard -1685629735. That value lies above
	 * readFrom's -1958271166 cutoff, so every child is decoded.
	 */
	public NodeGroup(ByteBuffer2 buffer)
	{
		readFrom(buffer, -1685629735);
	}
	
	public void runChildrenPost(BufferWriter writer) 
	{
		if(timestamp * -542554797265020071L != -3654079393372851737L * writer.stamp || (version * -2125256261) != -1210190127 * writer.offset)
		{
			throw new RuntimeException("");
		} 
		else 
		{
			BaseState runnable = (BaseState) Opcode.resolve(children);
			while (runnable != null) 
			{
				runnable.apply(writer, 2120576003);
				runnable = (BaseState) children.next();
			}
			writer.offset -= 17030607;
		}
	}
	
	/**
	 * Same layout as readChildren.
	 */
	void readChildrenAlt(ByteBuffer2 buffer)
	{
		// The read calls pass different integer arguments from readChildren but use the same
		// multipliers, so both store identical values.
		timestamp = buffer.readLong(-809445479) * -7554695058063426327L;
		version = buffer.readInt((byte) 45) * -2084818061;
		for(int ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1); 
				0 != ruleGroupType; 
				ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) 
		{
			BaseState runnable = null;
			if(3 == ruleGroupType)
			{
				runnable = (BaseState) new NameHashEntry(this);
			} 
			else if(1 == ruleGroupType)
			{
				runnable = (BaseState) new StringVarMessage(this);
			} 
			else if(13 == ruleGroupType) 
			{
				runnable = (BaseState) new RecordSetting(this);
			} 
			else if(ruleGroupType == 4)
			{
				runnable = (BaseState) new FlagSetting(this);
			} 
			else if(ruleGroupType == 6) 
			{
				runnable = (BaseState) new IntSetting(this);
			} 
			else if(ruleGroupType == 5)
			{
				runnable = (BaseState) new IntVarMessage(this);
			} 
			else if(2 == ruleGroupType) 
			{
				runnable = (BaseState) new AuthState(this);
			} 
			else if (ruleGroupType == 7) 
			{
				runnable = (BaseState) new OverlayRecord(this);
			} 
			else if(14 == ruleGroupType)
			{
				runnable = (BaseState) new PlayerTitleState(this);
			} 
			else if(ruleGroupType == 8)
			{
				runnable = (BaseState) new ProgressState(this);
			} 
			else if(ruleGroupType == 9)
			{
				runnable = (BaseState) new SlotRecord(this);
			} 
			else if(10 == ruleGroupType) 
			{
				runnable = (BaseState) new ComboSetting(this);
			} 
			else if(11 == ruleGroupType) 
			{
				runnable = (BaseState) new BoundsComponent(this);
			} 
			else if(ruleGroupType == 12) 
			{
				runnable = (BaseState) new TextSetting(this);
			} 
			else
			{
				if(15 != ruleGroupType)
				{
					throw new RuntimeException("");
				}
				runnable = (BaseState) new IntSetting2(this);
			}
			runnable.decode(buffer, (byte) 25);
			children.add(runnable);
		}
	}
	
	/**
	 * Decodes like readChildren, but guard gates the child loop. At or below -1958271166, the
	 * header is stored, the first nonzero type byte is consumed and the loop exits with no child
	 * added. A zero first type byte ends the loop normally for any guard.
	 */
	void readFrom(ByteBuffer2 buffer, int guard) 
	{
        try 
        {
        	label119:
            {
            	timestamp = (buffer.readLong(-1049053370) * -7554695058063426327L);
                version = (buffer.readInt((byte) 16) * -2084818061);
                for (int ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1); 0 != ruleGroupType; ruleGroupType = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) 
                {
                    if(guard <= -1958271166) 
                    {
                    	break label119;
                    }
                    
                	BaseState runnable = null;
                    if (3 == ruleGroupType) {
                        runnable = (BaseState) new NameHashEntry(this);
                    } else if (1 == ruleGroupType) {
                    	if(guard <= -1958271166) {
                    		break label119;
                    	}
                    	
                        runnable = (BaseState) new StringVarMessage(this);
                    } else if (13 == ruleGroupType) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new RecordSetting(this);
                    } else if (ruleGroupType == 4) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                    	
                        runnable = (BaseState) new FlagSetting(this);
                    } else if (ruleGroupType == 6) {
                    	if(guard <= -1958271166) {
                    		break label119;
                    	}
                    	
                        runnable = (BaseState) new IntSetting(this);
                    } else if (ruleGroupType == 5) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new IntVarMessage(this);
                    } else if (2 == ruleGroupType) {
                        runnable = (BaseState) new AuthState(this);
                    } else if (ruleGroupType == 7) {
                        runnable = (BaseState) new OverlayRecord(this);
                    } else if (14 == ruleGroupType) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new PlayerTitleState(this);
                    } else if (ruleGroupType == 8) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new ProgressState(this);
                    } else if (ruleGroupType == 9) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new SlotRecord(this);
                    } else if (10 == ruleGroupType) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new ComboSetting(this);
                    } else if (11 == ruleGroupType) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new BoundsComponent(this);
                    } else if (ruleGroupType == 12) {
                    	if(guard <= -1958271166) {
                    		throw new IllegalStateException();
                    	}
                        runnable = (BaseState) new TextSetting(this);
                    } else {
                        if (15 != ruleGroupType)
                        {
                            throw new RuntimeException("");
                        }
                        
                        if(guard <= -1958271166) {
                        	return;
                        }
                        
                        runnable = (BaseState) new IntSetting2(this);
                    }
                    
                    runnable.decode(buffer, (byte) 25);
                    
                    children.add(runnable);
                }
                
                break label119;
            }
        } 
        catch (RuntimeException e) 
        {
            // Every failure, including an unknown type byte, surfaces through
            // ClientScript.wrapException.
            throw ClientScript.wrapException(e, ("fv.ab(" + ')'));
        }
    }
	
	/**
	 * Drops eleven static references held by other classes, so later readers of those fields see
	 * null.
	 */
	static void clearCaches(int i)
	{
		try
		{
			SessionUtil.compassSprite = null;
			TextSetting.cache = null;
			ItemDefinition2.mapScenes = null;
			EntryRegistry.kitSprites = null;
			TextureMode.buffers = null;
			PlayerLook.cachedKits = null;
			ItemComparator.mapFlags = null;
			Scheduler.nodes = null;
			KeyMap.mapDots = null;
			ClanMember.widgets = null;
			WorldMapMode.widgetBuffers = null;
		}

		catch(RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "fv.gc(" + ')');
		}
	}
}
