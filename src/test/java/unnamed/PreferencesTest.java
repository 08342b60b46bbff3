/*
 * Points the client's cache directory at a fresh JUnit temporary directory before each test, so no
 * preferences or variable files carry over between tests. Each test changes settings through
 * ClientPreferences, varp packets or VarClientStore, then builds a second instance from disk to
 * check what was saved. The older-file test writes preferences.dat by hand to check how each
 * version byte is read.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences files in the cache directory (EntryComparator.openPreferences): ClientPreferences
 * saves its file on each change and ClientSettings reads it at the next start; VarClientStore
 * writes the persisted client variables when due and reads them when it is made.
 */
class PreferencesTest {

	@TempDir
	File dir;

	@BeforeEach
	void setUp() {
		Harness.client();
		// As NetworkSender.openStore leaves them.
		ItemDefinition.cacheFile = dir;
		// The environment object is part of what the preferences and variable files are opened
		// with.
		AttackOption.environment = new AttackOption("test");
	}

	@Test
	void levelsAndTheRememberedNameAreKeptForTheNextStart() {
		// With no file yet, read gives defaults; making it current lets each setter below save the
		// file.
		ClientSettings.current = ClientSettings.read();
		ClientPreferences preferences = ClientSettings.current;
		preferences.updateMusicVolume(40);
		preferences.storeSoundEffectVolume(70, (byte) 20);
		preferences.setAreaVolume(32);
		ClientPreferences.assignRememberedUsername(preferences, "Alice", 0);
		preferences.setHideUsername(true, 1000647614);

		// A separate read builds a new object from the saved file, so the values checked came from
		// disk.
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
		// The render pipeline needs an owner before the palette can be built.
		RenderPipeline.state.owner = new TextureManager(new ResourceLoader2(null, null, new ResourceLoader4(), 9, false, true, false, false, false), null, 20, 0.8D, 128);
		// A baseline palette at 0.9, whose entry 64 the brightness varp must lighten.
		RenderPipeline.buildPalette(0.9);
		int grey = RenderPipeline.palette[64] & 0xff;
		// Each row is the varp id, the settings type it is given and the level the server sends.
		for (int[] varp : new int[][] {{100, 1, 4}, {101, 3, 1}, {102, 4, 2}, {103, 10, 4}}) {
			Harness.varpType(varp[0], varp[1]);
			// VARP_SMALL carries the varp id as a short and the value as a byte.
			Harness.receive(client.VARP_SMALL, b -> {
				b.writeShort(varp[0], (byte) 0);
				b.writeByte(varp[2]);
			});
		}

		// The level-4 brightness varp rebuilt the palette at 0.6, lighter than the 0.9 baseline at
		// entry 64.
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
		// Fields that version 4 lacks keep their defaults: no remembered name and an area volume
		// of 127.
		ClientPreferences old = ClientSettings.read();
		assertTrue(old.isMusicMuted());
		assertEquals(50, old.getMusicVolume(0));
		assertNull(old.readRememberedUsername(0));
		assertEquals(127, old.getAreaSoundEffectVolume());

		// Version 12 is not read at all, so every field has the default a fresh ClientPreferences
		// holds.
		Files.write(file.toPath(), new byte[] {12, 1, 0, 50, 0});
		ClientPreferences unknown = ClientSettings.read();
		assertFalse(unknown.isMusicMuted());
		assertEquals(new ClientPreferences(null).getMusicVolume(0), unknown.getMusicVolume(0));
	}

	@Test
	void persistedClientVariablesAreWrittenWhenDueAndReadAtTheNextStart() {
		// Client variables (config group 19) 0 and 1 persist (opcode 2), 2 does not.
		Object[][] groups = new Object[20][];
		// Every group shares one array with a single file whose definition is only the end byte 0.
		Arrays.fill(groups, new Object[] {"", "", new byte[] {0}});
		// Group 19's files 0, 1 and 2 hold the definitions of client variables 0, 1 and 2.
		groups[19] = new Object[] {"", "", new byte[] {2, 0}, "", new byte[] {2, 0}, "", new byte[] {0}};
		client.mainLoader = Harness.archive(groups);
		ItemDefinition.loader = client.mainLoader;
		// Definitions cached from an earlier loader would hide the new group 19.
		ItemDefinition.clearCache();
		VarClientStore store = new VarClientStore();
		store.putIntVar(0, 1234, (short) 0);
		VarClientStore.setStringValue(store, 1, "kept", 0);
		store.putIntVar(2, 99, (short) 0);
		// The first save writes variables 0 and 1; variable 2 is left out because its definition
		// lacks opcode 2.
		VarClientStore.autoSaveIfDue(store, 2087091841);
		// A change within the minute after a save waits for the next one.
		store.putIntVar(0, 5, (short) 0);
		VarClientStore.autoSaveIfDue(store, 2087091841);

		// A new store reads the file when made, so it sees 1234, not the unsaved 5, and -1 for the
		// unpersisted variable 2.
		VarClientStore next = new VarClientStore();
		assertEquals(1234, next.getInt(0, 0));
		assertEquals("kept", VarClientStore.getString(next, 1, 2002890367));
		assertEquals(-1, next.getInt(2, 0));
	}
}
