// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The instance: a copy of the view around the login's tile, turned a quarter clockwise, that the
 * client builds from copied, rotated chunks (client.REBUILD_REGION, MapLoader2.loadMapRegions with
 * its dynamic flag) OFFSET tiles east of that view. The spawn's map holds a fence and a portal
 * (LOCS, in the maps' loc files, so that the instance copies them too); the portal's option takes
 * the player in, to the turned image of its tile, and the option of the portal's copy brings it
 * back out to the tile the copy stands for, each logged. In either place the session walks the
 * player round the fence and the portal (step), as the client's path finder does.
 */
final class InstanceService {

	/** The dynamic rebuild, by the code of the client's Token table (client.REBUILD_REGION). */
	static final int REBUILD_REGION = 5;

	/** A loc's option 1 (PacketType 4): the loc's id, its x and y, shorts, and a mode byte. */
	static final int LOC_OPTION = 4;

	/** The locs, each id also its model's: a piece of fence, a wall on one side of its tile, and the portal, two tiles wide. */
	static final int FENCE = 80;

	static final int PORTAL = 81;

	static final int PORTAL_WIDTH = 2;

	/** Loc types (OverlayApplier.addLoc): a straight wall and a standing loc. */
	static final int WALL = 0;

	static final int STANDING = 10;

	static final int FENCE_COLOUR = 0 << 10 | 0 << 7 | 100;

	static final int PORTAL_COLOUR = 50 << 10 | 6 << 7 | 50;

	/**
	 * The locs of the spawn's map: id, x and y from the spawn tile, type and orientation (a wall's
	 * side: 0 west, 1 north, 2 east, 3 south). The portal stands south-east of the spawn; the fence
	 * runs along the north side of a row north of it and down the east side of a column at its east end.
	 * The pillar of PlaceholderTextures stands inside the fence's corner.
	 */
	static final int[][] LOCS = layout();

	/** How far east of the view the instance lies, in tiles; a whole number of regions. */
	static final int OFFSET = 3200;

	/** The view's size in tiles, and its highest tile. */
	static final int SIZE = 104;

	static final int LAST = SIZE - 1;

	final GameSession session;

	/** Whether the player is in the instance. */
	private boolean inside;

	InstanceService(GameSession session) {
		this.session = session;
	}

	boolean inside() {
		return this.inside;
	}

	static int[][] layout() {
		List<int[]> locs = new ArrayList<>();
		locs.add(new int[] { PORTAL, 3, -3, STANDING, 0 });
		for (int x = -1; x <= 5; x++) {
			locs.add(new int[] { FENCE, x, 6, WALL, 1 });
		}

		for (int y = 3; y <= 5; y++) {
			locs.add(new int[] { FENCE, 5, y, WALL, 2 });
		}

		locs.add(PlaceholderTextures.loc());

		return locs.toArray(new int[0][]);
	}

	/** The loc definitions and models (PlaceholderContent.definition, box): the fence's box stands on its tile's west edge, as a wall's model of side 0. */
	static void build(Map<Integer, List<PlaceholderCache.PlaceholderGroup>> archives) {
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
				PlaceholderContent.definition(PlaceholderContent.LOC_GROUP, FENCE, new byte[] { 1, 1, 0, FENCE, WALL }, "Fence"));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
				PlaceholderContent.definition(PlaceholderContent.LOC_GROUP, PORTAL, new byte[] { 1, 1, 0, PORTAL, STANDING, 14, PORTAL_WIDTH }, "Portal", "Use"));
		// The fence's box moved from the tile's middle to its west edge.
		byte[] fence = PlaceholderContent.moved(PlaceholderContent.box(6, 112, 64, FENCE_COLOUR), 6 - 64, 0, 0);
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderCache.PlaceholderGroup.single(FENCE, null, fence));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS,
				PlaceholderCache.PlaceholderGroup.single(PORTAL, null, PlaceholderContent.box(64 * PORTAL_WIDTH - 16, 160, 40, PORTAL_COLOUR)));
	}

	/**
	 * The loc file of the region (regionX, regionY), as MapUtils.placeLocs reads it: for each loc
	 * id from the lowest, its rise from the last as a smart, then for each of its tiles the rise of
	 * the tile's code (the plane, x and y in the region in 2, 6 and 6 bits) plus one as a smart and
	 * the type and orientation byte, ended by a 0; a 0 ends the file.
	 */
	static byte[] locs(int[] spawn, int regionX, int regionY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int lastId = -1;
		for (int id : new int[] { FENCE, PORTAL, PlaceholderTextures.PILLAR }) {
			List<int[]> tiles = new ArrayList<>();
			for (int[] loc : LOCS) {
				int x = spawn[0] + loc[1];
				int y = spawn[1] + loc[2];
				if (loc[0] == id && x >> 6 == regionX && y >> 6 == regionY) {
					tiles.add(new int[] { (x & 63) << 6 | y & 63, loc[3] << 2 | loc[4] });
				}
			}

			if (tiles.isEmpty()) {
				continue;
			}

			tiles.sort((a, b) -> a[0] - b[0]);
			smart(out, id - lastId);
			lastId = id;
			int lastCode = 0;
			for (int[] tile : tiles) {
				smart(out, tile[0] - lastCode + 1);
				lastCode = tile[0];
				out.write(tile[1]);
			}

			out.write(0);
		}

		out.write(0);
		return out.toByteArray();
	}

	/** A value as ByteBuffer2.readSmartShort reads it: a byte below 128, else a short plus 32768. */
	private static void smart(ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			PlaceholderCache.writeShort(out, value + 32768);
		}
	}

	/** The south-west tile of the view the player was placed in at login. */
	private int viewX() {
		return ((this.session.x >> 3) - 6) * 8;
	}

	private int viewY() {
		return ((this.session.y >> 3) - 6) * 8;
	}

	/** The instance's tile that stands for the view's tile (x, y): the view turned a quarter clockwise, OFFSET tiles east. */
	int[] turn(int x, int y) {
		return new int[] { viewX() + OFFSET + y - viewY(), viewY() + LAST - (x - viewX()) };
	}

	/** The view's tile that the instance's tile (x, y) stands for. */
	int[] back(int x, int y) {
		return new int[] { viewX() + LAST - (y - viewY()), viewY() + x - viewX() - OFFSET };
	}

	/**
	 * A loc's option 1: the portal's takes the player into the instance, its copy's out of it.
	 * The session's view becomes the one the player goes to, the client builds it (sendRebuild, or
	 * outside GameSession.sendRebuild, with the zone's loc and ground item sent again), and the
	 * player info moves the player there at once.
	 */
	void use(byte[] payload) throws IOException {
		int id = (payload[0] & 0xff) << 8 | payload[1] & 0xff;
		int x = (payload[2] & 0xff) << 8 | payload[3] & 0xff;
		int y = (payload[4] & 0xff) << 8 | payload[5] & 0xff;
		if (id != PORTAL) {
			return;
		}

		GameSession session = this.session;
		int[] to = this.inside ? back(session.tileX, session.tileY) : turn(session.tileX, session.tileY);
		this.inside = !this.inside;
		session.viewX = viewX() + (this.inside ? OFFSET : 0);
		session.viewY = viewY();
		session.jump = to;
		session.targetX = to[0];
		session.targetY = to[1];
		if (this.inside) {
			sendRebuild();
		} else {
			session.sendRebuild();
			session.sendZone(GameSession.LOC_X, GameSession.LOC_Y, GameSession.LOC_ADD);
			session.sendZone(GameSession.OBJ_X, GameSession.OBJ_Y, GameSession.OBJ_ADD);
		}

		session.sendPlayerInfo();
		session.log("portal used at " + x + "," + y + ": " + (this.inside ? "entered the instance, at " : "left the instance, at ") + to[0] + "," + to[1]);
	}

	/**
	 * The instance as MapLoader2.loadMapRegions reads it with its dynamic flag: a byte, 0, to have
	 * it built even where it was; the chunk the view is round (the view's south-west chunk plus
	 * 6), x little-endian with its low byte plus 128, y little-endian; the count of regions the
	 * chunks come from; in bit access, for each plane, chunk x and chunk y of the view a bit, 1,
	 * and the chunk it copies (the plane, the chunk's y and x and the rotation in 2, 10, 11 and 2
	 * bits, then a 0 bit); then four XTEA keys for each region, all 0. Each chunk of the view's
	 * copy is the chunk of the login's view that the quarter turn brings there, itself turned a
	 * quarter (rotation 1).
	 */
	private void sendRebuild() throws IOException {
		int sourceX = viewX() >> 3;
		int sourceY = viewY() >> 3;
		GameSession.Bits bits = new GameSession.Bits();
		Set<Integer> regions = new HashSet<>();
		for (int plane = 0; plane < 4; plane++) {
			for (int chunkX = 0; chunkX < 13; chunkX++) {
				for (int chunkY = 0; chunkY < 13; chunkY++) {
					int fromX = sourceX + 12 - chunkY;
					int fromY = sourceY + chunkX;
					bits.write(1, 1);
					bits.write(26, plane << 24 | fromY << 14 | fromX << 3 | 1 << 1);
					regions.add(fromX / 8 + (fromY / 8 << 8));
				}
			}
		}

		bits.align();
		int chunkX = (this.session.viewX >> 3) + 6;
		int chunkY = (this.session.viewY >> 3) + 6;
		GameSession.Packet packet = this.session.new Packet(REBUILD_REGION);
		packet.body.write(0);
		packet.body.write(chunkX + 128);
		packet.body.write(chunkX >> 8);
		packet.body.write(chunkY);
		packet.body.write(chunkY >> 8);
		PlaceholderCache.writeShort(packet.body, regions.size());
		packet.body.writeBytes(bits.toByteArray());
		packet.body.writeBytes(new byte[regions.size() * 16]);
		this.session.send(packet);
	}

	/**
	 * The step (dx, dy) from the tile (fromX, fromY) that begins a shortest walk in the view to
	 * the tile (toX, toY) round the locs (canMove), straight towards it where that is one; none
	 * where there is no way.
	 */
	int[] step(int fromX, int fromY, int toX, int toY) {
		if (fromX == toX && fromY == toY) {
			return new int[2];
		}

		int viewX = this.session.viewX;
		int viewY = this.session.viewY;
		Set<Long> walls = new HashSet<>();
		Set<Long> solid = new HashSet<>();
		for (int[] loc : LOCS) {
			int x = this.session.x + loc[1];
			int y = this.session.y + loc[2];
			if (loc[3] == WALL) {
				int[] side = { x + new int[] { -1, 0, 1, 0 }[loc[4]], y + new int[] { 0, 1, 0, -1 }[loc[4]] };
				walls.add(edge(place(x, y), place(side[0], side[1])));
			} else {
				for (int i = 0; i < (loc[0] == PORTAL ? PORTAL_WIDTH : 1); i++) {
					solid.add(key(place(x + i, y)));
				}
			}
		}

		// The walk's length from each tile to the target, found outwards from the target.
		int[][] distance = new int[SIZE][SIZE];
		for (int[] column : distance) {
			Arrays.fill(column, -1);
		}

		ArrayDeque<int[]> queue = new ArrayDeque<>();
		distance[toX - viewX][toY - viewY] = 0;
		queue.add(new int[] { toX, toY });
		while (!queue.isEmpty()) {
			int[] tile = queue.poll();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					int x = tile[0] - dx;
					int y = tile[1] - dy;
					if (x - viewX >= 0 && x - viewX < SIZE && y - viewY >= 0 && y - viewY < SIZE && distance[x - viewX][y - viewY] < 0
							&& (dx != 0 || dy != 0) && canMove(walls, solid, x, y, dx, dy)) {
						distance[x - viewX][y - viewY] = distance[tile[0] - viewX][tile[1] - viewY] + 1;
						queue.add(new int[] { x, y });
					}
				}
			}
		}

		int near = distance[fromX - viewX][fromY - viewY];
		int[] straight = { Integer.signum(toX - fromX), Integer.signum(toY - fromY) };
		List<int[]> steps = new ArrayList<>(List.of(straight));
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				steps.add(new int[] { dx, dy });
			}
		}

		for (int[] step : steps) {
			int x = fromX + step[0] - viewX;
			int y = fromY + step[1] - viewY;
			if (near > 0 && x >= 0 && x < SIZE && y >= 0 && y < SIZE && distance[x][y] == near - 1
					&& canMove(walls, solid, fromX, fromY, step[0], step[1])) {
				return step;
			}
		}

		return new int[2];
	}

	/** The tile of the view where the place the login's view has at (x, y) is now: itself, or in the instance its turned image. */
	private int[] place(int x, int y) {
		return this.inside ? turn(x, y) : new int[] { x, y };
	}

	private static long key(int[] tile) {
		return (long) tile[0] << 16 | tile[1];
	}

	private static long edge(int[] a, int[] b) {
		return Math.min(key(a), key(b)) << 32 | Math.max(key(a), key(b));
	}

	/**
	 * Whether a step (dx, dy) from (x, y) can be taken: onto a tile no loc stands on, across no
	 * wall, and a diagonal one only where both its straight steps round the corner can be.
	 */
	static boolean canMove(Set<Long> walls, Set<Long> solid, int x, int y, int dx, int dy) {
		if (dx != 0 && dy != 0) {
			return canMove(walls, solid, x, y, dx, 0) && canMove(walls, solid, x, y, 0, dy) && canMove(walls, solid, x + dx, y, 0, dy)
					&& canMove(walls, solid, x, y + dy, dx, 0);
		}

		int[] to = { x + dx, y + dy };
		return !solid.contains(key(to)) && !walls.contains(edge(new int[] { x, y }, to));
	}
}
