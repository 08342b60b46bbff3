/*
 * Holds a float curve as an array of time keys read from a byte buffer, finds the key whose time
 * range holds a given value, and turns the keys into a table of samples at whole-number indices.
 * readFromStream fills keys and links each key to the next. The lookups keep a cursor on the last
 * key found, try it first, and binary-search keys when it misses; most of them raise needsResample
 * when the cursor moves. The sample builders set firstIndex and lastIndex from the first and last
 * keys, fill samples through ClientPreferences.evaluateCurve, and then set keys to null, so key
 * lookups have to run before a build and sample reads after it. Two static methods send a
 * player-option packet for the player whose display name matches a string.
 */
package unnamed;

public class FloatCurve {
   /**
    * Returns lastIndex times a fixed multiplier and ignores its argument; lastIndexRaw and
    * lastIndexCopy return the same value.
    */
   int lastIndexScaled(int i) {
      try {
         return lastIndex * -546558905;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ClientScript.wrapException with a short method
         // label; the other try blocks here follow the same pattern.
         throw ClientScript.wrapException(e, "fn.ah(" + ')');
      }
   }
   
   /**
    * Looks for a player other than BezierMath.activeCamera whose display name equals string, and
    * sends option i for that player through sendPlayerOption. If the scene is missing or no name
    * matches, it posts a chat message instead. guard must be -1489462158: otherwise the method
    * throws, or returns quietly inside the loop at the first non-null other player.
    */
   static void forwardToWorldByName(int i, String string, int guard) {
      try {
         int count = 52790219 * client.playerList.activeCount;
         int[] indices = client.playerList.activeIndices;
         boolean found = false;
         // The name is built once, before the loop, so each player is compared through equals
         // against the same DisplayName.
         DisplayName username = new DisplayName(string, EntryComparator2.activeWidget);
         Scene scene = ActorEntity.getPlayerScene(BezierMath.activeCamera, -1679940108);
         // With no scene there is no player table to search, so only the message with the
         // current-world-null note is posted.
         if (scene == null) {
            if (guard != -1489462158)
               throw new IllegalStateException();
            StringVarMessage.addChatMessage(4, "", (ActionConstants.PREFIX + string + ", current world null."), (byte) 7);
         } else {
            for (int index = 0; index < count; index++) {
               ActorState entity = ((ActorState) scene.players.get(indices[index]));
               // Empty slots and the activeCamera actor itself are skipped, so that actor can
               // never be the target.
               if (null != entity && entity != BezierMath.activeCamera) {
                  if (guard != -1489462158)
                     return;
                  if (null != entity.displayName && entity.displayName.equals(username)) {
                     sendPlayerOption(i, indices[index], guard);
                     found = true;
                     // The first match wins. The break ends the search, so a later player with the
                     // same name gets no packet.
                     break;
                  }
               }
            }
            // When nothing matched, the message carries only the prefix and the name, without the
            // world note.
            if (!found) {
               if (guard != -1489462158)
                  throw new IllegalStateException();
               StringVarMessage.addChatMessage(4, "",
                     (ActionConstants.PREFIX + string), (byte) 7);
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.lr(" + ')');
      }
   }
   
   /**
    * Sends the player-option packet for option i (1, 4, 6 or 7) on the player with the index;
    * any other option sends nothing. guard must be -1489462158, or the method throws.
    */
   static void sendPlayerOption(int i, int index, int guard) {
      if (1 == i) {
         if (guard != -1489462158)
            throw new IllegalStateException();
         // Option 1 writes a zero byte through writeByteNeg and then the player index through
         // writeShortAddLE. Each option has its own field order and encoding, and the receiving
         // side reads them in that order.
         Packet packet = TextureSize.createEntry(PacketType.PLAYER_OPTION_1, client.connection.cipher, (byte) 114);
         packet.buffer.writeByteNeg(0, 2036826439);
         packet.buffer.writeShortAddLE(index, (byte) 123);
         client.connection.queuePacket(packet, 878224144);
      } else if (4 == i) {
         if (guard != -1489462158)
            throw new IllegalStateException();
         // Option 4 writes the index first and then a zero flag byte.
         Packet packet = (TextureSize.createEntry(PacketType.PLAYER_OPTION_4, client.connection.cipher, (byte) 77));
         packet.buffer.writeShortAddLE(index, (byte) 43);
         ByteBuffer2.writeFlagByte(packet.buffer, 0, 148342322);
         client.connection.queuePacket(packet, 2014742334);
      } else if (i == 6) {
         // Option 6 has no guard check, so it sends with any guard value. It writes a plain short
         // index and then a zero byte.
         Packet packet = TextureSize.createEntry(PacketType.PLAYER_OPTION_6, client.connection.cipher, (byte) 28);
         packet.buffer.writeShort(index, (byte) -21);
         packet.buffer.writeByteNeg(0, 1803074597);
         client.connection.queuePacket(packet, 2100969419);
      } else if (i == 7) {
         if (guard != -1489462158)
            throw new IllegalStateException();
         // Option 7 puts the zero flag byte before the plain short index.
         Packet packet = TextureSize.createEntry(PacketType.PLAYER_OPTION_7, client.connection.cipher, (byte) 35);
         ByteBuffer2.writeFlagByte(packet.buffer, 0, -457829009);
         packet.buffer.writeShort(index, (byte) -13);
         client.connection.queuePacket(packet, 1991575464);
      }
   }

   /**
    * Returns the same value as lastIndexScaled, without the exception wrapper.
    */
   int lastIndexRaw() { return lastIndex * -546558905; }
   
   /**
    * Returns firstIndex times a fixed multiplier, which is the first whole-number index that
    * samples covers; the argument is ignored.
    */
   int firstIndexScaled(int i) {
      try {
         return firstIndex * 364688105;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.ad(" + ')');
      }
   }
   
   int firstIndexRaw() { return firstIndex * 364688105; }
   
   /**
    * Returns the key whose range holds f, or null when findCursorIndex reports -1. guard only
    * matters on a hit, where -173744278 throws.
    */
   CurveKey keyAtTime(float f, int guard) {
      try {
         int index = findCursorIndex(this, f, 2012066157);
         if (index >= 0) {
            if (guard == -173744278)
               throw new IllegalStateException();
            // The bounds check makes an index at or past keys.length return null instead of
            // reading the array.
            if (index < keys.length)
               return keys[index];
         }
         return null;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.af(" + ')');
      }
   }
   
   /**
    * Turns keys into samples. It sets firstIndex and lastIndex from the first and last keys, fills
    * one sample per whole index from first to last inclusive, then clears keys. keys must be
    * non-empty, since keys[0] is read first. Example: with firstIndexScaled 2 and lastIndexScaled
    * 5, the span is 3 and samples gets four entries, for indices 2 to 5 in slots 0 to 3.
    */
   void loadSamples(byte guard) {
      try {
         firstIndex = -1415025189 * keys[0].time;
         lastIndex = 882318229 * (keys[keyLength(870087035) - 1].time);
         // The +1 includes both ends, because spanLengthStatic gives last minus first.
         samples = (new float[spanLengthStatic(this, (byte) 0) + 1]);
         for (int index = firstIndexScaled(1797438376); index <= lastIndexScaled(-474274211); index++) {
            // guard must be below 3, or the loop throws on its first pass.
            if (guard >= 3)
               throw new IllegalStateException();
            // Slot 0 holds the value at firstIndex, so index 4 with firstIndex 2 lands in slot 2.
            samples[index - firstIndexScaled(-1120288866)] = ClientPreferences.evaluateCurve(this, index, 4449717);
         }
         // Once keys is cleared, keyCount and keyLength report 0. Lookups that index keys need to
         // run before this point.
         keys = null;
         // firstValue and lastValue are evaluated one index beyond each end. sampleAtIndex returns
         // them for any index outside the table.
         firstValue = ClientPreferences.evaluateCurve(this, firstIndexScaled(-196200489) - 1, 578469550);
         lastValue = (ClientPreferences.evaluateCurve(this, lastIndexScaled(-474274211) + 1, 369491367));
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.ay(" + ')');
      }
   }
   
   /**
    * Runs the same steps as loadSamples, without the guard check or the exception wrapper.
    */
   void buildSamples() {
      firstIndex = -1415025189 * keys[0].time;
      lastIndex = 882318229 * (keys[keyLength(870087035) - 1].time);
      samples = (new float[spanLengthStatic(this, (byte) 0) + 1]);
      for (int index = firstIndexScaled(1096324427); index <= lastIndexScaled(-474274211); index++) {
         samples[index - firstIndexScaled(-1013708668)] = ClientPreferences.evaluateCurve(this, index, -989429101);
      }
      keys = null;
      firstValue = ClientPreferences.evaluateCurve(this, firstIndexScaled(1905713400) - 1, -940995465);
      lastValue = (ClientPreferences.evaluateCurve(this, lastIndexScaled(-474274211) + 1, -1881649763));
   }
   
   /**
    * Returns the key whose range holds f. It returns null when findCursorIndex reports -1 or an
    * index past the array.
    */
   public static CurveKey keyAtFloat(FloatCurve curve, float f) {
      if(curve == null) {
         curve.lastIndexCopy();
      }
      int i = findCursorIndex(curve, f, 1030910606);
      if (i >= 0 && i < curve.keys.length)
         return curve.keys[i];
      return null;
   }
   
   /**
    * Rebuilds the table exactly as buildSamples does, and so needs keys to be non-empty again.
    */
   void reloadSamples() {
      firstIndex = -1415025189 * keys[0].time;
      lastIndex = 882318229 * (keys[keyLength(870087035) - 1].time);
      samples = (new float[spanLengthStatic(this, (byte) 0) + 1]);
      for (int index = (firstIndexScaled(-1215923997)); index <= lastIndexScaled(-474274211); index++) {
         samples[index - firstIndexScaled(-2145727808)] = ClientPreferences.evaluateCurve(this, index, -1416009421);
      }
      keys = null;
      firstValue = ClientPreferences.evaluateCurve(this, firstIndexScaled(-1697109204) - 1, -1874429395);
      lastValue = (ClientPreferences.evaluateCurve(this, lastIndexScaled(-474274211) + 1, -692639249));
   }
   
   /**
    * Runs the same build steps as buildSamples.
    */
   void rebuildSamples() {
      firstIndex = -1415025189 * keys[0].time;
      lastIndex = 882318229 * (keys[keyLength(870087035) - 1].time);
      samples = (new float[spanLengthStatic(this, (byte) 0) + 1]);
      for (int index = (firstIndexScaled(-1162820733)); index <= lastIndexScaled(-474274211); index++) {
         samples[index - (firstIndexScaled(-1268079107))] = ClientPreferences.evaluateCurve(this, index, -652089738);
      }
      keys = null;
      firstValue = ClientPreferences.evaluateCurve(this, firstIndexScaled(-20488644) - 1, 3492964);
      lastValue = (ClientPreferences.evaluateCurve(this, lastIndexScaled(-474274211) + 1, -1263738185));
   }
   
   /**
    * Reads the table with clamping: an index below firstIndex gives firstValue, one above
    * lastIndex gives lastValue, and anything else reads the stored sample. Example with firstIndex
    * 2 and lastIndex 5: i 0 gives firstValue, i 7 gives lastValue, and i 4 reads samples[2].
    * In-range reads need a prior build, because samples is null until then.
    */
   public float sampleAtIndex(int i) {
      if (i < firstIndexScaled(-1056947126))
         return firstValue;
      if (i > lastIndexScaled(-474274211))
         return lastValue;
      return samples[i - firstIndexScaled(311598890)];
   }
   
   /**
    * Performs the same clamped read as sampleAtIndex.
    */
   public float sampleAtIndexSafe(int i) {
      if (i < firstIndexScaled(-86739801))
         return firstValue;
      if (i > lastIndexScaled(-474274211))
         return lastValue;
      return samples[i - firstIndexScaled(881579528)];
   }
   
   /**
    * Performs the same clamped read as sampleAtIndex.
    */
   public float sampleAtIndexRaw(int i) {
      if (i < firstIndexScaled(-1796452798))
         return firstValue;
      if (i > lastIndexScaled(-474274211))
         return lastValue;
      return samples[i - firstIndexScaled(-699975850)];
   }
   
   /**
    * Returns lastIndex minus firstIndex, one less than the length of samples after a build.
    */
   int indexSpan() {
      return lastIndexScaled(-474274211) - firstIndexScaled(1101284719);
   }
   
   /**
    * Returns the index of the key whose range holds f, or -1 when f lies below firstIndex or above
    * lastIndex. Both the fast path and the search index keys, so keys must be set.
    */
   int findIndexOfTime(float f) {
      // Fast path: if f still lies in the cached key's range [time, next key's time), the cursor is
      // returned without searching.
      if (-1416361059 * cursor >= 0 && (-58572205 * (keys[cursor * -1416361059]).time <= f) && (keys[cursor * -1416361059].next == null || (keys[cursor * -1416361059]).next.time * -58572205 > f))
         return cursor * -1416361059;
      // Outside that span the search is skipped, and the cursor keeps its old value.
      if (f < firstIndexScaled(18903546) || f > lastIndexScaled(-474274211))
         return -1;
      int count = keyLength(870087035);
      int found = -1416361059 * cursor;
      // binary search for the key whose range holds f
      if (count > 0) {
         int low = 0;
         int high = count - 1;
         do {
            // This computes (low + high) >> 1, because + binds tighter than >>. Example: with key
            // times 0, 10, 20, 30 and f 15, mid is 1; 15 is not below 10 but is below keys[2]'s
            // 20, so found is 1. With f 5, mid is 1; 5 is below 10 and above keys[0]'s 0, so found
            // is 0.
            int mid = low + high >> 1;
            if (f < -58572205 * (keys[mid]).time) {
               if (f > -58572205 * (keys[mid - 1]).time) {
                  found = mid - 1;
                  break;
               }
               high = mid - 1;
            } else {
               // When f equals keys[mid]'s time it matches mid at once, so each key's range
               // includes its own time.
               if (!(f > -58572205 * (keys[mid]).time)) {
                  found = mid;
                  break;
               }
               if (f < -58572205 * (keys[mid + 1]).time) {
                  found = mid;
                  break;
               }
               low = mid + 1;
            }
         } while (low <= high);
      }
      // If the loop ends with no match, found still holds the old cursor and nothing changes. A
      // new index is stored in cursor and raises needsResample.
      if (found != -1416361059 * cursor) {
         cursor = found * -1863200075;
         needsResample = true;
      }
      return cursor * -1416361059;
   }
   
   /**
    * Returns 0 when keys is null, which is the case before readFromStream and after a sample
    * build.
    */
   int keyCount() {
      if (keys == null)
         return 0;
      return keys.length;
   }
   
   /**
    * Performs the same lookup as keyAtFloat.
    */
   public static CurveKey fetchKeyAt(FloatCurve curve, float f) {
      if(curve == null) {
         curve.keyAtTimeInstance(f);
      }
      int i = findCursorIndex(curve, f, 983880279);
      if (i >= 0 && i < curve.keys.length)
         return curve.keys[i];
      return null;
   }
   
   /**
    * Returns the length of keys, or 0 when keys is null. In the null case i must be 870087035,
    * which every call in this class passes.
    */
   int keyLength(int i) {
      try {
         if (keys == null) {
            if (i != 870087035)
               throw new IllegalStateException();
            return 0;
         }
         return keys.length;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.aa(" + ')');
      }
   }
   
   /**
    * Returns the same difference as indexSpan.
    */
   int sampleSpan() {
      return lastIndexScaled(-474274211) - firstIndexScaled(-785266846);
   }
   
   /**
    * Returns the curve's last index minus its first index. The guard byte is not read on the
    * non-null path.
    */
   public static int spanLengthStatic(FloatCurve curve, byte guard) {
      if(curve == null) {
         return curve.spanLength(guard);
      }
      try {
         return curve.lastIndexScaled(-474274211) - curve.firstIndexScaled(-2041133670);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.ac(" + ')');
      }
   }
   
   /**
    * Builds the table for the given curve, with the same steps as buildSamples.
    */
   public static void reloadStatic(FloatCurve curve) {
      curve.firstIndex = -1415025189 * curve.keys[0].time;
      curve.lastIndex = 882318229 * (curve.keys[curve.keyLength(870087035) - 1].time);
      curve.samples = (new float[spanLengthStatic(curve, (byte) 0) + 1]);
      for (int i = curve.firstIndexScaled(866170613); i <= curve.lastIndexScaled(-474274211); i++) {
         curve.samples[i - curve.firstIndexScaled(-1287334013)] = ClientPreferences.evaluateCurve(curve, i, -1041800256);
      }
      curve.keys = null;
      curve.firstValue = ClientPreferences.evaluateCurve(curve, curve.firstIndexScaled(-239134912) - 1, 818275969);
      curve.lastValue = (ClientPreferences.evaluateCurve(curve, curve.lastIndexScaled(-474274211) + 1, -352318814));
   }
   
   public static CurveKey keyAtStatic(FloatCurve curve, float f) {
      if(curve == null) {
         curve.findCursorLinear(f);
      }
      int i = findCursorIndex(curve, f, 1315036597);
      if (i >= 0 && i < curve.keys.length)
         return curve.keys[i];
      return null;
   }
   
   /**
    * Returns the same value as lastIndexScaled.
    */
   int lastIndexCopy() { return lastIndex * -546558905; }
   
   /**
    * Has the same shape as findIndexOfTime: the cached cursor first, then the binary search. The
    * cursor and key times are read here through the multipliers written in each expression.
    */
   int findCursorForward(float f) {
      if (1890132653 * cursor >= 0 && (-1163440132 * (keys[-893720379 * cursor]).time <= f) && (keys[cursor * -347827913].next == null || (keys[cursor * -1416361059]).next.time * -58572205 > f))
         return cursor * -1416361059;
      if (f < firstIndexScaled(942204508) || f > lastIndexScaled(-474274211))
         return -1;
      int count = keyLength(870087035);
      int found = cursor * 1647933450;
      if (count > 0) {
         int low = 0;
         int high = count - 1;
         do {
            int mid = low + high >> 1;
            if (f < -58572205 * (keys[mid]).time) {
               if (f > 1569703494 * (keys[mid - 1]).time) {
                  found = mid - 1;
                  break;
               }
               high = mid - 1;
            } else {
               if (!(f > -1339959366 * (keys[mid]).time)) {
                  found = mid;
                  break;
               }
               if (f < -58572205 * (keys[mid + 1]).time) {
                  found = mid;
                  break;
               }
               low = mid + 1;
            }
         } while (low <= high);
      }
      if (found != cursor * -1745178650) {
         cursor = found * -1863200075;
         needsResample = true;
      }
      return cursor * -1416361059;
   }
   
   /**
    * Performs a clamped read like sampleAtIndex. When i falls outside the table, guard must be
    * below 256 or the method throws.
    */
   public float sampleChecked(int i, short guard) {
      try {
         if (i < firstIndexScaled(-1300345430)) {
            if (guard >= 256)
               throw new IllegalStateException();
            return firstValue;
         }
         if (i > lastIndexScaled(-474274211)) {
            if (guard >= 256)
               throw new IllegalStateException();
            return lastValue;
         }
         return samples[i - firstIndexScaled(515515388)];
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.au(" + ')');
      }
   }
   
   /**
    * Has the same cursor-first, then binary-search shape as findIndexOfTime, with the multipliers
    * written in its own expressions, including the one that stores the new cursor.
    */
   int findCursorBackward(float f) {
      if (541138362 * cursor >= 0 && (-252269278 * (keys[1114655822 * cursor]).time <= f) && (keys[cursor * 523395733].next == null || (keys[cursor * -1416361059]).next.time * -863729118 > f))
         return cursor * -1416361059;
      if (f < firstIndexScaled(1206875360) || f > lastIndexScaled(-474274211))
         return -1;
      int count = keyLength(870087035);
      int found = (-524721827 * cursor);
      if (count > 0) {
         int low = 0;
         int high = count - 1;
         do {
            int mid = low + high >> 1;
            if (f < -58572205 * (keys[mid]).time) {
               if (f > -86670012 * (keys[mid - 1]).time) {
                  found = mid - 1;
                  break;
               }
               high = mid - 1;
            } else {
               if (!(f > -58572205 * (keys[mid]).time)) {
                  found = mid;
                  break;
               }
               if (f < 182432008 * (keys[mid + 1]).time) {
                  found = mid;
                  break;
               }
               low = mid + 1;
            }
         } while (low <= high);
      }
      if (found != cursor * 1902450596) {
         cursor = found * 575565796;
         needsResample = true;
      }
      return cursor * -1416361059;
   }
   
   /**
    * Builds the table for the given curve, with the same steps as buildSamples.
    */
   public static void refreshStatic(FloatCurve curve) {
      curve.firstIndex = -1415025189 * curve.keys[0].time;
      curve.lastIndex = 882318229 * (curve.keys[curve.keyLength(870087035) - 1].time);
      curve.samples = (new float[spanLengthStatic(curve, (byte) 0) + 1]);
      for (int i = curve.firstIndexScaled(-1840047529); i <= curve.lastIndexScaled(-474274211); i++) {
         curve.samples[i - curve.firstIndexScaled(1126435312)] = ClientPreferences.evaluateCurve(curve, i, -1273924918);
      }
      curve.keys = null;
      curve.firstValue = ClientPreferences.evaluateCurve(curve, curve.firstIndexScaled(2098220847) - 1, -278947576);
      curve.lastValue = (ClientPreferences.evaluateCurve(curve, curve.lastIndexScaled(-474274211) + 1, -2040071053));
   }
   
   /**
    * Has the same lookup shape as findIndexOfTime, with the multipliers written in its own
    * expressions.
    */
   int findCursorNear(float f) {
      if (-1416361059 * cursor >= 0 && (315373127 * (keys[-1416361059 * cursor]).time <= f) && (keys[cursor * 769555130].next == null || (keys[cursor * -887106001]).next.time * -58572205 > f))
         return cursor * -1416361059;
      if (f < firstIndexScaled(-1513867975) || f > lastIndexScaled(-474274211))
         return -1;
      int count = keyLength(870087035);
      int found = -1891219985 * cursor;
      if (count > 0) {
         int low = 0;
         int high = count - 1;
         do {
            int mid = low + high >> 1;
            if (f < -58572205 * (keys[mid]).time) {
               if (f > -58572205 * (keys[mid - 1]).time) {
                  found = mid - 1;
                  break;
               }
               high = mid - 1;
            } else {
               if (!(f > 1961558535 * (keys[mid]).time)) {
                  found = mid;
                  break;
               }
               if (f < 780758691 * (keys[mid + 1]).time) {
                  found = mid;
                  break;
               }
               low = mid + 1;
            }
         } while (low <= high);
      }
      if (found != cursor * -1416361059) {
         cursor = found * -1863200075;
         needsResample = true;
      }
      return cursor * -1416361059;
   }

	/**
	 * Builds the table for the given curve, with the same steps as buildSamples.
	 */
	public static void rebuildStatic(FloatCurve curve) {
		curve.firstIndex = -1415025189 * curve.keys[0].time;
		curve.lastIndex = 882318229 * (curve.keys[curve.keyLength(870087035) - 1].time);
		curve.samples = (new float[spanLengthStatic(curve, (byte) 0) + 1]);
		for (int i = curve.firstIndexScaled(275723816); i <= curve.lastIndexScaled(-474274211); i++) {
			curve.samples[i - curve.firstIndexScaled(944355426)] = ClientPreferences.evaluateCurve(curve, i, -471618181);
		}
		curve.keys = null;
		curve.firstValue = ClientPreferences.evaluateCurve(curve, curve.firstIndexScaled(484646427) - 1, -1388261018);
		curve.lastValue = (ClientPreferences.evaluateCurve(curve, curve.lastIndexScaled(-474274211) + 1, -835162118));
	}

	/**
	 * Performs the same lookup as findIndexOfTime, expression for expression.
	 */
	int findCursorLinear(float f) {
		if (-1416361059 * cursor >= 0 && (-58572205 * (keys[cursor * -1416361059]).time <= f) && (keys[cursor * -1416361059].next == null || (keys[cursor * -1416361059]).next.time * -58572205 > f))
			return cursor * -1416361059;
		if (f < firstIndexScaled(38047076) || f > lastIndexScaled(-474274211))
			return -1;
		int count = keyLength(870087035);
		int found = cursor * -1416361059;
		if (count > 0) {
			int low = 0;
			int high = count - 1;
			do {
				int mid = low + high >> 1;
				if (f < -58572205 * (keys[mid]).time) {
					if (f > -58572205 * (keys[mid - 1]).time) {
						found = mid - 1;
						break;
					}
					high = mid - 1;
				} else {
					if (!(f > -58572205 * (keys[mid]).time)) {
						found = mid;
						break;
					}
					if (f < -58572205 * (keys[mid + 1]).time) {
						found = mid;
						break;
					}
					low = mid + 1;
				}
			} while (low <= high);
		}
		if (found != -1416361059 * cursor) {
			cursor = found * -1863200075;
			needsResample = true;
		}
		return cursor * -1416361059;
	}

	/**
	 * Reads, in this order: a smart short key count n, one byte passed to
	 * SpeedSmoother.lookupMobSizeType with the result unused, the current and start link bytes, a flag
	 * byte where any nonzero value sets dirty, and then n keys. Returns n. If n is 0, keys is left
	 * empty and a later loadSamples fails on keys[0].
	 */
	int readFromStream(ByteBuffer2 buffer, int i, int guard) {
		try {
			// n sizes the keys array and counts the key loop below.
			int n = buffer.readUnsignedShort(884107188);
			// The result of lookupMobSizeType is dropped, but the call still consumes one byte,
			// which keeps the following reads in step with the buffer.
			SpeedSmoother.lookupMobSizeType(ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1654950209);
			currentLink = (CurveLink.readLink(ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 645107852));
			startLink = (CurveLink.readLink(ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 242048560));
			boolean flag;
			// Any nonzero flag byte sets dirty. In that case guard must be below 607877757, or the
			// method throws.
			if (ByteBuffer2.readUnsignedByte(buffer, (byte) 1) != 0) {
				if (guard >= 607877757)
					throw new IllegalStateException();
				flag = true;
			} else {
				flag = false;
			}
			dirty = flag;
			// keys is replaced rather than extended, so a second read drops the earlier keys.
			keys = new CurveKey[n];
			CurveKey pPrev = null;
			// read the keys and chain each one to the next
			for (int index = 0; index < n; index++) {
				CurveKey pNext = new CurveKey();
				// i is passed unchanged to readBounds for every key.
				pNext.readBounds(buffer, i, 687857728);
				keys[index] = pNext;
				if (null != pPrev) {
					// From the second key on, guard must be below 607877757.
					if (guard >= 607877757)
						throw new IllegalStateException();
					// Each key's next is the key read right after it, and the last key keeps a
					// null next. The range checks use the next key's time as the exclusive upper
					// bound, so a null next means the range is open at the top.
					pPrev.next = pNext;
				}
				pPrev = pNext;
			}
			return n;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fn.ab(" + ')');
		}
	}
	
	int keyCountSafe() {
      if (keys == null)
         return 0;
      return keys.length;
   }
	
	float scaleFactor;
	boolean sortedFlag;
	/**
	 * Set from readFromStream's flag byte, and set to true by findCursorChecked when it moves the
	 * cursor.
	 */
	boolean dirty;
	float minValue;
	/**
	 * Set to true by the constructor, and again by the lookups whenever they move cursor.
	 */
	boolean needsResample;
	/** Segments are solved as Bezier curves in time rather than evaluated as Hermite curves. */
	boolean parametric;
	boolean looping;
	float maxValue;
	/**
	 * Holds the curve value one index past lastIndex, returned for reads above the table.
	 */
	float lastValue;
	/**
	 * Filled by readFromStream from the second link byte.
	 */
	CurveLink startLink;
	float sliceWidth;
	float smoothing;
	float tension;
	float offset;
	float bias;
	float ratio;
	/**
	 * Holds the keys in stream order, each linked to the next. The binary searches assume key
	 * times rise with the index. It is null before readFromStream and after a sample build.
	 */
	CurveKey[] keys;
	float duration;
	/**
	 * Holds the key index of the last lookup hit, read back through a multiplier. It is 0 after
	 * construction, so the first lookup tries key 0.
	 */
	int cursor;
	/**
	 * Holds one value per whole index from firstIndex to lastIndex; slot 0 belongs to firstIndex.
	 */
	float[] samples;
	/**
	 * Set by the sample builders from the first key. The lookups use it as the lower bound for f.
	 */
	int firstIndex;
	/**
	 * Set by the sample builders from the last key. The lookups use it as the upper bound for f.
	 */
	int lastIndex;
	/**
	 * Holds the curve value one index before firstIndex, returned for reads below the table.
	 */
	float firstValue;
	/**
	 * Filled by readFromStream from the first link byte.
	 */
	CurveLink currentLink;
	
	/**
	 * keys stays null until readFromStream, so keyCount reports 0 until then.
	 */
	FloatCurve() {
		this.needsResample = true;
		this.cursor = 0;
	}
	
	int spanLength(byte guard) {
      try {
         return firstIndexScaled(-474274211) - firstIndexScaled(-2041133670);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fn.ac(" + ')');
      }
   }
	
	/**
	 * guard must be above 771619490, or each check reached below throws. The lookup runs against
	 * lastIndex where the other lookups read cursor. When found differs from cursor, cursor takes
	 * found and dirty is set, and every in-range path returns the lastIndex value.
	 */
	int findCursorChecked(float f, int guard) {
		try {
			if (-1416361059 * lastIndex >= 0) {
				if (guard <= 771619490)
					throw new IllegalStateException();
				if ((-58572205 * (keys[lastIndex * -1416361059]).time <= f)) {
					if (guard <= 771619490)
						throw new IllegalStateException();
					if (keys[lastIndex * -1416361059].next == null) {
						return firstIndex * -1416361059;
					}
					if ((keys[lastIndex * -1416361059]).next.time * -58572205 > f) {
						if (guard <= 771619490)
							throw new IllegalStateException();
						return firstIndex * -1416361059;
					}
				}
			}
			if (!(f < firstIndexScaled(-1844361302))) {
				if (guard <= 771619490)
					throw new IllegalStateException();
				if (!(f > lastIndexScaled(-474274211))) {
					int count = keyLength(870087035);
					int found = lastIndex * -1416361059;
					// The labelled block lets a match break out past the guard check that follows
					// the loop. That check runs only when the loop finishes with no match.
					search: {
						if (count > 0) {
							if (guard <= 771619490)
								throw new IllegalStateException();
							int low = 0;
							int high = count - 1;
							do {
								int mid = low + high >> 1;
								if (f < (keys[mid]).time * -58572205) {
									if (guard <= 771619490)
										throw new IllegalStateException();
									if (f > (keys[mid - 1]).time * -58572205) {
										if (guard <= 771619490)
											throw new IllegalStateException();
										found = mid - 1;
										break search;
									}
									high = mid - 1;
								} else {
									if (!(f > (keys[mid]).time * -58572205)) {
										found = mid;
										break search;
									}
									if (f < (keys[mid + 1]).time * -58572205) {
										if (guard <= 771619490)
											throw new IllegalStateException();
										found = mid;
										break search;
									}
									low = mid + 1;
								}
							} while (low <= high);
							if (guard <= 771619490)
								throw new IllegalStateException();
						}
					}
					if (found != -1416361059 * cursor) {
						if (guard <= 771619490)
							throw new IllegalStateException();
						cursor = found * -1863200075;
						dirty = true;
					}
					return lastIndex * -1416361059;
				}
				if (guard <= 771619490)
					throw new IllegalStateException();
			}
			return -1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fn.ao(" + ')');
		}
	}
	
	/**
	 * Serves as the main lookup behind keyAtTime and the static key getters. It tries the cached
	 * cursor, then binary-searches between firstIndex and lastIndex, and returns the key index or
	 * -1. i must be above 771619490, which every caller in this class passes; lower values throw
	 * at the first check reached.
	 */
	public static int findCursorIndex(FloatCurve curve, float f, int i) {
		if (curve == null) {
			curve.findCursorChecked(f, i);
		}
		try {
			// reuse the cached cursor when f still lies in its key's range
			if (curve.cursor * -1416361059 >= 0) {
				if (i <= 771619490)
					throw new IllegalStateException();
				if (((curve.keys[curve.cursor * -1416361059]).time * -58572205) <= f) {
					if (i <= 771619490)
						throw new IllegalStateException();
					// A null next marks the last key, whose range has no upper end, so any f at or
					// past its time is a hit.
					if (curve.keys[curve.cursor * -1416361059].next == null) {
						return curve.cursor * -1416361059;
					}
					if ((curve.keys[curve.cursor * -1416361059]).next.time * -58572205 > f) {
						if (i <= 771619490)
							throw new IllegalStateException();
						return curve.cursor * -1416361059;
					}
				}
			}
			if (!(f < curve.firstIndexScaled(-1844361302))) {
				if (i <= 771619490)
					throw new IllegalStateException();
				if (!(f > curve.lastIndexScaled(-474274211))) {
					int count = curve.keyLength(870087035);
					int found = curve.cursor * -1416361059;
					// break search leaves the whole block and skips the guard check after the
					// loop, which runs only when no match was found.
					search: {
						if (count > 0) {
							if (i <= 771619490)
								throw new IllegalStateException();
							int low = 0;
							int high = count - 1;
							do {
								int mid = low + high >> 1;
								if (f < (curve.keys[mid]).time * -58572205) {
									if (i <= 771619490)
										throw new IllegalStateException();
									if (f > (curve.keys[mid - 1]).time * -58572205) {
										if (i <= 771619490)
											throw new IllegalStateException();
										found = mid - 1;
										break search;
									}
									high = mid - 1;
								} else {
									if (!(f > (curve.keys[mid]).time * -58572205)) {
										found = mid;
										break search;
									}
									if (f < (curve.keys[mid + 1]).time * -58572205) {
										if (i <= 771619490)
											throw new IllegalStateException();
										found = mid;
										break search;
									}
									low = mid + 1;
								}
							} while (low <= high);
							if (i <= 771619490)
								throw new IllegalStateException();
						}
					}
					// With no match, found keeps the old cursor and the state stays as it was. A
					// new index moves cursor and raises needsResample.
					if (found != curve.cursor * -1416361059) {
						if (i <= 771619490)
							throw new IllegalStateException();
						curve.cursor = found * -1863200075;
						curve.needsResample = true;
					}
					return curve.cursor * -1416361059;
				}
				if (i <= 771619490)
					throw new IllegalStateException();
			}
			return -1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fn.ao(" + ')');
		}
	}

	/**
	 * Performs the same lookup as keyAtTime, without a guard or exception wrapper.
	 */
	CurveKey keyAtTimeInstance(float f) {
		int index = findCursorIndex(this, f, 983880279);
		if (index >= 0 && index < keys.length)
			return keys[index];
		return null;
	}

}
