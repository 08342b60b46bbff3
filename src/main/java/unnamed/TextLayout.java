/*
 * Describes a half-open run of cells inside a TextBuffer, from start up to but not including end,
 * and answers questions about it: its length, its text, the glyph at an offset, and where a cursor
 * after its last glyph sits. Text is built by reading cells through TextBuffer.cellAtStatic.
 * Cursor x is the last glyph's offset plus a width from the buffer's font, chosen by the masked
 * and multiline settings. Many methods come in near-identical copies, some taking guard parameters
 * that throw IllegalStateException on particular values. Two static helpers, rotate and getFlag,
 * work on unrelated inputs.
 */
package unnamed;

public class TextLayout 
{
	// start and end are stored multiplied by obfuscation constants
	int start = 0;
	/**
	 * The buffer whose cells the range indexes; masked, multiline and font are read from it.
	 */
	TextBuffer text;
	
	/**
	 * Exclusive bound; every read of start and end uses the same pair of multipliers, so any new
	 * access must reuse them.
	 */
	int end = 0;
	static int sequence;
	public static int[] scratch;
	
	public int getLength(int mode) 
	{
		try 
		{
		      // Length is end minus start: a run from 3 to 8 has length 5, and an empty run has
		      // length 0.
		      return -2027456091 * this.end - -728863639 * this.start;
		    }
		    catch (RuntimeException runtimeexception) 
		    {
		      throw ClientScript.wrapException(runtimeexception, "ra.ad(" + ')');
		    } 
		  }

	
	public static boolean isBlocked(TextLayout layout, int index) 
	{
	    // True when masking is 2, or when it is 1 and the buffer is single-line or index is not
	    // the run's last cell; so with masking 1 in a multiline buffer, only the final cell at end
	    // - 1 is exempt.
	    return ((layout.text.getMasked() == 2) || ((layout.text.getMasked() == 1 )
	        && ((!layout.text.multiline) || (index != (-2027456091 * layout.end) - 1))));
	  }


	public static boolean isOtherLine(TextLayout layout, Glyph cell)
    {
	    // Masking 2 answers true for every glyph and masking 0 false for every glyph; any other
	    // mode answers true for every glyph except the buffer's last glyph.
	    if (2 == (752024833 * layout.text.masked))
	    	return true;
	    else if ((layout.text.masked * 752024833) == 0) 	
	    	return false;
	    else if (TextBuffer.lastGlyphStatic(layout.text, (byte) -69) != cell)
	        return true;
		else
    	    return false;
	}

	
	public String getText(int flags) 
	{
		try
		{
	    // An empty run returns before the builder is sized, unless flags matches the guard value,
	    // which throws.
	    if (isEmpty(-1031373260)) 
	    {
	      if (flags == 1658575863) 
	      {
	        throw new IllegalStateException();
	      }
	      return "";
	    }
	    StringBuilder stringbuilder = new StringBuilder(getLength(-1741545594));
	    // Appends the character of each cell from start to end - 1 in order.
	    for (int i = start * -728863639; i < -2027456091 * this.end;i++) 
	    {
	      stringbuilder.append(TextBuffer.cellAtStatic(this.text, i, -446443657).character);
	    }
	    return stringbuilder.toString();
		}
		catch (RuntimeException runtimeexception) 
		{
		      throw ClientScript.wrapException(runtimeexception, "ra.ab(" + ')');
		    }
		  }


	/**
	 * Same decision as isBlocked, but each branch first throws when limit is at or below the guard
	 * threshold.
	 */
	boolean checkBoundary(int index, int limit) 
	{
		try 
		{
		    if (text.getMasked() != 2) 
		    {
		      if (limit <= 569532208) 
		      {
		        throw new IllegalStateException();
		      }
		      if (text.getMasked() == 1) 
		      {
		        if (limit <= 569532208) 
		        {
		          throw new IllegalStateException();
		        }
		        if (!text.multiline) 
		        {
		          return true;
		        }
		        if (limit <= 569532208) 
		        {
		          throw new IllegalStateException();
		        }
		        if (index != (-2027456091 * this.end) - 1) 
		        {
		          return true;
		        }
		      }
		      
		      return false;
		    }
		    return true;
		}
	    catch (RuntimeException runtimeexception) 
	    {
	      throw ClientScript.wrapException(runtimeexception, "ra.ay(" + ')');
	    } 
	  }

