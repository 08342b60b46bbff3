// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The game settings and the compass. The settings are varps whose definitions carry the config
 * type that unnamed.SceneRenderer.applyConfig acts on: 1 the brightness, 3 the music volume
 * (PlaceholderSound.MUSIC_VOLUME), 4 the sound-effect volume and 10 the area-sound volume. A
 * "Settings" button of the top-level interface opens their panel in the side panel; each of its
 * buttons asks for one level (the COMPONENT_BUTTON packet), which the server sets in the varp and
 * keeps for the player's name, as an account would, to send again at the next login: in the file
 * that the setting server.settings names (target/stand-in-settings.properties), so that a level
 * outlasts the server too. The compass
 * is a component of content type 1339 that draws the defaults' compass sprite (a plain dial with
 * a needle) turned by the camera.
 */
final class PlaceholderSettings {

	/** The settings panel (iface 42). */
	static final int INTERFACE = 42;

	/** The varps of the brightness, the sound-effect and the area-sound volume (the music's is PlaceholderSound's). */
	static final int BRIGHTNESS = 100, SOUND_EFFECTS = 101, AREA_SOUNDS = 102;

	/**
	 * The settings: the row's text, its varp, its config type, the first level and the buttons'
	 * labels, one a level. The brightness has levels 1 (0.9) to 4 (0.6), the volumes 0 (loudest)
	 * to 4 (off).
	 */
	static final Object[][] SETTINGS = {
			{ "Brightness: %1 (4 brightest)", BRIGHTNESS, 1, 1, new String[] { "1", "2", "3", "4" } },
			{ "Music: %1 (0 loudest, 4 off)", PlaceholderSound.MUSIC_VOLUME, 3, 0, new String[] { "100%", "75%", "50%", "25%", "Off" } },
			{ "Sound effects: %1", SOUND_EFFECTS, 4, 0, new String[] { "100%", "75%", "50%", "25%", "Off" } },
			{ "Area sounds: %1", AREA_SOUNDS, 10, 0, new String[] { "100%", "75%", "50%", "25%", "Off" } },
	};

	/** The compass's mask sprite (the component's own, a disc) and its size. */
	static final int COMPASS_MASK = 1010;
	static final int COMPASS_SIZE = 35;

	/** The compass sprite's size, whose centre (25, 25) the client turns it about (LevelType.drawSprite). */
	static final int DIAL_SIZE = 51;

	/** The top-level interface's settings button (group << 16 | child). */
	static int button = -1;

	/** Each level button of the panel (its packed id) and the varp and level it asks for. */
	static final Map<Integer, int[]> levels = new HashMap<>();

	/** The file the levels are kept in, and the levels each player has asked for, as "name.varp" = level (the name in lower case). */
	static final Path FILE = Path.of(StandInServer.setting("server.settings", "target/stand-in-settings.properties"));
	static final Properties kept = new Properties();

	/** The compass (content type 1339, clipped to its mask) left of the minimap, and the settings button below it. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		topLevel.add(InterfaceBuilder.SPRITE).parent(root).bounds(526, 5, COMPASS_SIZE, COMPASS_SIZE).content(1339).sprite(COMPASS_MASK);
		button = topLevel.button(root, 520, 44, 46, 24, 0, "Settings").id();
	}

	/** The panel, 190 by 261 as the side panel: a title, then for each setting its varp's value in a text and a button a level. */
	static void addInterface(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.sidePanel("Settings");
		for (int row = 0; row < SETTINGS.length; row++) {
			Object[] setting = SETTINGS[row];
			int varp = (int) setting[1];
			int y = 26 + row * 56;
			PlaceholderInventory.text(group, root, y, (String) setting[0], new int[][] { { 5, varp, 0 } });
			String[] labels = (String[]) setting[4];
			for (int i = 0; i < labels.length; i++) {
				int id = group.button(root, 6 + i * 36, y + 20, 34, 22, 0, labels[i]).id();
				levels.put(id, new int[] { varp, (int) setting[3] + i });
			}
		}
	}

	/** The varp definitions (opcode 5: the config type) and the compass's mask. */
	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		for (Object[] setting : SETTINGS) {
			if ((int) setting[1] != PlaceholderSound.MUSIC_VOLUME) {
				PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
						PlaceholderActors.file(PlaceholderSound.VARP_GROUP, (int) setting[1], new byte[] { 5, 0, (byte) (int) setting[2], 0 }));
			}
		}

		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(COMPASS_MASK, null, PlaceholderContent.disc(COMPASS_SIZE)));
	}

	/**
	 * The compass sprite: a grey dial round a needle, red to the north (up) and white to the
	 * south, so that its turn shows.
	 */
	static byte[] compass() {
		int centre = DIAL_SIZE / 2;
		byte[] pixels = new byte[DIAL_SIZE * DIAL_SIZE];
		for (int y = 0; y < DIAL_SIZE; y++) {
			for (int x = 0; x < DIAL_SIZE; x++) {
				int dx = x - centre;
				int dy = y - centre;
				if (Math.abs(dy) <= 15 && Math.abs(dx) * 15 <= (15 - Math.abs(dy)) * 4) {
					pixels[x + y * DIAL_SIZE] = (byte) (dy < 0 ? 2 : 3);
				} else if (dx * dx + dy * dy <= 17 * 17) {
					pixels[x + y * DIAL_SIZE] = 1;
				}
			}
		}

		return PlaceholderContent.sprite(DIAL_SIZE, pixels, new int[] { 0x505050, 0xe02020, 0xf0f0f0 });
	}

	/**
	 * At login, the settings' varps (client.VARP_SMALL) at the levels the player has kept: the
	 * music volume's always, 0 (full) until one is kept, so that the song that follows plays;
	 * the others only once kept, so that until then the client's own preferences stand.
	 */
	static void restore(GameSession session) throws IOException {
		Map<Integer, Integer> levels = new HashMap<>();
		String prefix = session.name.toLowerCase() + ".";
		synchronized (PlaceholderSettings.class) {
			if (kept.isEmpty() && Files.exists(FILE)) {
				try (Reader in = Files.newBufferedReader(FILE)) {
					kept.load(in);
				}
			}
			for (String key : kept.stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					levels.put(Integer.parseInt(key.substring(prefix.length())), Integer.parseInt(kept.getProperty(key)));
				}
			}
		}

		levels.putIfAbsent(PlaceholderSound.MUSIC_VOLUME, 0);
		for (Map.Entry<Integer, Integer> level : levels.entrySet()) {
			session.sendVarp(level.getKey(), level.getValue());
		}
	}

	/** A level button of the panel pressed: the varp set to its level, kept and logged; another component does nothing. */
	static void press(GameSession session, int component) throws IOException {
		int[] level = levels.get(component);
		if (level == null) {
			return;
		}

		synchronized (PlaceholderSettings.class) {
			kept.setProperty(session.name.toLowerCase() + "." + level[0], Integer.toString(level[1]));
			Files.createDirectories(FILE.toAbsolutePath().getParent());
			try (Writer out = Files.newBufferedWriter(FILE)) {
				kept.store(out, "stand-in server: the settings' levels kept for each player");
			}
		}

		session.sendVarp(level[0], level[1]);
		session.log("settings: varp " + level[0] + " set to " + level[1]);
	}
}
