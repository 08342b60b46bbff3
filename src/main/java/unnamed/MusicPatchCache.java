/*
 * Only a static slot, null until assigned, with no loading or checking of its own.
 */
package unnamed;

/**
 * Holds the music patches archive, which the music queue loads the patches of its songs from.
 */
public class MusicPatchCache {

	static ResourceLoader2 patches;
}