	  public boolean isEmpty(int flag) 
	  {
	    try 
	    {
	      boolean bool;
	      // Empty means start equals end; the guard throws only on this empty branch, when flag is
	      // at or above the threshold.
	      if (this.start * -728863639 == -2027456091 * this.end) 
	      {
	        if (flag >= -718276510) 
	        {
	          throw new IllegalStateException();
	        }
	        bool = true;
	      } 
	      
	      else bool = false;

	      return bool;

	    } 
	    catch (RuntimeException runtimeexception) 
	    {
	      throw ClientScript.wrapException(runtimeexception, "ra.au(" + ')');
	    } 
	  }


	/**
	 * Takes plain indices and stores them through multipliers; the read sites convert them back.
	 */
	TextLayout(TextBuffer textbuffer, int startIndex, int endIndex) 
	{
	    this.text = textbuffer;
	    this.start = startIndex * 257811417;
	    this.end = 1492305453 * endIndex;
	}


	boolean isNewLineOrEnd(Glyph glyph, int i) 
	{
	    try 
	    {
	      // Same three-way masking rule as isOtherLine, with guard throws on the masked-2 and
	      // unmasked branches.
	      if (2 == 752024833 * this.text.masked) 
	      {
	        if (i == 565310481) 
	        {
	          throw new IllegalStateException();
	        }
	        return true;
	      }
	      if ((this.text.masked * 752024833) == 0) 
	      {
	        if (i == 565310481) 
	        {
	          throw new IllegalStateException();
	        }
	        return false;
	      }
	      if (TextBuffer.lastGlyphStatic(this.text, (byte) -18) != glyph)
	      {
	        return true;
	      }
	      return false;
	    }
	    catch (RuntimeException runtimeexception) 
	    {
	      throw ClientScript.wrapException(runtimeexception, "ra.ah(" + ')');
	    } 
	  }


	  public ObjectPair getCoords(int index)
	  {
	    try
	    {
	      if (isEmpty(-1598917896))
	        return new ObjectPair(0, 0);

	      // The cursor follows the last cell of the run, at index end - 1, which is why empty runs
	      // are handled first.
	      Glyph glyph = TextBuffer.cellAtStatic(text, (-2027456091 * end) - 1, 628235317);

	      // x is the glyph's left offset plus its width from measureChar, so an offset of 10 and a
	      // width of 6 give 16; y is the glyph's line position.
	      return new ObjectPair(-348772593 * glyph.xOffset + measureChar(731102107), glyph.lineY * 1932845171);
	    }
	    catch (RuntimeException runtimeexception) 
	    {
	      throw ClientScript.wrapException(runtimeexception, "ra.ao(" + ')');
	    }
	  }


	/**
	 * Same test as isEmpty without the guard; isFinished and isDone repeat it.
	 */
	public boolean isComplete()
	{
	    return start * -728863639 == (-2027456091 * end);
	}


	public String getFullText() 
	{
	    if (isEmpty(-1491574803)) 
	    {
	      return "";
	    }
	    
	    StringBuilder stringbuilder = new StringBuilder(getLength(57101287));
	    
	    for (int i = start * -728863639; i < -2027456091 * end ; i++) 
	    {
	      stringbuilder.append(TextBuffer.cellAtStatic(text, i, 1593361567).character);
	    } 
	    
	    return stringbuilder.toString();
	}


	public Glyph getCharAt(int index) 
	{
	    // index is relative to start; anything outside 0 to length - 1 gives null, so an empty run
	    // gives null for every index.
	    if (index < 0 || index >= getLength(533203009))
	    {
	      return null;
	    } 
	    else
	    {
	      return TextBuffer.cellAtStatic(text, (-728863639 * start) + index, 1642665985);
	    }
	  }


	boolean isBlockingAt(int i) 
	{
	    // Same rule as isBlocked applied to this layout; isBlockingAlt repeats it.
	    return text.getMasked() == 2
	        || (text.getMasked() == 1
	            && (!text.multiline || i != (-2027456091 * end) - 1));
	}


