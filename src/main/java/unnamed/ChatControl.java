/*
 * Adjusts display brightness, sets login status text and records chat messages. sendChatMessage
 * files each message into a per-type group and shared caches, then builds a RuneLite ChatMessage
 * from the newest chat line of that type and posts it to the client callbacks.
 * setBrightnessFromPercent maps a 0 to 100 percentage onto the level that setBrightness pushes
 * through the palette, texture manager, registry refresh, sprite cache and saved settings. The
 * instance count and the parallel name and id arrays are reset together by clearAll.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;

/**
 * Handles chat message storage and delivery to the RuneLite API callbacks
 */
public class ChatControl
{
	ClientScript store;
	int count = -241728429;
	String[] names;
	int[] ids;

	/**
	 * The palette is rebuilt before the texture manager takes the new level, and the sprite cache
	 * is cleared afterwards so no sprite built under the old level is reused; any runtime failure
	 * is rethrown wrapped with a call-site tag.
	 */
	static final void setBrightness(double level)
	{
		try
		{
			RenderPipeline.buildPalette(level);
			((TextureManager) RenderPipeline.state.owner).setBrightnessLevel(level);
			// The registry may not exist yet, so its refresh is skipped when it is null.
			if (null != ObjectPair.registry)
			{
				ObjectPair.registry.refresh(1607580622);
			}
			Definition.spriteCache.clear();
			ClientSettings.current.setBrightness(level);
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cf.nd(" + ')');
		}
	}

	/**
	 * Reads none of its arguments and returns 2 in every case.
	 */
	static int checkChatType(int type, ClientScript script, boolean dirty, int flag)
	{
		return 2;
	}

	/**
	 * Stores text as the login status and chatMode times a constant as the progress value; flag is
	 * not read.
	 */
	static void setPendingText(int chatMode, String text, int flag)
	{
		LoginScreen.statusText = text;
		LoginScreen.progress = -1037696037 * chatMode;
	}

	/**
	 * Runs in two phases. First it stores the message: the group is created on first use of a
	 * type, the entry is cached under its scaled id and appended to the sentinel list, and the
	 * friends change cycle is stamped. Then it posts the newest line of that type. A failure in
	 * the first phase is wrapped and rethrown, so nothing is posted for that message.
	 */
	static void sendChatMessage(int type, String name, String text, String sender, int flag)
	{
		try
		{
			EntryGroup map = (EntryGroup)NodeRegistry.groups.get(type);
			if (map == null)
			{
				map = new EntryGroup();
				NodeRegistry.groups.put(type, map);
			}

			ChatMessage2 entry = EntryGroup.addMessage(map, type, name, text, sender, (byte)-111);
			NodeRegistry.cache.put(entry, 1045950271 * entry.id);
			NodeRegistry.sentinel.addLast(entry);
			client.friendsChangeCycle = client.eventCycle * 836190699;
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cf.ay(" + ')');
		}

		/* Get the latest MessageNode added for this ChatMessageType */
		MessageNode node = ClientHolder2.instance.getChatLineMap().get(type).getLines()[0];
		ChatMessageType chatMessageType = ChatMessageType.of(type);

		/**
		 * Parse message for gim/clan gim chat
		 */
		if (chatMessageType == ChatMessageType.CLAN_CHAT && text != null && text.startsWith("|"))
		{
			chatMessageType = ChatMessageType.CLAN_GIM_CHAT;
			text = text.substring(1);
		}

		if (chatMessageType == ChatMessageType.CLAN_MESSAGE && text != null && text.startsWith("|"))
		{
			chatMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
			text = text.substring(1);
		}

		if (client.logger.isDebugEnabled())
		{
			// Types with no mapping are logged by their raw number, so different unmapped ids can
			// still be told apart.
			String typeName = (chatMessageType == ChatMessageType.UNKNOWN ? String.valueOf(type) : chatMessageType.name());
			client.logger.debug("Chat message type {}: {}", typeName, text);
		}

		/* Build the ChatMessage */
		ChatMessage chatMessage = new ChatMessage(node, chatMessageType, name, text, sender, node.getTimestamp());
		/* Post it to the callbacks */
		ClientHolder2.instance.getCallbacks().post(chatMessage);
	}

	static final void setBrightnessFromPercent(int percent, int unused)
	{
		try
		{
			// The percent is clamped to 0..100 and inverted with float division. 0 gives 100/200 +
			// 0.5 = 1.0, 50 gives 0.75 and 100 gives 0.5, so a higher percentage gives a lower
			// level.
			setBrightness((100 - Math.max(Math.min(percent, 100), 0)) / 200.0F + 0.5F);
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cf.na(" + ')');
		}
	}

	static final int MAX_ENTRIES = 37;

	static final char DEFAULT_SEPARATOR = '\u00c0'; // À

	static final int MAX_TEXT = 55;

	public static final String DOB_ERROR = "There was a problem updating your DOB.";


	ChatControl()
	{
	}

	/** Empties the list of names and ids. */
	final void clearAll(int guard)
	{
		// The count becomes 0 and both arrays become null in one step; guard is not read.
		this.count = 0;
		this.names = null;
		this.ids = null;
	}

}
