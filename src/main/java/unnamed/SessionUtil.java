package unnamed;

public class SessionUtil {
	static Bitmap compassSprite;
	public static final byte UNSET_FLAG = -1;
	
	/**
	 * Does nothing unless a target is selected (client.spellSelected). Passing guard = 1836304183 throws.
	 */
	static void deselectTarget(int guard) {
		try {
			if (!client.spellSelected) {
				if (guard == 1836304183)
					throw new IllegalStateException();
				
				return;
			}
			
			ScriptObject widget = CharUtil.pool.lookup((365250699 * NameHashEntry.selectedWidgetId), client.selectedChild * 1855630889, 1261691710);
			
			if(null != widget) {
				if(1836304183 == guard) {
					throw new IllegalStateException();
				}
				
				// The selected widget's release handler is dispatched through an InputEvent.
				if(null != widget.releaseHandler) {
					InputEvent inputevent = new InputEvent();
					
					inputevent.source = widget;
					inputevent.args = widget.releaseHandler;
					
					SpeedSmoother.runScriptEvent(inputevent, -2013781970);
				}
			}
			
			// The selection is ended even when the widget lookup returned null.
			client.selectedOption = 485197075;
			client.spellSelected = false;
			
			SpeedSmoother.clearRenderFlag(widget, -230694781);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fw.lq(" + ')'));
		}
	}

	public static void dispatchTo(LruCache lruCache, LinkedNode node, long timeStamp)
	{
	    if (lruCache == null)
	    {
	        lruCache.reset();
	    }
	    else
	    {
	        lruCache.put(node, timeStamp);
	    }
	}
	
	/**
	 * Throwing here keeps the class from ever being instantiated.
	 */
	SessionUtil() throws Throwable {
		throw new Error();
	}
}