	public boolean isFinished()
	{
	    return start * -728863639 == -2027456091 * end;
	}
	  

	public boolean isDone()
	{
	    return (start * -728863639 == -2027456091 * end);
	}
	  
 

	public int getSpan()
	{
	    // Same value as getLength; getWidth repeats it.
	    return -2027456091 * end - -728863639 * start;
	}
	  
	
	public int getWidth()
	{
	    return -2027456091 * end - -728863639 * start;
	}
	  

	public Glyph getCharAtOffset(int relativeOffset, int mode) 
	{
		try
		{
	    // Negative offsets return null without reaching the guard; non-negative ones throw when
	    // mode is at or below the threshold, even when in range.
	    if (relativeOffset >= 0)
	    {
	      if (mode <= 509731923) 
	      {
	        throw new IllegalStateException();
	      } 
	      
	      if (relativeOffset < getLength(1008612141))
	        return TextBuffer.cellAtStatic(text, (start * -728863639) + relativeOffset,1242897033);
	      
	      if (mode <= 509731923) 
	      {
	        throw new IllegalStateException();
	      } 
	    }
	    return null;
	  }
	  catch (RuntimeException runtimeexception) 
	  {
	      throw ClientScript.wrapException(runtimeexception, "ra.af(" + ')');
	    } 
	  }

	/**
	 * Same masking rule as isNewLineOrEnd, without guard checks.
	 */
	boolean isLineBreak(Glyph c)
	{
	    if (2 == (752024833 * text.masked))
	      return true;
	    
	    else if ((text.masked * 752024833) == 0)
	        return false;
	   
	    else if (TextBuffer.lastGlyphStatic(text, (byte) -49) != c)
	      return true;
	    
	    else return false;
	  }


	public ObjectPair getCursorCoords() 
	{
	    if (isEmpty(-1082002836)) 
	    {
	      return new ObjectPair(0, 0);
	    }
	    
	    Glyph c = TextBuffer.cellAtStatic(text, -2027456091 * end - 1,433135193);
	    
	    return new ObjectPair((-348772593 * c.xOffset)
	        + measureChar(341715731), 1932845171 * c.lineY);
	  }


	int measureChar(int i)
	{
		try 
		{
	    if (isEmpty(-1678738352)) 
	    {
	      return 0;
	    }
	    Glyph glyph = TextBuffer.cellAtStatic(text, end * -2027456091 - 1, 244647892);
	    // A trailing newline adds no width, so the cursor stays at that glyph's offset.
	    if (glyph.character == '\n') 
	    {
	      return 0;
	    }
	    if (isNewLineOrEnd(glyph, -1873808834)) 
	    {
	      if (i <= 332607912) 
	      {
	        throw new IllegalStateException();
	      }
	      // When the masking rule applies to this glyph, its own width is replaced by the width
	      // stored for character code 42.
	      return text.font.charWidths[42];
	    }
	    // charWidths is indexed by character code, so each glyph character must fall inside the
	    // table.
	    int width = text.font.charWidths[glyph.character];
	    // Characters with no width fall back to the space width (code 32), and a tab counts as
	    // three spaces, so with a space width of 4 a tab measures 12.
	    if (0 == width) 
	    {
	      if (i <= 332607912) 
	      {
	        throw new IllegalStateException();
	      }
	      if ('\t' == glyph.character) 
	      {
	        if (i <= 332607912)
	        {
	          throw new IllegalStateException();
	        }
	        return 3 * text.font.charWidths[32];
	      }
	      return text.font.charWidths[32];
	    }
	    return width;
		} 
		catch (RuntimeException runtimeexception) 
		{
		    throw ClientScript.wrapException(runtimeexception, "ra.ac(" + ')');
		}
	}


	/**
	 * Same width rule as measureChar without guard checks; measureAlt repeats it.
	 */
	int measureCurrent()
	{
	    if (isEmpty(-1978186800)) 
	      return 0;
	    else
	    {
	      Glyph glyph = TextBuffer.cellAtStatic(text, end * -2027456091 - 1, -1470155904);
	      if (glyph.character == '\n') 
	      {
	        return 0;
	      }
	      if (isNewLineOrEnd(glyph, -1197829984))
	      {
	        return text.font.charWidths[42];
	      }
	      int width = text.font.charWidths[glyph.character];
	      if (0 == width)
	      {
	        if ('\t' == glyph.character)
	        {
	          return 3 * text.font.charWidths[32];
	        }
	        return text.font.charWidths[32];
	      }
	      return width;
	    }
	  }


