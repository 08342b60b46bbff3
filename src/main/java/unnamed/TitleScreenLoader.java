/*
 * Runs in two phases. First comes a one-time load that decodes the backdrop, builds its mirror and
 * fills the shared sprite slots other classes draw from. Then come the music and login-screen
 * decisions, which depend on whether this call did the load. LoginScreen.titleLoaded is the only
 * guard on the load, so clearing it makes the next call reload the art.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Loads the title screen's art when the title is first shown (GameStateHandler.changeState), and
 * puts the login box on the screen the new game state asks for.
 */
public class TitleScreenLoader {

	/**
	 * Unless the art is loaded already (LoginScreen.titleLoaded), loads what ColorUtils.renderFrame
	 * draws the title from: the backdrop from the title image, drawn as it is on the left and
	 * mirrored on the right; the logo, when no world has chosen one yet; the login box and its
	 * button; the two states of the music toggle; the four states of the checkbox (unticked,
	 * unticked under the pointer, ticked, ticked under the pointer), whose size the input side
	 * tests against; the two sprites of the launcher screen, where the archive has them; and the
	 * flames, masked by the title_flames sprites and coloured by the defaults' three palettes.
	 * Entering the title (enter) with fresh art starts the title song unless it is muted. Last the
	 * login box goes to screen; 0 leaves it on the screen the login reply chose, unless the title
	 * is entered with fresh art, as from the game, where it starts at screen 0.
	 */
	static void loadTitleScreen(Archive binary, Archive sprites, PlayerAppearance defaults, boolean enter, int screen, int guard) {
		// Taken before the flag is set, so the later checks know whether this call did the load.
		boolean loading = !LoginScreen.titleLoaded;
		if (loading) {
			Bitmap backdrop = ImageDecoder.decodeImage(binary.readFile(LoginScreen.REQUIRED_FILES[0], "", 0), 0);
			Bitmap mirrored = new Bitmap(backdrop.width, backdrop.height);
			// Column x of the mirror takes column width - 1 - x of the backdrop: with a width of
			// 4, column 0 gets column 3.
			for (int y = 0; y < backdrop.height; y++) {
				for (int x = 0; x < backdrop.width; x++) {
					mirrored.pixels[y * backdrop.width + x] = backdrop.pixels[y * backdrop.width + backdrop.width - 1 - x];
				}
			}
			ArchiveCache.spriteLoader = backdrop;
			ClanMemberSerializer.sprite = mirrored;
			// A logo already set is kept; the loaded one fills the slot only when it is empty.
			if (SpriteMath.sharedBuffer == null) {
				SpriteMath.sharedBuffer = ClanChannelImpl.loadClanInfo(sprites, "logo", "", -860354333);
			}
			LoginScreen.logoSprite = ClanChannelImpl.loadClanInfo(sprites, "title_box", "", -860354333);
			LoginScreen.buttonSprites = ClanChannelImpl.loadClanInfo(sprites, "title_button", "", -860354333);
			LoginScreen.toggleSprites = RegionLoader2.loadEntries(sprites, "title_mute", "", (byte) 1);
			// The four checkbox states come back in order and go into four separate static slots,
			// and the checkbox size is taken from the first one.
			CacheLoader2[] checkbox = RegionLoader2.loadEntries(sprites, "title_checkbox", "", (byte) 1);
			SceneCoord.sharedQueue = checkbox[0];
			IntValueEntry.sharedState = checkbox[1];
			ObjectCacheUtil.checkboxTicked = checkbox[2];
			TileShape.sprite = checkbox[3];
			Checkbox.width = checkbox[0].width * -220336845;
			CheckboxIcon.height = checkbox[0].height * 1381925587;
			LoginScreen.inputSprite = ClanChannelImpl.loadClanInfo(sprites, LoginScreen.EXTRA_FILES[0], "", -860354333);
			LoginScreen.addSprite = ClanChannelImpl.loadClanInfo(sprites, LoginScreen.EXTRA_FILES[1], "", -860354333);
			// The flames are built from the title_flames sprites and the palette parameters in
			// defaults.
			Timer.instance = new FireEffect(RegionLoader2.loadEntries(sprites, "title_flames", "", (byte) 1), defaults.flamePaletteParams);
			LoginScreen.titleLoaded = true;
		}

		// The song starts only on entry with freshly loaded art and when the login music is not
		// muted, so re-entering the title with art already loaded never restarts it.
		if (enter && loading && !ClientSettings.current.isLoginMusicMuted(0)) {
			ArrayList songs = new ArrayList<>();
			songs.add(new MidiJingleRequest(GlobalConstants.musicTracks, "scape main", "", 255, false));
			EntryComparator.populateList(songs, 0, 0, 0, 100, false, 769818369);
		}

		// && binds tighter than ||, so the screen changes when screen is nonzero, or on a fresh
		// entry, which passes 0. Screen 0 without a fresh entry leaves the login box where it is.
		if (screen != 0 || enter && loading) {
			LoginNavigator.showScreen(screen, 0);
		}
	}
}
