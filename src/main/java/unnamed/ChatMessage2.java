/*
 * Holds one chat message and exposes it through RuneLite's MessageNode interface. Construction
 * runs initializeFull, which draws an id from the shared NodeRegistry.ticker, records the client
 * cycle, stores the type, name, sender and text, derives formattedName, and lets reset trim any
 * '>'-tagged prefix. Ignore and friend status are cached in two Sentinel fields and looked up in
 * ArchiveCache.socialManager's lists only while a field is still FIRST. Clan messages whose text
 * starts with '|' are reported as CLAN_GIM_CHAT or CLAN_GIM_MESSAGE; getValue hides that marker
 * and setValue keeps it.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage2 extends LinkedNode implements MessageNode {
   static int instanceCount;
   static String[] cachedStrings;
   public String runeLiteFormatMessage;
   /**
    * Seconds since the Unix epoch when the instance is created; reset overwrites it with the
    * current time.
    */
   public int timestamp = (int)(System.currentTimeMillis() / 1000L);
   int cycle;
   /**
    * Holds the type multiplied by a fixed factor, and getTypeId applies the paired factor, so read
    * the type through getTypeId rather than this field.
    */
   int type;
   int id;
   String name;
   DisplayName formattedName;
   String sender;
   String value;
   /**
    * FIRST until a lookup runs, then SECOND if formattedName is on the ignore list and THIRD if it
    * is not.
    */
   Sentinel ignoreState;
   /**
    * Same three-state cache for the friend list, filled by updateFriendStateFlag and the other
    * friend updaters.
    */
   Sentinel friendState;

   ChatMessage2(int type, String name, String sender, String value) {
      // Both states are set to FIRST here and again inside initializeFull, so a new message starts
      // with both lookups pending.
      this.ignoreState = Sentinel.FIRST;
      this.friendState = Sentinel.FIRST;
      this.initializeFull(type, name, sender, value, 1632112176);
   }

   /**
    * Does the same setup as initializeFull but skips reset, so formattedName stays as formatName
    * built it, and runeLiteFormatMessage and timestamp are left untouched.
    */
   void initialize(int type, String name, String sender, String value) {
      // Every call advances the static NodeRegistry.ticker, so all messages set up through these
      // initializers draw their ids from one shared counter.
      this.id = -1896120129 * ((NodeRegistry.ticker += 94307741) * 566929589 - 1);
      this.cycle = 235976109 * client.cycleCounter;
      this.type = type * -1418675875;
      this.name = name;
      this.formatName(1468276173);
      this.sender = sender;
      this.value = value;
      this.resetIgnoreState((byte)91);
      this.resetFriendState(-1374961134);
   }

   final void formatName(int check) {
      try {
         if (null != this.name) {
            // Throws IllegalStateException when check is at most 794167433; initialize passes
            // 1468276173 and initializeFull passes 893942939, and both are above that limit.
            if (check <= 794167433) {
               throw new IllegalStateException();
            }

            // Built from stripTagPrefix's result and the current EntryComparator2.activeWidget; a
            // null name leaves formattedName null, and the list lookups then receive null.
            this.formattedName = new DisplayName(TimeUtil.stripTagPrefix(this.name, 583212038), EntryComparator2.activeWidget);
         } else {
            this.formattedName = null;
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ClientScript.wrapException with a short tag, as
         // in the other wrapped methods here.
         throw ClientScript.wrapException(e, "ck.af(" + ')');
      }

   }

   /**
    * Gives the same result as formatName but has no guard; refreshFormattedName,
    * rebuildFormattedName and formatNameOf repeat it and differ only in the int passed to
    * stripTagPrefix.
    */
   final void updateFormattedName() {
      if (null != this.name) {
         this.formattedName = new DisplayName(TimeUtil.stripTagPrefix(this.name, -244518463), EntryComparator2.activeWidget);
      } else {
         this.formattedName = null;
      }

   }

   final void refreshFormattedName() {
      if (null != this.name) {
         this.formattedName = new DisplayName(TimeUtil.stripTagPrefix(this.name, 1672966140), EntryComparator2.activeWidget);
      } else {
         this.formattedName = null;
      }

   }

   final void rebuildFormattedName() {
      if (null != this.name) {
         this.formattedName = new DisplayName(TimeUtil.stripTagPrefix(this.name, 1008787480), EntryComparator2.activeWidget);
      } else {
         this.formattedName = null;
      }

   }

   void clearIgnoreState() {
      this.ignoreState = Sentinel.FIRST;
   }

   void updateIgnoreStateFromName() {
      this.ignoreState = ArchiveCache.socialManager.ignoreList.containsChecked(this.formattedName, -1454025497) ? Sentinel.FIRST : Sentinel.FIRST;
   }

   void resetIgnoreState(byte b) {
      try {
         this.ignoreState = Sentinel.FIRST;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ay(" + ')');
      }
   }

   /**
    * Stores SECOND for a listed name and THIRD otherwise. If the name is listed and check is zero
    * or below, the method returns and ignoreState is unchanged. Every caller shown passes a
    * positive byte: 122, 119 or 24.
    */
   void updateIgnoreState(byte check) {
      try {
         Sentinel state;
         if (ArchiveCache.socialManager.ignoreList.containsChecked(this.formattedName, -2017636043)) {
            if (check <= 0) {
               return;
            }

            state = Sentinel.SECOND;
         } else {
            state = Sentinel.THIRD;
         }

         this.ignoreState = state;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ad(" + ')');
      }
   }

   /**
    * Looks the name up only on first use. Example: with ignoreState FIRST and the name ignored,
    * updateIgnoreState(122) stores SECOND and this returns true. Later calls skip the lookup until
    * the state is reset. isIgnored behaves the same way.
    */
   final boolean isMuted() {
      if (this.ignoreState == Sentinel.FIRST) {
         this.updateIgnoreState((byte)122);
      }

      return this.ignoreState == Sentinel.SECOND;
   }

   final boolean isIgnored() {
      if (this.ignoreState == Sentinel.FIRST) {
         this.updateIgnoreState((byte)119);
      }

      return this.ignoreState == Sentinel.SECOND;
   }

   /**
    * When ignoreState is THIRD, check must equal 633949236 or IllegalStateException is thrown, and
    * ignoreState is then set back to FIRST. The result reads friendState as cached and is true
    * only for THIRD; there is no lookup when it is still FIRST.
    */
   final boolean isNotFriend(int check) {
      try {
         if (this.ignoreState == Sentinel.THIRD) {
            if (check != 633949236) {
               throw new IllegalStateException();
            }

            this.resetIgnoreState((byte)24);
         }

         return this.friendState == Sentinel.THIRD;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.au(" + ')');
      }
   }

   void clearFriendState() {
      this.friendState = Sentinel.FIRST;
   }

   void updateFriendStateNoop() {
      this.friendState = ArchiveCache.socialManager.friendList.containsChecked(this.formattedName, -2002767978) ? Sentinel.THIRD : Sentinel.THIRD;
   }

   void updateFriendState() {
      this.friendState = ArchiveCache.socialManager.friendList.containsChecked(this.formattedName, -2002767978) ? Sentinel.SECOND : Sentinel.THIRD;
   }

   void resetFriendState(int check) {
      try {
         this.friendState = Sentinel.FIRST;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ah(" + ')');
      }
   }

   void refreshFriendState() {
      this.friendState = ArchiveCache.socialManager.friendList.containsChecked(this.formattedName, -331699006) ? Sentinel.SECOND : Sentinel.THIRD;
   }

   /**
    * Resolves a FIRST friendState through updateFriendStateFlag and then reports whether the name
    * is on the friend list; isFriendResolved and isFriendFlagged2 behave the same way.
    */
   final boolean isFriendListed() {
      if (this.friendState == Sentinel.FIRST) {
         this.updateFriendStateFlag(1711431581);
      }

      return this.friendState == Sentinel.SECOND;
   }

   final boolean isFriendResolved() {
      if (this.friendState == Sentinel.FIRST) {
         this.updateFriendStateFlag(-2071919459);
      }

      return this.friendState == Sentinel.SECOND;
   }

   /**
    * Resets ignoreState, not any clan field, so the next ignore query looks the name up again.
    */
   void clearClanState() {
      this.ignoreState = Sentinel.FIRST;
   }

   void markFriendUnknown() {
      this.friendState = Sentinel.FIRST;
   }

   void resetFriendStateAlt() {
      this.friendState = Sentinel.FIRST;
   }

   void updateIgnoreStateFromList() {
      this.ignoreState = ArchiveCache.socialManager.ignoreList.containsChecked(this.formattedName, 1157940522) ? Sentinel.SECOND : Sentinel.THIRD;
   }

   final boolean isFriendFlagged2() {
      if (this.friendState == Sentinel.FIRST) {
         this.updateFriendStateFlag(768335706);
      }

      return this.friendState == Sentinel.SECOND;
   }

   public static void formatNameOf(ChatMessage2 message) {
      if (message.name != null) {
         message.formattedName = new DisplayName(TimeUtil.stripTagPrefix(message.name, 945041876), EntryComparator2.activeWidget);
      } else {
         message.formattedName = null;
      }
   }

   /**
    * A listed name with check equal to 221843865 throws IllegalStateException; none of the values
    * passed in this class (1711431581, -2071919459, 768335706, -7347205) does.
    */
   void updateFriendStateFlag(int check) {
      try {
         Sentinel state;
         if (ArchiveCache.socialManager.friendList.containsChecked(this.formattedName, -433737510)) {
            if (check == 221843865) {
               throw new IllegalStateException();
            }

            state = Sentinel.SECOND;
         } else {
            state = Sentinel.THIRD;
         }

         this.friendState = state;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ao(" + ')');
      }
   }

   /**
    * While friendState is still FIRST, check must be negative, or IllegalStateException is thrown
    * before the lookup.
    */
   final boolean isFriendFlagged(byte check) {
      try {
         if (this.friendState == Sentinel.FIRST) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            this.updateFriendStateFlag(-7347205);
         }

         return this.friendState == Sentinel.SECOND;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ac(" + ')');
      }
   }

   public static void updateFriendStateOf(ChatMessage2 message) {
      if (message == null) {
         message.updateFriendStateNoop();
         return;
      }
      // Overwrites any cached friendState straight from the friend list: SECOND if the name is
      // listed, THIRD if not.
      message.friendState = ArchiveCache.socialManager.friendList.containsChecked(message.formattedName, -160655363) ? Sentinel.SECOND : Sentinel.THIRD;
   }

   public static void updateIgnoreStateOf(ChatMessage2 message) {
      if (message == null) {
         message.updateIgnoreStateFromName();
      }
      // Recomputes ignoreState from the ignore list whatever its cached value is.
      message.ignoreState = ArchiveCache.socialManager.ignoreList.containsChecked(message.formattedName, -1454025497) ? Sentinel.SECOND : Sentinel.THIRD;
   }

   @Override
   public void setName(String newName) {
      this.setRawName(newName);
      if (newName != null) {
         // 62 is '>', so everything up to the last tag close is dropped: "<img=1>Bob" becomes
         // "Bob", and a name with no '>' is used whole. The raw name keeps its prefix, and the
         // cached ignoreState and friendState are not touched.
         int tagEnd = newName.lastIndexOf(62);
         if (tagEnd != -1) {
            newName = newName.substring(tagEnd + 1);
         }

         this.setFormattedName(new DisplayName(newName, EntryComparator2.activeWidget));
      } else {
         this.setFormattedName(null);
      }

   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public int getId() {
      return this.id * 1045950271;
   }

   @Override
   public int getTimestamp() {
      return this.timestamp;
   }

   public void setRawName(String rawName) {
      this.name = rawName;
   }

   @Override
   public void setTimestamp(int timestamp) {
      this.timestamp = timestamp;
   }

   @Override
   public String getSender() {
      return this.sender;
   }

   @Override
   public void setSender(String sender) {
      this.sender = sender;
   }

   @Override
   public String getValue() {
      String rawValue = this.getRawValue();
      // A clan chat or clan message starting with '|' comes back without it, so "|hi" returns
      // "hi". Other types return their raw text even when it starts with '|'.
      if(rawValue != null && rawValue.startsWith("|")) {
         ChatMessageType messageType = ChatMessageType.of(getTypeId());
         if(messageType == ChatMessageType.CLAN_CHAT || messageType == ChatMessageType.CLAN_MESSAGE) {
            return rawValue.substring(1);
         }
      }
      return rawValue;
   }

   @Override
   public void setValue(String newValue) {
      String rawValue = this.getRawValue();
      ChatMessageType messageType = ChatMessageType.of(getTypeId());
      // The marker is kept only for clan types whose current text already starts with '|', so
      // setValue("bye") on "|hi" stores "|bye". In every other case, including a null current
      // value, newValue is stored as given.
      if (messageType != ChatMessageType.CLAN_CHAT && messageType != ChatMessageType.CLAN_MESSAGE || rawValue == null || !rawValue.startsWith("|")) {
         this.setRawValue(newValue);
      } else {
         this.setRawValue("|" + newValue);
      }

   }

   public String getRawValue() {
      return this.value;
   }

   public void setRawValue(String rawValue) {
      this.value = rawValue;
   }

   @Override
   public ChatMessageType getType() {
      // The base type comes from the stored type id; only the '|' marker changes the two clan
      // types to their CLAN_GIM forms.
      ChatMessageType messageType = ChatMessageType.of(getTypeId());
      if (messageType == ChatMessageType.CLAN_CHAT) {
         String rawValue = this.getRawValue();
         if (rawValue != null && rawValue.startsWith("|")) {
            return ChatMessageType.CLAN_GIM_CHAT;
         }
      } else if (messageType == ChatMessageType.CLAN_MESSAGE) {
         String rawValue = this.getRawValue();
         if (rawValue != null && rawValue.startsWith("|")) {
            return ChatMessageType.CLAN_GIM_MESSAGE;
         }
      }
      return messageType;
   }

   public int getTypeId() {
      return this.type * 1463640821;
   }

   public void setFormattedName(DisplayName formattedName) {
      this.formattedName = formattedName;
   }

   public static boolean isIgnoredByState(ChatMessage2 message, int check) {
      if (message == null) {
         return message.isNotFriend(check);
      }
      try {
         // Resolves the state the same way as isIgnored, but a FIRST state needs check equal to
         // 633949236 or IllegalStateException is thrown. The positive 24 passed on lets a listed
         // name be stored as SECOND.
         if (message.ignoreState == Sentinel.FIRST) {
            if (check != 633949236) {
               throw new IllegalStateException();
            }

            message.updateIgnoreState((byte)24);
         }

         return message.ignoreState == Sentinel.SECOND;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.au(" + ')');
      }
   }

   /**
    * Only name is read; the other three arguments are ignored. If name contains '>', formattedName
    * is replaced with the text after the last one; otherwise the formattedName already built is
    * kept.
    */
   public void reset(int unusedType, String name, String unusedSender, String unusedValue) {
      this.runeLiteFormatMessage = null;
      this.timestamp = (int) (System.currentTimeMillis() / 1000L);

      if (name != null) {
         int idx = name.lastIndexOf('>');
         if (idx != -1) {
            setFormattedName(new DisplayName(name.substring(idx + 1), EntryComparator2.activeWidget));
         }
      }
   }

   void initializeFull(int type, String name, String sender, String value, int check) {
      try {
         this.id = -1896120129 * ((NodeRegistry.ticker += 94307741) * 566929589 - 1);
         this.cycle = 235976109 * client.cycleCounter;
         this.type = type * -1418675875;
         this.name = name;
         this.formatName(893942939);
         this.sender = sender;
         this.value = value;
         this.resetIgnoreState((byte)16);
         this.resetFriendState(-829201812);
         // Runs last, so its '>'-based formattedName overrides the one from formatName whenever
         // the name has a tag.
         this.reset(type, name, sender, value);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ck.ab(" + ')');
      }
   }

   @Override
   public String getRuneLiteFormatMessage() {
      return runeLiteFormatMessage;
   }

   @Override
   public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
      this.runeLiteFormatMessage = runeLiteFormatMessage;
   }

}
