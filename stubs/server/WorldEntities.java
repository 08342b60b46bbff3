// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * One world entity of a game session (client.WORLD_ENTITY), each packet logged: its definition in
 * config group DEFINITION_GROUP (ObjectDefinition4's opcodes: 12 the name, 14 interactive, 15 the
 * first option), made near the login's tile once a script has let the client draw it, with a
 * view of VIEW_SIZE tiles square that holds the world's crate, then moved STEPS tiles east and
 * back, a tile a tick, resting REST ticks at each end; an Entity button at the game view's right
 * edge removes it and makes it again.
 */
final class WorldEntities {

	/** The server packet, by the code of the client's Token table; its size is a byte. */
	static final int WORLD_ENTITY = 68;

	/** The definitions' config group (ObjectDefinition4.GROUP), the entity's id (its view's too) and its definition's. */
	static final int DEFINITION_GROUP = 40;
	static final int ENTITY = 0;
	static final int DEFINITION = 0;

	/** Its view's size in tiles, the crate on its middle tile, which is the view's centre. */
	static final int VIEW_SIZE = 3;

	/** Its west tile from the login's tile, clear of the NPC, the item, the crate and the portal. */
	static final int ENTITY_X = 0, ENTITY_Y = -2;

	static final int STEPS = 2, REST = 3;

	/** A position's format byte (SceneHelper.loadRectangle): shorts for the x and y deltas, nothing for height and orientation. */
	static final int X_AND_Y = 2 | 2 << 4, X_ONLY = 2;

	/**
	 * The client script run before the entity is first made: it lets the client draw up to LIMIT
	 * world entities that the player is not in (op 7900, client.offSceneEntityLimit, 0 until set).
	 */
	static final int SHOW_ENTITIES = 2920;
	static final int LIMIT = 10;

	static int button;

	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.viewButton(root, 436, 301, 76, 18, 0, "Entity").id();
	}

	static void build(Map<Integer, List<PlaceholderGroup>> archives, InterfaceBuilder interfaces) {
		interfaces.script(SHOW_ENTITIES, 0, 0, 0, 0, 0, LIMIT, 7900, 0, 21, 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(12);
		InterfaceBuilder.string(out, "Raft");
		out.write(14);
		out.write(15);
		InterfaceBuilder.string(out, "Board");
		out.write(0);
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(DEFINITION_GROUP, DEFINITION, out.toByteArray()));
	}

	final GameSession session;

	/** Whether the entity was made at first and whether the client has it, its tile from its west end, its step, and the ticks it still rests. */
	private boolean started;

	private boolean made;

	private int offset;

	private int step = 1;

	private int rest = REST;

	WorldEntities(GameSession session) {
		this.session = session;
	}

	/** Each tick: the entity made at first, then, while the client has it, its next step. */
	void tick() throws IOException {
		if (!this.started) {
			this.started = true;
			this.session.runScript(SHOW_ENTITIES);
			this.session.log("ran script " + SHOW_ENTITIES + ": world entities drawn up to " + LIMIT);
			make();
		} else if (!this.made) {
			return;
		} else if (this.rest > 0) {
			this.rest--;
		} else {
			this.offset += this.step;
			GameSession.Packet packet = packet();
			packet.body.write(X_ONLY);
			PlaceholderCache.writeShort(packet.body, this.step * 128);
			this.session.send(packet);
			this.session.log("world entity " + ENTITY + " sent: moves to " + (this.session.x + ENTITY_X + this.offset) + "," + (this.session.y + ENTITY_Y));
			if (this.offset == 0 || this.offset == STEPS) {
				this.step = -this.step;
				this.rest = REST;
			}
		}
	}

	/** The Entity button (GameSession.COMPONENT_BUTTON) removes the entity, or makes it again; another component's is left alone. */
	void button(int component) throws IOException {
		if (component != button) {
			return;
		}

		if (this.made) {
			this.session.send(packet());
			this.made = false;
			this.session.log("world entity " + ENTITY + " sent: removed");
		} else {
			make();
		}
	}

	/**
	 * The entity made at its west end: its definition, its view's size, its tile in the view the
	 * client has built and the centre of it, then its view's locs as a map's loc file (the crate,
	 * type 10, on the middle tile).
	 */
	private void make() throws IOException {
		this.offset = 0;
		this.step = 1;
		this.rest = REST;
		GameSession.Packet packet = packet();
		PlaceholderCache.writeShort(packet.body, DEFINITION);
		packet.body.write(VIEW_SIZE);
		packet.body.write(VIEW_SIZE);
		packet.body.write(this.session.x + ENTITY_X - this.session.viewX);
		packet.body.write(this.session.y + ENTITY_Y - this.session.viewY);
		packet.body.write(X_AND_Y);
		PlaceholderCache.writeShort(packet.body, 64);
		PlaceholderCache.writeShort(packet.body, 64);
		int middle = VIEW_SIZE / 2;
		packet.body.writeBytes(new byte[] { PlaceholderContent.LOC + 1, (byte) ((middle << 6 | middle) + 1), 10 << 2, 0, 0 });
		this.session.send(packet);
		this.made = true;
		this.session.log("world entity " + ENTITY + " sent: made at " + (this.session.x + ENTITY_X) + "," + (this.session.y + ENTITY_Y) + ", definition "
				+ DEFINITION + ", its view " + VIEW_SIZE + "x" + VIEW_SIZE + " tiles with crate " + PlaceholderContent.LOC);
	}

	/** The packet, begun with the entity's id. */
	private GameSession.Packet packet() {
		GameSession.Packet packet = this.session.new Packet(WORLD_ENTITY);
		packet.size = -1;
		PlaceholderCache.writeShort(packet.body, ENTITY);
		return packet;
	}
}
