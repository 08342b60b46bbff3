/*
 * Lists each zone update kind as a plain constant that carries no fields or behaviour of its own.
 */
package unnamed;

/**
 * The kinds of zone update the server sends for the tiles of one chunk: ground items, locations,
 * projectiles, map animations and area sounds. PlayerList.handleServerPacket applies one.
 */
public enum ClientMode {
	OBJ_ADD,
	OBJ_DEL,
	OBJ_COUNT,
	OBJ_REVEAL,
	OBJ_UPDATE,
	OBJ_EDIT,
	LOC_ADD,
	LOC_DEL,
	LOC_ANIM,
	LOC_MERGE,
	MAP_ANIM,
	PROJECTILE,
	SOUND_AREA;
}
