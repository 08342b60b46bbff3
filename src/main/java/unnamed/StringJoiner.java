/*
 * Concatenates a range of character sequences into one string, writing "null" for null entries;
 * the instance side only builds its editor, config and key-map parts in the constructor.
 */
package unnamed;

public class StringJoiner {

	KeyMap buffer;
	Bounds3 config;
	public Object[] elements;
	public Object[] values;
	public Object[] extras;
	public TextEditor table;
	public Object[] items;
	/** The credentials a login field's text stands for. */
	EditorContext context;
    static final int DEFAULT_CAPACITY = 512;
	
	StringJoiner() {
		this.table = new TextEditor();
		this.config = new Bounds3();
		this.buffer = new KeyMap();
	}

	public static String concatSequences(CharSequence[] seqs, int from, int count, int nil) {
		try {
			// A count of 0 gives an empty string, and a count of 1 returns that entry's own
			// toString without a builder.
			if(0 == count) {
				if(nil == -727515227) {
					throw new IllegalStateException();
				}

				return "";
			} else if(1 == count) {
				if(nil == -727515227) {
					throw new IllegalStateException();
				}

				CharSequence seq = seqs[from];
				if(seq == null) {
					if(nil == -727515227) {
						throw new IllegalStateException();
					}

					return "null";
				} else {
					return seq.toString();
				}
			} else {
				// A negative count skips both loops and returns an empty string; indexes past the
				// array end throw and are rewrapped by the catch.
				int len = count + from;
				int totalLength = 0;

				// The first pass sizes the builder at 4 per null for "null", otherwise the length;
				// for example, "ab", null, "c" gives 7 and "abnullc".
				for(int i = from; i < len; ++i) {
					CharSequence seq = seqs[i];
					if(null == seq) {
						if(nil == -727515227) {
							throw new IllegalStateException();
						}

						totalLength += 4;
					} else {
						totalLength += seq.length();
					}
				}

				StringBuilder buf = new StringBuilder(totalLength);

				for(int i = from; i < len; ++i) {
					if(nil == -727515227) {
						throw new IllegalStateException();
					}

					CharSequence seq = seqs[i];
					if(null == seq) {
						if(nil == -727515227) {
							throw new IllegalStateException();
						}

						buf.append("null");
					} else {
						buf.append(seq);
					}
				}

				return buf.toString();
			}
		} catch (RuntimeException cause) {
			throw ClientScript.wrapException(cause, "nf.ab(" + ')');
		}
	}

}
