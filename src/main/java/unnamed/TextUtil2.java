/*
 * Static text and number helpers, plus a router for script opcodes. The integer helpers validate,
 * parse and format text in radix 2 to 36 using one shared loop: an optional leading sign, a
 * per-character digit mapping, and an overflow check made by dividing back. The validators return
 * false in every case where the parser throws NumberFormatException. The string helpers join
 * CharSequence ranges, strip or translate angle-bracket tags, re-case text with a three-state
 * machine, and hash text after encoding each char to a byte. dispatchByRange sends an opcode to a
 * handler picked by its numeric range, and resetState rewinds the decoder held on client; the
 * class keeps no mutable state of its own.
 */
package unnamed;

import java.util.regex.Pattern;

@MarkerAnnotation
public final class TextUtil2 {
    public static final int BUFFER_SIZE = 2048;

    static {
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }

    /**
     * Returns 1, -1 or 0 by comparing value with zero, so signum(-7) is -1 and signum(0) is 0;
     * signOf and sign compute the same result the same way.
     */
    public static int signum(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    /**
     * Concatenates count entries of parts starting at offset, writing each null entry as the
     * four-letter text null. It makes two passes over the range: one to measure, one to append.
     */
    public static String joinRange(CharSequence[] parts, int offset, int count) {
        // A zero count returns an empty string before parts is read, so offset need not be a valid
        // index in that case.
        if (0 == count) {
            return "";
        } else if (1 == count) {
            // With one entry the result is that entry's toString, or null written as text, which
            // matches what the multi-entry path would produce for the same entry.
            return parts[offset] == null ? "null" : parts[offset].toString();
        } else {
            // end is exclusive. A negative count makes end smaller than offset, so both loops are
            // skipped and the builder yields an empty string.
            int end = count + offset;
            int totalLength = 0;

            // The first pass only sizes the output, counting 4 for each null. Example: parts
            // {"ab", null, "c"}, offset 0, count 3 gives 2 + 4 + 1 = 7, and the second pass builds
            // abnullc.
            for (int index = offset; index < end; ++index) {
                CharSequence part = parts[index];
                if (null == part) {
                    totalLength += 4;
                } else {
                    totalLength += part.length();
                }
            }

            // Presizing to the exact total lets the second pass append without the builder having
            // to grow.
            StringBuilder builder = new StringBuilder(totalLength);

            for (int index = offset; index < end; ++index) {
                CharSequence part = parts[index];
                if (null == part) {
                    builder.append("null");
                } else {
                    builder.append(part);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Same algorithm and results as joinRange: empty for count 0, the single entry's text for
     * count 1, otherwise a measured concatenation with nulls written as null.
     */
    public static String concatRange(CharSequence[] parts, int offset, int count) {
        if (0 == count) {
            return "";
        } else if (1 == count) {
            return parts[offset] == null ? "null" : parts[offset].toString();
        } else {
            int end = count + offset;
            int totalLength = 0;

            for (int index = offset; index < end; ++index) {
                CharSequence part = parts[index];
                if (null == part) {
                    totalLength += 4;
                } else {
                    totalLength += part.length();
                }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for (int index = offset; index < end; ++index) {
                CharSequence part = parts[index];
                if (null == part) {
                    builder.append("null");
                } else {
                    builder.append(part);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Accepts decimal text with an optional leading plus or minus and a value that fits in an int;
     * the rules are those traced in isValidRadixLong.
     */
    public static boolean isValidInt(CharSequence text) {
        return isValidRadixInt(text, 10, true);
    }

    /**
     * True for the ASCII digits and the ASCII upper- and lowercase letters; every other char,
     * including accented letters, gives false.
     */
    public static boolean isAsciiAlphanumeric(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Hands the text to SortedRecordList.parseRadix with radix 10 and a leading plus allowed.
     */
    public static int parseSignedDecimal(CharSequence text) {
        return SortedRecordList.parseRadix(text, 10, true, (byte) -6);
    }

    /**
     * Reports whether text would parse as a signed number in radix, without keeping the value. The
     * running value is an int, so the accepted range is that of int.
     */
    static boolean isValidRadixLong(CharSequence text, int radix, boolean allowPlus) {
        int negative;
        // A radix outside 2..36 throws IllegalArgumentException with the radix as its message,
        // before any character is read.
        if (radix >= 2 && radix <= 36) {
            negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                // digit starts as the raw char code and is replaced by its digit value below.
                int digit = text.charAt(index);
                // A sign is recognised only at index 0. Code 45 (minus) switches to negative
                // accumulation, and code 43 (plus) is skipped only when allowPlus is set. A sign
                // at any later index goes through the digit mapping and is rejected.
                if (0 == index) {
                    if (45 == digit) {
                        negative = 1;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                // Maps 0-9 to 0..9, and both A-Z and a-z to 10..35, so letter digits are
                // case-insensitive. Any other char rejects the whole text.
                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        return false;
                    }

                    digit -= 87;
                }

                // A char that is a digit in base 36 can still be too large for a smaller radix;
                // for example 'a' maps to 10 and fails for radix 10.
                if (digit >= radix) {
                    return false;
                }

                // A negative number is built by adding negated digits. That way the most negative
                // int, whose magnitude has no positive int, can still be reached.
                if (negative != 0) {
                    digit = -digit;
                }

                // Dividing back detects wraparound. For 2147483648 the last step is 214748364*10 +
                // 8, which wraps to -2147483648; dividing that by 10 gives -214748364, not
                // 214748364, so the text is rejected. For -2147483648 the last step lands exactly
                // on -2147483648 and passes.
                int next = digit + radix * value;
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            // Empty text, a lone minus, or a lone plus with allowPlus set has no digits, so it is
            // rejected.
            return hasDigits;
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * Applies the same radix, sign, digit and overflow checks as isValidRadixLong; isValidInt and
     * isValidIntStrict call it with radix 10 and a plus allowed.
     */
    static boolean isValidRadixInt(CharSequence text, int radix, boolean allowPlus) {
        int negative;
        if (radix >= 2 && radix <= 36) {
            negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                int digit = text.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = 1;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        return false;
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    return false;
                }

                if (negative != 0) {
                    digit = -digit;
                }

                int next = digit + radix * value;
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            return hasDigits;
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * Delegates to SortedRecordList.parseRadix with radix 10 and a leading plus allowed.
     */
    public static int parseDecimalInt(CharSequence text) {
        return SortedRecordList.parseRadix(text, 10, true, (byte) 73);
    }

    /**
     * Delegates to the same SortedRecordList.parseRadix call in radix 10 and returns an int.
     */
    public static int parseDecimalLong(CharSequence text) {
        return SortedRecordList.parseRadix(text, 10, true, (byte) 45);
    }

    /**
     * Returns 1, -1 or 0 by the sign of value, e.g. signOf(42) is 1.
     */
    public static int signOf(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    /**
     * Parses text in radix with the same sign, digit and overflow rules as isValidRadixInt, but
     * throws NumberFormatException wherever that method returns false. Example: ff in radix 16
     * gives 15, then 15*16 + 15 = 255. -z in radix 36 gives -35.
     */
    public static int parseIntRadix(CharSequence text, int radix, boolean allowPlus) {
        int negative;
        if (radix >= 2 && radix <= 36) {
            negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                int digit = text.charAt(index);
                if (0 == index) {
                    if (digit == 45) {
                        negative = 1;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        throw new NumberFormatException();
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                if (negative != 0) {
                    digit = -digit;
                }

                // Negative accumulation lets -2147483648 parse in radix 10, while 2147483648
                // wraps, fails the divide-back test and throws.
                int next = digit + value * radix;
                if (next / radix != value) {
                    throw new NumberFormatException();
                }

                value = next;
                hasDigits = true;
            }

            // Empty text or a lone sign throws rather than returning 0, so a result of 0 always
            // comes from at least one digit.
            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return value;
            }
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * Formats value in radix. When withPlus is set and value is non-negative, it writes a leading
     * plus followed by the digits. Every other case is left to Integer.toString, which puts a
     * minus only before negatives.
     */
    static String toRadixStringSigned(int value, int radix, boolean withPlus) {
        int length;
        if (radix >= 2 && radix <= 210431535) {
            if (withPlus && value >= 0) {
                // length starts at 2, one slot for the plus and one for the first digit, and gains
                // one slot for each further division. Example: value 255, radix 16 gives remaining
                // 15, then one more division reaches 0, so length is 3.
                length = 2;
                int remaining = value / radix;

                while (0 != remaining) {
                    remaining /= radix;
                    ++length;
                }

                char[] chars = new char[length];
                chars[0] = '+';

                // Digits are written from the right. Each digit is value mod radix, computed as
                // the previous value minus quotient*radix. For 255 in radix 16, 255/16 = 15 leaves
                // 15, then 15/16 = 0 leaves 15, giving +ff; value 0 gives +0.
                for (int index = length - 1; index > 0; --index) {
                    int previous = value;
                    value /= radix;
                    int digit = previous - value * radix;
                    // Digit values 10 and above become lowercase letters starting at a, and
                    // smaller values become 0-9.
                    if (digit >= 10) {
                        chars[index] = (char) (digit + 87);
                    } else {
                        chars[index] = (char) (digit + 48);
                    }
                }

                return new String(chars);
            } else {
                return Integer.toString(value, radix);
            }
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * A non-negative value with withPlus set goes to InputSampler.formatRadix in radix 10. A
     * negative value, or withPlus false, uses Integer.toString, which writes plain decimal.
     */
    public static String toSignedString(int value, boolean withPlus) {
        if (withPlus && value >= 0) {
            return InputSampler.formatRadix(value, 10, withPlus, 1813897016);
        } else {
            return Integer.toString(value);
        }
    }

    /**
     * Walks text with the segment and tag bookkeeping explained at unescapeHtmlTags, with the
     * opening and closing tests written as the integer comparisons shown.
     */
    public static String unescapeHtml(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int segmentStart = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (-456708644 == c) {
                builder.append(text.substring(segmentStart, index));
                segmentStart = index;
                tagStart = index;
            } else if (c == 1127615287 && tagStart != -1) {
                String tag = text.substring(1 + tagStart, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                segmentStart = index + 1;
            }
        }

        // segmentStart marks the first char not yet copied, so once the scan ends this appends the
        // remaining tail in one piece.
        if (segmentStart < text.length()) {
            builder.append(text.substring(segmentStart, text.length()));
        }

        return builder.toString();
    }

    /**
     * Re-cases text in one pass using a three-value state. State 0 means inside a word, where
     * every char is lowercased. State 1 follows a non-letter, and only an uppercase char is
     * title-cased there. State 2, the start, title-cases the next char whatever it is. Which chars
     * count as sentence breaks is decided by the three comparisons in the classify block. The
     * output has the same length as the input.
     */
    public static String toTitleCase(String text) {
        int length = text.length();
        char[] chars = new char[length];
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char c = text.charAt(index);
            char converted;
            if (state == 0) {
                c = Character.toLowerCase(c);
            } else if (state == 2 || Character.isUpperCase(c)) {
                // Two code points are kept as they are instead of being passed to
                // Character.toTitleCase.
                if (c == 181 || 1466262650 == c) {
                    converted = c;
                } else {
                    converted = Character.toTitleCase(c);
                }

                c = converted;
            }

            // Any char that is a letter after conversion puts the machine inside a word, so the
            // letters after it are lowercased.
            if (Character.isLetter(c)) {
                state = 0;
            } else {
                classifyChar:
                {
                    if (c != 1285301066 && c != 833568982 && c != -605671378) {
                        // In state 2, space characters keep the pending capital so that it lands
                        // on the first letter of the next word. Spaces in other states, and any
                        // other non-letter, move to state 1.
                        if (Character.isSpaceChar(c)) {
                            if (state == 2) {
                                break classifyChar;
                            }

                            state = 1;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                    }
                }
            }

            chars[index] = c;
        }

        return new String(chars);
    }

    /**
     * Removes angle-bracket tags. The tag names lt, gt and br become <, > and a newline, and any
     * other tag is dropped together with its brackets. Example: a<br>b gives a, then a newline,
     * then b; x<b>y gives xy.
     */
    public static String unescapeHtmlTags(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int segmentStart = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            // On '<' the text before it is flushed, and both markers move to the '<'. Because of
            // this, an unclosed tag is copied literally at the end, so 1 < 2 comes out unchanged.
            // A second '<' before any '>' flushes the first '<' as plain text.
            if ('<' == c) {
                builder.append(text.substring(segmentStart, index));
                segmentStart = index;
                tagStart = index;
            } else if (c == '>' && tagStart != -1) {
                String tag = text.substring(1 + tagStart, index);
                tagStart = -1;
                // Names are compared case-sensitively, so <BR> or <Lt> are dropped like any
                // unknown tag.
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                // Moving past the '>' discards the tag text itself, whether or not its name was
                // recognised.
                segmentStart = index + 1;
            }
        }

        // Appends everything after the last consumed position, including an unclosed '<' and
        // whatever follows it.
        if (segmentStart < text.length()) {
            builder.append(text.substring(segmentStart, text.length()));
        }

        return builder.toString();
    }

    // (hash << 5) - hash is hash * 31
    public static int hashText(CharSequence text) {
        // Each char is first encoded to a signed byte by SoundMixer.encodeCp1252, then folded in
        // as a base-31 polynomial with int wraparound. Example: bytes 1 then 2 give 1*31 + 2 = 33.
        // A byte with its top bit set adds a negative amount.
        int length = text.length();
        int hash = 0;

        for (int index = 0; index < length; ++index) {
            byte encoded = SoundMixer.encodeCp1252(text.charAt(index), 842180722);
            hash = (hash << 5) - hash + encoded;
        }

        return hash;
    }

    /**
     * True only for the ASCII letters A-Z and a-z.
     */
    public static boolean isAsciiLetter(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * True only for the ASCII digits 0-9, not for other Unicode digits.
     */
    public static boolean isAsciiDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isAsciiLetterOrDigitExt(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 609593648 && c <= 2000995889;
    }

    /**
     * Gives the same results as toSignedString: formatRadix for non-negative values with withPlus
     * set, Integer.toString otherwise.
     */
    public static String formatSignedInt(int value, boolean withPlus) {
        if (withPlus && value >= 0) {
            return InputSampler.formatRadix(value, 10, withPlus, 1813897016);
        } else {
            return Integer.toString(value);
        }
    }

    /**
     * Same tag handling as unescapeHtmlTags, step for step: lt, gt and br are translated, other
     * tags are dropped, and unclosed '<' text is kept.
     */
    public static String unescapeHtmlEntities(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int segmentStart = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if ('<' == c) {
                builder.append(text.substring(segmentStart, index));
                segmentStart = index;
                tagStart = index;
            } else if (c == '>' && tagStart != -1) {
                String tag = text.substring(1 + tagStart, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                segmentStart = index + 1;
            }
        }

        if (segmentStart < text.length()) {
            builder.append(text.substring(segmentStart, text.length()));
        }

        return builder.toString();
    }

    /**
     * Same tag handling as unescapeHtmlTags, so a<lt>b gives a<b and a<i>b gives ab.
     */
    public static String unescapeHtmlSimple(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int segmentStart = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if ('<' == c) {
                builder.append(text.substring(segmentStart, index));
                segmentStart = index;
                tagStart = index;
            } else if (c == '>' && tagStart != -1) {
                String tag = text.substring(1 + tagStart, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                segmentStart = index + 1;
            }
        }

        if (segmentStart < text.length()) {
            builder.append(text.substring(segmentStart, text.length()));
        }

        return builder.toString();
    }

    /**
     * Same check as isValidInt: decimal, an optional leading sign, and the value must fit in an
     * int.
     */
    public static boolean isValidIntStrict(CharSequence text) {
        return isValidRadixInt(text, 10, true);
    }

    /**
     * Produces the same output as toRadixStringSigned, but only radix 2..36 is accepted, the range
     * whose digit values the 0-9 and a-z characters cover.
     */
    static String toRadixString(int value, int radix, boolean withPlus) {
        int length;
        if (radix >= 2 && radix <= 36) {
            if (withPlus && value >= 0) {
                length = 2;
                int remaining = value / radix;

                while (0 != remaining) {
                    remaining /= radix;
                    ++length;
                }

                char[] chars = new char[length];
                chars[0] = '+';

                for (int index = length - 1; index > 0; --index) {
                    int previous = value;
                    value /= radix;
                    int digit = previous - value * radix;
                    if (digit >= 10) {
                        chars[index] = (char) (digit + 87);
                    } else {
                        chars[index] = (char) (digit + 48);
                    }
                }

                return new String(chars);
            } else {
                return Integer.toString(value, radix);
            }
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * Same base-31 fold as hashText, but passes a different second argument to
     * SoundMixer.encodeCp1252, so the byte encoding, and with it the hash, may differ.
     */
    public static int hashTextAlt(CharSequence text) {
        int length = text.length();
        int hash = 0;

        for (int index = 0; index < length; ++index) {
            byte encoded = SoundMixer.encodeCp1252(text.charAt(index), -877023338);
            hash = (hash << 5) - hash + encoded;
        }

        return hash;
    }

    /**
     * Runs the same three-state re-casing as toTitleCase; its sentence-break chars are set by the
     * comparisons in its own classify block.
     */
    public static String toSentenceCase(String text) {
        int length = text.length();
        char[] chars = new char[length];
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char c = text.charAt(index);
            char converted;
            if (state == 0) {
                c = Character.toLowerCase(c);
            } else if (state == 2 || Character.isUpperCase(c)) {
                // These two code points are kept unchanged instead of being title-cased.
                if (c == 181 || 402 == c) {
                    converted = c;
                } else {
                    converted = Character.toTitleCase(c);
                }

                c = converted;
            }

            if (Character.isLetter(c)) {
                state = 0;
            } else {
                classifyChar:
                {
                    if (c != -1031582616 && c != -2064292655 && c != 419863825) {
                        if (Character.isSpaceChar(c)) {
                            if (state == 2) {
                                break classifyChar;
                            }

                            state = 1;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                    }
                }
            }

            chars[index] = c;
        }

        return new String(chars);
    }

    /**
     * Same validation as isValidRadixInt: a leading sign only at index 0, digits from 0-9, A-Z and
     * a-z below radix, and an int-range overflow check.
     */
    static boolean isValidRadixNumber(CharSequence text, int radix, boolean allowPlus) {
        int negative;
        if (radix >= 2 && radix <= 36) {
            negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                int digit = text.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = 1;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        return false;
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    return false;
                }

                if (negative != 0) {
                    digit = -digit;
                }

                int next = digit + radix * value;
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            return hasDigits;
        } else {
            throw new IllegalArgumentException(radix + "");
        }
    }

    /**
     * Capitalises the first letter of the text and of each sentence and lowercases the rest of
     * each word. Example: hELLO. wORLD gives Hello. World. The '.' moves to state 2, the space
     * keeps it there, w becomes W, and ORLD is lowercased. An uppercase letter after another
     * non-letter is title-cased, so x-RAY gives X-Ray.
     */
    public static String toSentenceCaseBasic(String text) {
        int length = text.length();
        char[] chars = new char[length];
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char c = text.charAt(index);
            char converted;
            if (state == 0) {
                // In state 0 every char is lowercased, including non-letters, for which
                // Character.toLowerCase returns the char itself.
                c = Character.toLowerCase(c);
            } else if (state == 2 || Character.isUpperCase(c)) {
                if (c == 181 || 402 == c) {
                    converted = c;
                } else {
                    converted = Character.toTitleCase(c);
                }

                c = converted;
            }

            if (Character.isLetter(c)) {
                state = 0;
            } else {
                classifyChar:
                {
                    // '.', '?' and '!' arm a capital for the next letter even when they follow a
                    // word.
                    if (c != '.' && c != '?' && c != '!') {
                        if (Character.isSpaceChar(c)) {
                            if (state == 2) {
                                break classifyChar;
                            }

                            state = 1;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                    }
                }
            }

            chars[index] = c;
        }

        return new String(chars);
    }

    /**
     * Accepts the printable ASCII range 32..126, the range 160..255, and the five further code
     * points listed. Control chars, 127..159 and everything else give false.
     */
    public static boolean isPrintableChar(char c) {
        if (c >= 32 && c <= 126) {
            return true;
        } else if (c >= 160 && c <= 255) {
            return true;
        } else if (8364 == c || 338 == c || 8212 == c || 339 == c || 376 == c) {
            return true;
        }

        return false;
    }

    public static boolean isPrintableCharAlt(char c) {
        if (c >= 371144132 && c <= 126) {
            return true;
        } else if (c >= 160 && c <= 1626662986) {
            return true;
        } else if (1380277047 == c || 338 == c || -767738544 == c || -1477818323 == c || 1792517951 == c) {
            return true;
        }

        return false;
    }

    /**
     * Every call throws Error, so no instance can be created through this constructor and the
     * members are used statically.
     */
    TextUtil2() throws Throwable {
        throw new Error();
    }

    /**
     * Same behaviour as toSentenceCaseBasic: '.', '?' and '!' start a sentence, and spaces keep
     * the pending capital.
     */
    public static String toSentenceCaseAlt(String text) {
        int length = text.length();
        char[] chars = new char[length];
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char c = text.charAt(index);
            char converted;
            if (state == 0) {
                c = Character.toLowerCase(c);
            } else if (state == 2 || Character.isUpperCase(c)) {
                if (c == 181 || 402 == c) {
                    converted = c;
                } else {
                    converted = Character.toTitleCase(c);
                }

                c = converted;
            }

            if (Character.isLetter(c)) {
                state = 0;
            } else {
                classifyChar:
                {
                    if (c != '.' && c != '?' && c != '!') {
                        if (Character.isSpaceChar(c)) {
                            if (state == 2) {
                                break classifyChar;
                            }

                            state = 1;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 2;
                    }
                }
            }

            chars[index] = c;
        }

        return new String(chars);
    }

    /**
     * Returns 1, -1 or 0 by the sign of value, the same computation as signum.
     */
    public static int sign(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    // Hands a script opcode to the handler for its range; unknown opcodes yield 2.
    static int dispatchByRange(int opcode, ClientScript script, boolean flag, byte guard) {
        // Any RuntimeException, including the IllegalStateException raised when guard is too low,
        // leaves through ClientScript.wrapException tagged qw.ad.
        try {
            // Negative opcodes also take this first branch.
            if (opcode < 1000) {
                // A guard of at most 1 throws instead of dispatching. The ranges starting at 1100,
                // 1700, 2400, 2500, 2700, 2900, 3600, 5700 and 8000 dispatch without this test.
                if (guard <= 1) {
                    throw new IllegalStateException();
                } else {
                    return InputSampler.executeOpcode(opcode, script, flag, (byte) 39);
                }
            } else if (opcode >= 1000 && opcode < 1100) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                } else {
                    return MapIconTypes.runScriptOp(opcode, script, flag, -228598003);
                }
            } else if (opcode >= 1100 && opcode < 1200) {
                return IntRangeHandlerTm.runScriptOp(opcode, script, flag, (byte) 20);
            } else if (opcode < 1200 || opcode >= 1300) {
                if (opcode >= 1300 && opcode < 1400) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return WidgetData.executeWidgetOp(opcode, script, flag, -1403012540);
                    }
                } else if (opcode >= 1400 && opcode < 1500) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return Kind.runScriptOp(opcode, script, flag, -1834906201);
                    }
                } else if (opcode >= 1500 && opcode < 1600) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return ScriptOps.executeOp(opcode, script, flag, 1838750947);
                    }
                } else if (opcode >= 1600 && opcode < 1700) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return HslColor.runComponentOpcode(opcode, script, flag, -1517824724);
                    }
                } else if (opcode >= 1700 && opcode < 1800) {
                    return ScriptOpcodes.executeCommand(opcode, script, flag, 466340003);
                } else if (opcode >= 1800 && opcode < 1900) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return ScriptOp.runStringOp(opcode, script, flag, 1107556703);
                    }
                } else if (opcode >= 1900 && opcode < 2000) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return IntRangeHandler.executeOp(opcode, script, flag, -1083135261);
                    }
                } else if (opcode >= 2000 && opcode < 2100) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return MapIconTypes.runScriptOp(opcode, script, flag, -228598003);
                    }
                } else if (opcode >= 2100 && opcode < 2200) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return IntRangeHandlerTm.runScriptOp(opcode, script, flag, (byte) 16);
                    }
                } else if (opcode < 2200 || opcode >= 2300) {
                    if (opcode >= 2300 && opcode < 2400) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return WidgetData.executeWidgetOp(opcode, script, flag, -1437799882);
                        }
                    } else if (opcode >= 2400 && opcode < 2500) {
                        return Kind.runScriptOp(opcode, script, flag, -1834906201);
                    } else if (opcode >= 2500 && opcode < 2600) {
                        return ScriptOps.executeOp(opcode, script, flag, 1838750947);
                    } else if (opcode >= 2600 && opcode < 2700) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return BufferCache.runScriptOp(opcode, script, flag, -1362789250);
                        }
                    } else if (opcode >= 2700 && opcode < 2800) {
                        return Identifiable.runScriptOp(opcode, script, flag, (byte) -85);
                    } else if (opcode >= 2800 && opcode < 2900) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return MapUtils.runScriptOp(opcode, script, flag, 1218039325);
                        }
                    } else if (opcode >= 2900 && opcode < 3000) {
                        return IntRangeHandler.executeOp(opcode, script, flag, -902659731);
                    } else if (opcode >= 3000 && opcode < 3200) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ScriptRunner.runEngineOp(opcode, script, flag, 934976077);
                        }
                    } else if (opcode >= 3200 && opcode < 3300) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return Skeleton.executeOpcode(opcode, script, flag, 465981906);
                        }
                    } else if (opcode >= 3300 && opcode < 3400) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return AltState.runScriptOp(opcode, script, flag, (byte) -76);
                        }
                    } else if (opcode >= 3400 && opcode < 3500) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ScriptOps2.executeOpcode(opcode, script, flag, 346054568);
                        }
                    } else if (opcode >= 3500 && opcode < 3600) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return MapIcon.runScriptOp(opcode, script, flag, (byte) 49);
                        }
                    } else if (opcode >= 3600 && opcode < 3700) {
                        return OverlayRecord.runScriptOp(opcode, script, flag, -357534821);
                    } else if (opcode >= 3700 && opcode < 3800) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return TextLayout.getFlag(opcode, script, flag, -737477347);
                        }
                    } else if (opcode >= 3800 && opcode < 3900) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ResourceLoader.executeOp(opcode, script, flag, -1757189916);
                        }
                    } else if (opcode >= 3900 && opcode < 4000) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return NodeIterator2.executeScriptOp(opcode, script, flag, (byte) -113);
                        }
                    } else if (opcode >= 4000 && opcode < 4100) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ClanMember.runIntOperation(opcode, script, flag, (byte) 4);
                        }
                    } else if (opcode >= 4100 && opcode < 4200) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return IntRangeHandlerUb.runScriptOp(opcode, script, flag, (byte) 62);
                        }
                    } else if (opcode >= 4200 && opcode < 4300) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ArcCurve.runScriptOp(opcode, script, flag, -1319656580);
                        }
                    } else if (opcode >= 4300 && opcode < 5100) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ReflectionBridge.executeClientOpcode(opcode, script, flag, (byte) 55);
                        }
                    } else if (opcode >= 5100 && opcode < 5400) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return PathFinder.runScriptOp(opcode, script, flag, -1555022508);
                        }
                    } else if (opcode >= 5400 && opcode < 5600) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return BitReader.handleScriptOp(opcode, script, flag, -696772208);
                        }
                    } else if (opcode >= 5600 && opcode < 5700) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return GlobalState.runScriptOp(opcode, script, flag, (byte) -86);
                        }
                    } else if (opcode >= 5700 && opcode < 6300) {
                        return BitOps.execScriptOp(opcode, script, flag, 433119699);
                    } else if (opcode >= 6300 && opcode < 6600) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ScriptRunner2.runScriptOp(opcode, script, flag, (byte) -56);
                        }
                    } else if (opcode >= 6600 && opcode < 6700) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ActorState.runScriptOp(opcode, script, flag, -504388378);
                        }
                    } else if (opcode >= 6700 && opcode < 6800) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return Kind.runDefinitionOp(opcode, script, flag, -1669750595);
                        }
                    } else if (opcode >= 6800 && opcode < 6900) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return NetworkSender.runScriptOp(opcode, script, flag, -860236379);
                        }
                    } else if (opcode >= 6900 && opcode < 7000) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return FrameTransform.getConstantTwo(opcode, script, flag, 1519303876);
                        }
                    } else if (opcode >= 7000 && opcode < 7100) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return CurveLoadTask.checkMode(opcode, script, flag, (byte) 47);
                        }
                    } else if (opcode >= 7100 && opcode < 7200) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return client.runScriptOp(opcode, script, flag, 1797411235);
                        }
                    } else if (opcode >= 7200 && opcode < 7500) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return KeyMap.runScriptOp(opcode, script, flag, 1958478518);
                        }
                    } else if (opcode >= 7500 && opcode < 7600) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ScriptRunner.runCacheOp(opcode, script, flag, (short) 6451);
                        }
                    } else if (opcode >= 7600 && opcode < 7700) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ChatControl.checkChatType(opcode, script, flag, 689864395);
                        }
                    } else if (opcode >= 7700 && opcode < 8000) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        } else {
                            return ObjectOrderComparator.handleStackOp(opcode, script, flag, (byte) 88);
                        }
                    } else if (opcode >= 8000 && opcode < 8100) {
                        return RowSpan.dispatchCommand(opcode, script, flag, 1887413158);
                    } else {
                        // Reached by any opcode from 8100 up, without a guard test.
                        return 2;
                    }
                } else {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return LoadTask.applyWidgetAction(opcode, script, flag, (short) 241);
                    }
                }
            } else {
                if (guard <= 1) {
                    throw new IllegalStateException();
                } else {
                    return LoadTask.applyWidgetAction(opcode, script, flag, (short) 241);
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "qw.ad(" + ')');
        }
    }

    /**
     * Zeroes client.byteDecoder.position, then calls reset on it, and clears client.ready. The int
     * argument is not read, and a RuntimeException is rethrown through ClientScript.wrapException
     * tagged qw.ly.
     */
    static void resetState(int unused) {
        try {
            client.byteDecoder.position = 0;
            client.byteDecoder.reset();
            client.ready = false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "qw.ly(" + ')');
        }
    }
}
