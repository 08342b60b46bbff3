// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The packet panel: a button at the game view's right edge opens it over the view, and each of
 * its buttons is answered by one server packet, logged, that the client shows: a label's text
 * set (client.IF_SETTEXT), a box hidden and shown again (IF_SETHIDE), a box moved (IF_SETPOSITION),
 * a model (IF_SETMODEL) and an item (IF_SETOBJECT) given, a varp beyond a byte (VARP_LARGE) that
 * a label's script reads, the inventory's transmission stopped (UPDATE_INV_STOP_TRANSMIT: the
 * inventory panel's slots empty until its button sends the inventory again), an exchange offer
 * (UPDATE_OFFER) that a script writes out through the offer ops (3903 to 3913), and the panel
 * closed by the server (IF_CLOSE_SUB).
 */
final class PacketPanel {

	/** Server packets, by the codes of the client's Token table. */
	static final int IF_SETTEXT = 59;
	static final int IF_SETHIDE = 3;
	static final int IF_SETPOSITION = 46;
	static final int IF_SETMODEL = 28;
	static final int IF_SETOBJECT = 23;
	static final int IF_CLOSE_SUB = 49;
	static final int VARP_LARGE = 45;
	static final int UPDATE_INV_STOP_TRANSMIT = 65;
	static final int UPDATE_OFFER = 13;

	/** The panel (iface 44), the model it is given, the varp its label shows and the offer's script and slot. */
	static final int INTERFACE = 44;
	static final int MODEL = 60;
	static final int MODEL_COLOUR = 32 << 10 | 6 << 7 | 60;
	static final int VARP = 300;
	static final int OFFER_SCRIPT = 2800;
	static final int OFFER_SLOT = 0;

	/** The offer: item, price and quantity; each press trades OFFER_STEP more of it. */
	static final int OFFER_ITEM = 102, OFFER_PRICE = 5, OFFER_QUANTITY = 100, OFFER_STEP = 25;

	/** The buttons, a row each, in the order press answers them. */
	static final String[] BUTTONS = { "Set text", "Hide / show", "Move", "Set model", "Set item", "Large varp", "Stop inventory", "Offer", "Close" };

	static final int ROW = 26;

	/** The packed ids (group << 16 | child) of the top level's opener, the buttons and what they set. */
	static int opener = -1;
	static final int[] buttons = new int[BUTTONS.length];
	static int label, box, mover, model, object;

	/** Where the moved box stands, and where it goes. */
	static final int MOVER_X = 110, MOVED_X = 190;

	/** The top level's button that opens the panel, at the game view's right edge. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		opener = topLevel.viewButton(root, 440, 34, 70, 22, 1, "Packets").id();
	}

	/**
	 * The model, and the panel: a backdrop and title, the buttons down the left with what each sets
	 * on its right (a label, a formatted box, as the client hides only those, the box that moves, a
	 * model component with no model yet, a formatted sprite, which draws the item it is given, and
	 * a plain text whose %1 is the varp, opcode 5 of its script), and below them the offer's three
	 * lines, whose trade-change event runs
	 * OFFER_SCRIPT. That script writes the offer slot's item (op 3904), quantity done (3907) and
	 * asked (3906), price (3905) and coins spent (3908), then its sale bit (3903) and its status
	 * tests (3910 empty, 3913, 3911 and 3912 the statuses 1, 2 and 5), each made a string (4100),
	 * joined (37) and set as a line's text (2102).
	 */
	static void build(Map<Integer, List<PlaceholderGroup>> archives, InterfaceBuilder interfaces) {
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(MODEL, null, PlaceholderContent.box(20, 40, 20, MODEL_COLOUR)));
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		int height = 30 + ROW * BUTTONS.length + 56;
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(4, 4, 240, height).formatted().consumesMouse();
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 240, height).fill(0x2e2820);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(6, 4, 228, 16).text(2, "Server packets", 0xff981f);
		for (int i = 0; i < BUTTONS.length; i++) {
			buttons[i] = group.button(root, 6, 26 + ROW * i, 96, 22, 1, BUTTONS[i]).id();
		}

		InterfaceBuilder.Component text = group.add(InterfaceBuilder.TEXT).parent(root).bounds(MOVER_X, 26, 124, 22).text(1, "Text not set", 0xffffff);
		label = text.id();
		box = group.add(InterfaceBuilder.RECTANGLE).parent(root).formatted().bounds(MOVER_X, 29 + ROW, 16, 16).fill(0x40c040).id();
		mover = group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(MOVER_X, 29 + ROW * 2, 16, 16).fill(0x4080ff).id();
		InterfaceBuilder.Component modelComponent = group.add(InterfaceBuilder.MODEL).parent(root).bounds(MOVER_X, 26 + ROW * 3, 40, ROW);
		modelComponent.modelZoom = 1400;
		modelComponent.modelAngleX = 150;
		modelComponent.modelAngleY = 300;
		model = modelComponent.id();
		object = group.add(InterfaceBuilder.SPRITE).parent(root).formatted().bounds(MOVER_X, 21 + ROW * 4, 36, 32).id();
		InterfaceBuilder.Component varp = group.add(InterfaceBuilder.TEXT).parent(root).bounds(MOVER_X, 26 + ROW * 5, 124, 22).text(1, "Varp " + VARP + ": %1", 0xffffff);
		varp.conditionScripts = new int[][] { { 5, VARP, 0 } };
		text.textYAlign = varp.textYAlign = 1;
		int top = 30 + ROW * BUTTONS.length;
		int[] lines = new int[3];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = group.add(InterfaceBuilder.TEXT).parent(root).formatted().bounds(6, top + 18 * i, 228, 16).text(1, i == 0 ? "No offer" : "", 0xc0c0c0)
					.on(InterfaceBuilder.ON_TRADE_CHANGE, OFFER_SCRIPT).id();
		}

		int slot = OFFER_SLOT;
		interfaces.script(OFFER_SCRIPT, 0, 0, 0, 0,
				3, "Offer " + slot + ": item ", 0, slot, 3904, 0, SocialInterfaces.TO_STRING, 0, 3, ", ", 0, slot, 3907, 0, SocialInterfaces.TO_STRING, 0, 3, " of ", 0, slot, 3906, 0, SocialInterfaces.TO_STRING, 0,
				37, 6, 0, lines[0], SocialInterfaces.SET_TEXT, 0,
				3, "at ", 0, slot, 3905, 0, SocialInterfaces.TO_STRING, 0, 3, " each, spent ", 0, slot, 3908, 0, SocialInterfaces.TO_STRING, 0, 3, ", sale ", 0, slot, 3903, 0, SocialInterfaces.TO_STRING, 0,
				37, 6, 0, lines[1], SocialInterfaces.SET_TEXT, 0,
				3, "Empty ", 0, slot, 3910, 0, SocialInterfaces.TO_STRING, 0, 3, ", status 1/2/5: ", 0, slot, 3913, 0, SocialInterfaces.TO_STRING, 0,
				3, "/", 0, slot, 3911, 0, SocialInterfaces.TO_STRING, 0, 3, "/", 0, slot, 3912, 0, SocialInterfaces.TO_STRING, 0, 37, 8, 0, lines[2], SocialInterfaces.SET_TEXT, 0,
				21, 0);
	}

	private final GameSession session;

	/** Presses so far of each button, which give what the next press sends. */
	private final int[] presses = new int[BUTTONS.length];

	PacketPanel(GameSession session) {
		this.session = session;
	}

	/** Answers a button's op (client's COMPONENT_BUTTON) when it is the opener or one of the panel's. */
	void press(int component) throws IOException {
		int modalArea = PlaceholderContent.modalArea;
		if (component == opener) {
			// The panel comes as the cache holds it, so its buttons start again.
			Arrays.fill(this.presses, 0);
			this.session.openSub(modalArea, INTERFACE, 1);
			this.session.log("opened the packet panel (iface " + INTERFACE + ")");
			return;
		}

		int button = Arrays.stream(buttons).boxed().toList().indexOf(component);
		if (button == -1) {
			return;
		}

		int n = ++this.presses[button];
		GameSession.Packet packet;
		String sent;
		if (button == 0) {
			packet = this.session.componentPacket(IF_SETTEXT, -2, label);
			String text = "Set by the server, " + n;
			packet.string(text);
			sent = "IF_SETTEXT " + text(label) + " \"" + text + "\"";
		} else if (button == 1) {
			packet = this.session.componentPacket(IF_SETHIDE, 5, box);
			packet.body.write(n % 2);
			sent = "IF_SETHIDE " + text(box) + (n % 2 == 1 ? " hidden" : " shown");
		} else if (button == 2) {
			int x = n % 2 == 1 ? MOVED_X : MOVER_X;
			packet = this.session.componentPacket(IF_SETPOSITION, 8, mover);
			PlaceholderCache.writeShort(packet.body, x);
			PlaceholderCache.writeShort(packet.body, 29 + ROW * 2);
			sent = "IF_SETPOSITION " + text(mover) + " to " + x + "," + (29 + ROW * 2);
		} else if (button == 3) {
			packet = this.session.componentPacket(IF_SETMODEL, 6, model);
			PlaceholderCache.writeShort(packet.body, MODEL);
			sent = "IF_SETMODEL " + text(model) + " model " + MODEL;
		} else if (button == 4) {
			Object[] item = PlaceholderInventory.ITEMS[(n - 1) % PlaceholderInventory.ITEMS.length];
			packet = this.session.componentPacket(IF_SETOBJECT, 10, object);
			PlaceholderCache.writeShort(packet.body, (int) item[0]);
			PlaceholderCache.writeInt(packet.body, (int) item[2]);
			sent = "IF_SETOBJECT " + text(object) + " item " + item[0] + " x" + item[2];
		} else if (button == 5) {
			packet = this.session.new Packet(VARP_LARGE);
			packet.size = 6;
			PlaceholderCache.writeShort(packet.body, VARP);
			PlaceholderCache.writeInt(packet.body, 100000 * n);
			sent = "VARP_LARGE varp " + VARP + " = " + 100000 * n;
		} else if (button == 6) {
			packet = this.session.new Packet(UPDATE_INV_STOP_TRANSMIT);
			packet.size = 2;
			PlaceholderCache.writeShort(packet.body, PlaceholderInventory.INVENTORY);
			sent = "UPDATE_INV_STOP_TRANSMIT inv " + PlaceholderInventory.INVENTORY;
		} else if (button == 7) {
			packet = offer(n);
			sent = "UPDATE_OFFER slot " + OFFER_SLOT + ": item " + OFFER_ITEM + ", " + Math.min(OFFER_QUANTITY, OFFER_STEP * n) + " of " + OFFER_QUANTITY;
		} else {
			packet = this.session.componentPacket(IF_CLOSE_SUB, 4, modalArea);
			sent = "IF_CLOSE_SUB " + text(modalArea);
		}

		this.session.send(packet);
		this.session.log("packet panel: " + BUTTONS[button] + " -> " + sent);
	}

	/**
	 * The offer after n presses (client.UPDATE_OFFER): the slot, the state (status 2 while part is
	 * done, 5 once all is; no sale bit: a buy), the item, then the price, the quantity, the
	 * quantity done and the coins spent.
	 */
	private GameSession.Packet offer(int n) {
		int done = Math.min(OFFER_QUANTITY, OFFER_STEP * n);
		GameSession.Packet packet = this.session.new Packet(UPDATE_OFFER);
		packet.size = 20;
		packet.body.write(OFFER_SLOT);
		packet.body.write(done < OFFER_QUANTITY ? 2 : 5);
		PlaceholderCache.writeShort(packet.body, OFFER_ITEM);
		for (int value : new int[] { OFFER_PRICE, OFFER_QUANTITY, done, done * OFFER_PRICE }) {
			PlaceholderCache.writeInt(packet.body, value);
		}

		return packet;
	}

	/** A component as logged: its group and child. */
	private static String text(int component) {
		return (component >>> 16) + ":" + (component & 0xffff);
	}
}