	boolean isBlockingAlt(int i)
	{
		return (text.getMasked() == 2 || 
				text.getMasked() == 1 && (!text.multiline || i != -2027456091 * end - 1));
	}	


	int measureAlt()
	{
	    if (isEmpty(-2017066998)) 
	      return 0;
	    else 
	    {
	      Glyph glyph = TextBuffer.cellAtStatic(text, end * -2027456091 - 1, -632017549);
	      
	      if (glyph.character == '\n')
	        return 0;
	      else if (isNewLineOrEnd(glyph, 637469792))
	        return text.font.charWidths[42];
	      else 
	      {
	        int width = text.font.charWidths[glyph.character];
	        if (0 == width)
	        {
	          if ('\t' == glyph.character)
	        	  return 3 * text.font.charWidths[32];
	          else
	          {
	        	  return text.font.charWidths[32];
	          }
	        }
	        else
	        {
	        	return width;
	        }
	      }
	    }
	  }
	
	public Glyph getCharRelative(int relativeOffset)
	{
	    // Same bounds rule as getCharAt; getCharOffset and getChar repeat it.
	    if (relativeOffset < 0 || relativeOffset >= getLength(256102427)) 
	    {
	      return null;
	    }
	    
	    return TextBuffer.cellAtStatic(text, relativeOffset + -728863639 * start, -760969607);
	}

	
	public Glyph getCharOffset(int offset) 
	{
	    if (offset < 0 || offset >= getLength(879894214)) 
	    {
	      return null;
	    } 
	    
	    else return TextBuffer.cellAtStatic(text, (start * -728863639) + offset, 1151317915);
	  }


	/**
	 * For a non-empty layout, builds the same string as getFullText by walking cells from start to
	 * end - 1; an empty layout gives an empty string.
	 */
	public static String toText(TextLayout layout) 
	{
	    if (layout == null) 
	    {
	      return layout.getFullText();
	    }
	    
	    else if (layout.isEmpty(-1536649357)) 
	    {
	      return "";
	    }
	    
	    else 
	    {    
	    	StringBuilder stringbuilder = new StringBuilder(layout.getLength(606817015));
	    
	    	for (int i = layout.start * -728863639; i < -2027456091 * layout.end;i++)
	    		stringbuilder.append(TextBuffer.cellAtStatic(layout.text, i, 997101103).character);
	    	return stringbuilder.toString();
	    }
	  }


	public static int rotate(TileMaskSet tileMasks, int rotation, int type) 
	{
	    if (tileMasks == null) 
	    {
	      return tileMasks.normalizeRotation(rotation);
	    }
	   
	    // Type 9 turns one step forward and types 10 and 11 one step back, each wrapped into 0 to
	    // 3 by the mask, so rotation 0 with type 10 gives 3 and rotation 3 with type 9 gives 0;
	    // other types return rotation unchanged and unmasked.
	    if (type == 9) 
	    {
	      rotation = (1 + rotation) & 0x3;
	    } 
	 
	    if (10 == type) 
	    {
	      rotation = (rotation + 3) & 0x3;
	    } 
	    
	    if (11 == type) 
	    {
	      rotation = (3 + rotation) & 0x3;
	    }
	    
	    return rotation;
	  }


	public Glyph getChar(int index)
	{
	    if (index < 0 || index >= getLength(254997409)) 
	    {
	      return null;
	    }
	 
	    else return TextBuffer.cellAtStatic(text, start * -728863639 + index, -883459229);
	}


	static int getFlag(int a, ClientScript script, boolean flag, int count) 
	{
		try 
		{
		      // Returns 2 for any arguments.
		      return 2;
		    }
		   catch (RuntimeException runtimeexception)
		   {
		      throw ClientScript.wrapException(runtimeexception, "ra.bt(" + ')');
		    }
		  }


}
