package unnamed;

public class DisplayName implements Comparable {

    String rawValue;

    public int normalizedHash() {
        if (normalized == null) {
            return 0;
        }
        return normalized.hashCode();
    }

    // Trims space-like characters and maps the remaining allowed characters to a lowercase, accent-free form.
    public DisplayName(String rawInput, ResultKind kind) {
        this.rawValue = rawInput;
        String processed;
        if (null == rawInput) {
            processed = null;
        } else {
            int start = 0;
            int end = rawInput.length();
            while (start < end && SoundMixer.isSpaceLike(rawInput.charAt(start), 1948662373)) {
                start++;
            }
            while (end > start && SoundMixer.isSpaceLike(rawInput.charAt(end - 1), 1854349745)) {
                end--;
            }
            int effectiveLength = end - start;
            if (effectiveLength >= 1 && effectiveLength <= BaseModelNode.getRenderType(kind, (byte) -18)) {
                StringBuilder sb = new StringBuilder(effectiveLength);
                for (int pos = start; pos < end; pos++) {
                    char ch = rawInput.charAt(pos);
                    boolean allowed;
                    if (Character.isISOControl(ch)) {
                        allowed = false;
                    } else if (!WebLauncher.isAlphanumeric(ch, -279709401)) {
                        allowed = false;
                        char[] primary = CharTables.PRIMARY_CHARS;
                        for (int k = 0; k < primary.length; k++) {
                            if (primary[k] == ch) {
                                allowed = true;
                                break;
                            }
                        }
                        if (!allowed) {
                            char[] secondary = CharTables.SECONDARY_CHARS;
                            for (int k = 0; k < secondary.length; k++) {
                                if (secondary[k] == ch) {
                                    allowed = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        allowed = true;
                    }
                    if (allowed) {
                        char finalChar;
                        switch (ch) {
                            case ' ':
                            case 160:
                            case '-':
                            case '_':
                                finalChar = '_';
                                break;
                            case 'À':
                            case 'Á':
                            case 'Â':
                            case 'Ã':
                            case 'Ä':
                            case 'à':
                            case 'á':
                            case 'â':
                            case 'ã':
                            case 'ä':
                                finalChar = 'a';
                                break;
                            case 'Ç':
                            case 'ç':
                                finalChar = 'c';
                                break;
                            case 'È':
                            case 'É':
                            case 'Ê':
                            case 'Ë':
                            case 'è':
                            case 'é':
                            case 'ê':
                            case 'ë':
                                finalChar = 'e';
                                break;
                            case 'Í':
                            case 'Î':
                            case 'Ï':
                            case 'í':
                            case 'î':
                            case 'ï':
                                finalChar = 'i';
                                break;
                            case 'Ñ':
                            case 'ñ':
                                finalChar = 'n';
                                break;
                            case 'Ò':
                            case 'Ó':
                            case 'Ô':
                            case 'Õ':
                            case 'Ö':
                            case 'ò':
                            case 'ó':
                            case 'ô':
                            case 'õ':
                            case 'ö':
                                finalChar = 'o';
                                break;
                            case 'Ù':
                            case 'Ú':
                            case 'Û':
                            case 'Ü':
                            case 'ù':
                            case 'ú':
                            case 'û':
                            case 'ü':
                                finalChar = 'u';
                                break;
                            case 'ß':
                                finalChar = 'b';
                                break;
                            case 'ÿ':
                            case 'Ÿ':
                                finalChar = 'y';
                                break;
                            case '#':
                            case '[':
                            case ']':
                                finalChar = ch;
                                break;
                            default:
                                finalChar = Character.toLowerCase(ch);
                                break;
                        }
                        if ('\u0000' != finalChar) {
                            sb.append(finalChar);
                        }
                    }
                }
                if (sb.length() == 0) {
                    processed = null;
                } else {
                    processed = sb.toString();
                }
            } else {
                processed = null;
            }
        }
        this.normalized = processed;
    }

    String normalized;

    public String getNormalized(byte dummy) {
        try {
            return this.normalized;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ay(" + ')');
        }
    }

    public String getNormalizedValue() {
        return this.normalized;
    }

    public String getNormalizedName() {
        return this.normalized;
    }

    public static void setKey(Holder holder, LinkedNodeList key) {
        if (holder == null) {
            holder.hasNext();
        }
        holder.list = key;
        holder.resetCursor();
    }

    @Override
    public boolean equals(Object other) {
        try {
            if (!(other instanceof DisplayName)) {
                return false;
            } else {
                DisplayName wrapper = (DisplayName) other;
                if (null == normalized) {
                    return wrapper.normalized == null;
                } else if (wrapper.normalized == null) {
                    return false;
                } else if (this.hashCode() != wrapper.hashCode()) {
                    return false;
                } else {
                    return this.normalized.equals(wrapper.normalized);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.equals(" + ')');
        }
    }

    @Override
    public int hashCode() {
        try {
            return this.normalized == null ? 0 : this.normalized.hashCode();
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.hashCode(" + ')');
        }
    }

    public boolean isSet() {
        return this.normalized != null;
    }

    public int compareNormalized(DisplayName other, int dummy) {
        try {
            if (null == this.normalized) {
                if (null == other.normalized) {
                    if (dummy <= 300364553) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    return 1;
                }
            } else {
                return other.normalized == null ? -1 : this.normalized.compareTo(other.normalized);
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ah(" + ')');
        }
    }

    @Override
    public int compareTo(Object other) {
        try {
            return this.compareNormalized((DisplayName) other, 542516427);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.compareTo(" + ')');
        }
    }

    public DisplayName(String rawInput) {
        this.rawValue = rawInput;
        ResultKind kind = ResultKind.DEFAULT;
        String processed;
        if (rawInput == null) {
            processed = null;
        } else {
            int start = 0;
            int end = rawInput.length();
            while (start < end && SoundMixer.isSpaceLike(rawInput.charAt(start), 1975720795)) {
                start++;
            }
            while (end > start && SoundMixer.isSpaceLike(rawInput.charAt(end - 1), 1980641600)) {
                end--;
            }
            int effectiveLength = end - start;
            if (effectiveLength >= 1 && effectiveLength <= BaseModelNode.getRenderType(kind, (byte) -43)) {
                StringBuilder sb = new StringBuilder(effectiveLength);
                for (int pos = start; pos < end; pos++) {
                    char ch = rawInput.charAt(pos);
                    boolean allowed;
                    if (Character.isISOControl(ch)) {
                        allowed = false;
                    } else if (!WebLauncher.isAlphanumeric(ch, -1911976188)) {
                        allowed = false;
                        char[] primary = CharTables.PRIMARY_CHARS;
                        for (int k = 0; k < primary.length; k++) {
                            if (ch == primary[k]) {
                                allowed = true;
                                break;
                            }
                        }
                        if (!allowed) {
                            char[] secondary = CharTables.SECONDARY_CHARS;
                            for (int k = 0; k < secondary.length; k++) {
                                if (secondary[k] == ch) {
                                    allowed = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        allowed = true;
                    }
                    if (allowed) {
                        char finalChar;
                        switch (ch) {
                            case ' ':
                            case 160:
                            case '-':
                            case '_':
                                finalChar = '_';
                                break;
                            case 'À':
                            case 'Á':
                            case 'Â':
                            case 'Ã':
                            case 'Ä':
                            case 'à':
                            case 'á':
                            case 'â':
                            case 'ã':
                            case 'ä':
                                finalChar = 'a';
                                break;
                            case 'Ç':
                            case 'ç':
                                finalChar = 'c';
                                break;
                            case 'È':
                            case 'É':
                            case 'Ê':
                            case 'Ë':
                            case 'è':
                            case 'é':
                            case 'ê':
                            case 'ë':
                                finalChar = 'e';
                                break;
                            case 'Í':
                            case 'Î':
                            case 'Ï':
                            case 'í':
                            case 'î':
                            case 'ï':
                                finalChar = 'i';
                                break;
                            case 'Ñ':
                            case 'ñ':
                                finalChar = 'n';
                                break;
                            case 'Ò':
                            case 'Ó':
                            case 'Ô':
                            case 'Õ':
                            case 'Ö':
                            case 'ò':
                            case 'ó':
                            case 'ô':
                            case 'õ':
                            case 'ö':
                                finalChar = 'o';
                                break;
                            case 'Ù':
                            case 'Ú':
                            case 'Û':
                            case 'Ü':
                            case 'ù':
                            case 'ú':
                            case 'û':
                            case 'ü':
                                finalChar = 'u';
                                break;
                            case 'ß':
                                finalChar = 'b';
                                break;
                            case 'ÿ':
                            case 'Ÿ':
                                finalChar = 'y';
                                break;
                            case '#':
                            case '[':
                            case ']':
                                finalChar = ch;
                                break;
                            default:
                                finalChar = Character.toLowerCase(ch);
                                break;
                        }
                        if ('\u0000' != finalChar) {
                            sb.append(finalChar);
                        }
                    }
                }
                if (sb.length() == 0) {
                    processed = null;
                } else {
                    processed = sb.toString();
                }
            } else {
                processed = null;
            }
        }
        this.normalized = processed;
    }

    public boolean matches(Object o) {
        if (o instanceof DisplayName) {
            DisplayName other = (DisplayName) o;
            if (normalized == null) {
                return other.normalized == null;
            } else if (other.normalized == null) {
                return false;
            } else if (hashCode() != other.hashCode()) {
                return false;
            } else {
                return normalized.equals(other.normalized);
            }
        }
        return false;
    }

    public int compareWith(Object o) {
        return this.compareNormalized((DisplayName) o, 1172520245);
    }

    public static String rawTextOf(DisplayName name, int dummy) {
        if (name == null) {
            return name.getNormalizedKey(dummy);
        }
        try {
            return name.rawValue;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ab(" + ')');
        }
    }

    public static boolean isPositive(PlayerInfo player) {
        return 504337945 * player.world > 0;
    }

    @Override
    public String toString() {
        try {
            return rawTextOf(this, 199305763);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.toString(" + ')');
        }
    }

    public int hashValue() {
        return this.normalized == null ? 0 : this.normalized.hashCode();
    }

    public String toRawString() {
        return rawTextOf(this, 357684228);
    }

    public int compareValue(DisplayName other) {
        return null == this.normalized ? (null == other.normalized ? 0 : 1) : (other.normalized == null ? -1 : this.normalized.compareTo(other.normalized));
    }

    public String getRaw() {
        return rawValue;
    }

    public static int hashOf(DisplayName name) {
        return name.normalized == null ? 0 : name.normalized.hashCode();
    }

    public int hashNormalized() {
        return this.normalized == null ? 0 : this.normalized.hashCode();
    }

    public boolean isNormalized() {
        return this.normalized != null;
    }

    public boolean hasValue() {
        return this.normalized != null;
    }

    public int compareKeys(DisplayName other) {
        return null == this.normalized ? (null == other.normalized ? 0 : 1) : (other.normalized == null ? -1 : this.normalized.compareTo(other.normalized));
    }

    public String getOriginal() {
        return rawValue;
    }

    public static boolean hasRawOf(DisplayName name, int dummy) {
        if (name == null) {
            return name.hasRaw(dummy);
        }
        try {
            if (name.normalized != null) {
                if (dummy != 272352005) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ad(" + ')');
        }
    }

    public static ScriptObject getHolder(KeyHandler keyHandler) {
        return keyHandler.target;
    }

    public String getNormalizedKey(int dummy) {
        try {
            return this.normalized;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ab(" + ')');
        }
    }

    public boolean hasRaw(int dummy) {
        try {
            if (this.rawValue != null) {
                if (dummy != 272352005) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wm.ad(" + ')');
        }
    }
}
