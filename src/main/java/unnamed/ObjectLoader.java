/*
 * loadItem checks Actions.primary first, then decodes file id of group 6 through
 * TilePacketHandler.drain and caches the result. The archives and list are shared slots only.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Loads loc definitions, and holds the music archives and synthesizer list that
 * PlayerList.initStatics hands over.
 */
public class ObjectLoader {
	static Archive configArchive;
	static Archive spriteArchive;
	static ArrayList loadedEntries;

	/**
	 * The loc definition for id from file id of config group 6. A missing file gives a
	 * definition with the defaults, which is cached like the others.
	 */
	static Actions loadItem(int id, int guard) {
		Actions loc = (Actions) ResamplingSoundStream.lookupCache(Actions.primary, id);
		if (loc != null) {
			return loc;
		}
		byte[] data = Archive.getFile(ActionArchive.archive, 6, id, 0);
		loc = new Actions();
		loc.id = id * -487672207;
		if (data != null) {
			TilePacketHandler.drain(loc, new ByteBuffer2(data));
		}
		// postDecode runs whether or not data was found, so a default loc is finished like a
		// decoded one.
		loc.postDecode();
		Actions.primary.put(loc, id);
		return loc;
	}
}
