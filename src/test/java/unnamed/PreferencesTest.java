package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences file in the cache directory (EntryComparator.openPreferences): ClientPreferences
 * saves it on each change and ClientSettings reads it at the next start.
 */
class PreferencesTest {

	@TempDir
	File dir;

	@BeforeEach
	void setUp() {
		Harness.client();
		// As NetworkSender.openStore leaves them.
		ItemDefinition.cacheFile = dir;
		AttackOption.environment = new AttackOption("test");
	}

	@Test
	void levelsAndTheRememberedNameAreKeptForTheNextStart() {
		ClientSettings.current = ClientSettings.read();
		ClientPreferences preferences = ClientSettings.current;
		preferences.updateMusicVolume(40);
		preferences.storeSoundEffectVolume(70, (byte) 20);
		preferences.setAreaVolume(32);
		ClientPreferences.assignRememberedUsername(preferences, "Alice", 0);
		preferences.setHideUsername(true, 1000647614);

		ClientPreferences next = ClientSettings.read();
		assertEquals(40, next.getMusicVolume(0));
		assertEquals(70, next.getSoundEffectVolume());
		assertEquals(32, next.getAreaSoundEffectVolume());
		assertEquals("Alice", next.readRememberedUsername(0));
		assertTrue(next.readHideUsername(0));
	}

	/**
	 * Varps of the settings' types, as the server sets them: 1 the brightness (level 4, 0.6, which
	 * also lightens the scene's palette), 3 the music (level 1, 192), 4 the sound effects (level
	 * 2, 64) and 10 the area sounds (level 4, off), each kept for the next start.
	 */
	@Test
	void theSettingsVarpsSetTheLevelsTheNextStartReads() {
		ClientSettings.current = ClientSettings.read();
		RenderPipeline.state.owner = new TextureManager(new ResourceLoader2(null, null, new ResourceLoader4(), 9, false, true, false, false, false), null, 20, 0.8D, 128);
		RenderPipeline.buildPalette(0.9);
		int grey = RenderPipeline.palette[64] & 0xff;
		for (int[] varp : new int[][] {{100, 1, 4}, {101, 3, 1}, {102, 4, 2}, {103, 10, 4}}) {
			ScriptRunner2 type = new ScriptRunner2();
			type.value = Harness.stored(varp[1], -1595510719);
			ScriptRunner2.cache.put(type, varp[0]);
			Harness.receive(client.VARP_SMALL, b -> {
				b.writeShort(varp[0], (byte) 0);
				b.writeByte(varp[2]);
			});
		}

		assertTrue((RenderPipeline.palette[64] & 0xff) > grey);
		ClientPreferences next = ClientSettings.read();
		assertEquals(0.6, next.getBrightness(0), 0.001);
		assertEquals(192, next.getMusicVolume(0));
		assertEquals(64, next.getSoundEffectVolume());
		assertEquals(0, next.getAreaSoundEffectVolume());
	}

	@Test
	void anOlderFileGivesWhatItHoldsAndAnUnknownOneTheDefaults() throws IOException {
		File file = new File(dir, "preferences.dat");
		// Version 4: music muted, effects not, music level 50, no settings; nothing later.
		Files.write(file.toPath(), new byte[] {4, 1, 0, 50, 0});
		ClientPreferences old = ClientSettings.read();
		assertTrue(old.isMusicMuted());
		assertEquals(50, old.getMusicVolume(0));
		assertNull(old.readRememberedUsername(0));
		assertEquals(127, old.getAreaSoundEffectVolume());

		Files.write(file.toPath(), new byte[] {12, 1, 0, 50, 0});
		ClientPreferences unknown = ClientSettings.read();
		assertFalse(unknown.isMusicMuted());
		assertEquals(new ClientPreferences(null).getMusicVolume(0), unknown.getMusicVolume(0));
	}
}
