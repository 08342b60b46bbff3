/*
 * Loads the preferences once, when the class is first used, and keeps the result in current for
 * every later reader.
 */
package unnamed;

/**
 * Holds the client's preferences. They are read from the preferences file the first time they are
 * needed, and ClientPreferences.writePreferencesFile writes them back after each change.
 */
public class ClientSettings {

	static ClientPreferences current = read();

	/** Reads the preferences file; a missing or unreadable file gives the defaults. */
	static ClientPreferences read() {
		byte[] data = null;
		RandomAccessStore file = null;
		try {
			file = EntryComparator.openPreferences("", AttackOption.environment.directoryName, true, (byte) -66);
			int length = (int) file.getLength();
			// An empty file leaves data null, so it gives the defaults just as a missing file
			// does.
			if (length > 0) {
				data = new byte[length];
				file.readFully(data, 0, length);
			}
		} catch (Exception e) {
			data = null;
		}
		// Closing has its own try so that a failed close keeps the data already read.
		try {
			if (file != null) {
				RandomAccessStore.closeFileOf(file, false, (byte) -1);
			}
		} catch (Exception e) {
		}
		return new ClientPreferences(data == null ? null : new ByteBuffer2(data));
	}
}
