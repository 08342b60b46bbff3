/*
 * Abstract base declaring index lookups and lifecycle callbacks for subclasses, alongside several
 * static helpers. expandTags rewrites markup tags, containsValue tests a value against one row's
 * span, setEntryTime updates a preference and writes the preferences file, and toText returns a
 * resource's URL as a string. computeIndexDefault passes a fixed token to the abstract
 * computeIndex.
 */
package unnamed;

public abstract class TextParser {
   static final int TAG_MAX = 11;
   static final int TAG_MIN = 10;

   public abstract int computeIndex(int x, int y, int token);

   public int computeIndexDefault(int x, int y) {
      return this.computeIndex(x, y, -1298387428);
   }

   /**
    * Stores the scaled time in ambientVolume and then persists the preferences, so each call
    * writes the file; prefs must be non-null.
    */
   public static void setEntryTime(ClientPreferences prefs, int time) {
      if (prefs == null) {
         prefs.updateSceneBrightness(time);
      }

      prefs.ambientVolume = time * -1616289649;
      ClientPreferences.writePreferencesFile();
   }

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onReset();

   public abstract int lookupLeft(int x, int y);

   /**
    * The range is inclusive at both ends: with rowStarts[row] 10 and rowLengths[row] 5, values 10
    * through 15 match. A row outside the arrays returns false instead of throwing; span must be
    * non-null.
    */
   public static boolean containsValue(RowSpan span, int value, int row) {
      if (span == null) {
         return span.inRow(value, value);
      } else {
         if (row >= 0 && row < span.rowStarts.length) {
            int start = span.rowStarts[row];
            if (value >= start && value <= span.rowLengths[row] + start) {
               return true;
            }
         }

         return false;
      }
   }

   public abstract int lookupRight(int x, int y);

   public abstract void onTick(int value);

   // Replaces <lt>, <gt> and <br> tags with their characters; any other tag is dropped.
   public static String expandTags(String text, byte flag) {
      try {
         StringBuilder builder = new StringBuilder(text.length());
         int segmentStart = 0;
         int tagStart = -1;

         for(int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            // On '<' the preceding text is flushed. A second '<' before any '>' therefore flushes
            // the first as plain text, so "a<<lt>" yields "a<<". If no '>' follows, segmentStart
            // still points at the '<', and the tag text is appended as plain text at the end.
            if ('<' == ch) {
               builder.append(text.substring(segmentStart, i));
               segmentStart = i;
               tagStart = i;
            } else if (ch == '>') {
               // flag must be positive; otherwise any '>' or leftover trailing text raises
               // IllegalStateException, which is wrapped. An empty string still returns "".
               if (flag <= 0) {
                  throw new IllegalStateException();
               }

               if (tagStart != -1) {
                  if (flag <= 0) {
                     throw new IllegalStateException();
                  }

                  // For "a<br>b" the tag is "br", giving "a\nb". An unknown tag such as "<b>" adds
                  // nothing, yet segmentStart still skips past it, so it is dropped.
                  String tag = text.substring(1 + tagStart, i);
                  tagStart = -1;
                  if (tag.equals("lt")) {
                     if (flag <= 0) {
                        throw new IllegalStateException();
                     }

                     builder.append("<");
                  } else if (tag.equals("gt")) {
                     if (flag <= 0) {
                        throw new IllegalStateException();
                     }

                     builder.append(">");
                  } else if (tag.equals("br")) {
                     if (flag <= 0) {
                        throw new IllegalStateException();
                     }

                     builder.append("\n");
                  }

                  segmentStart = i + 1;
               }
            }
         }

         if (segmentStart < text.length()) {
            if (flag <= 0) {
               throw new IllegalStateException();
            }

            builder.append(text.substring(segmentStart, text.length()));
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "iz.ax(" + ')');
      }
   }

   /**
    * resource and its url must be non-null.
    */
   public static String toText(UrlResource resource) {
      return resource.url.toString();
   }

   TextParser() {
   }
}
