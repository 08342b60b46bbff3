/*
 * Fixed loading-screen texts, mostly in pairs per stage: an in-progress text, which takes a
 * percentage when it ends in " - ", and a finished text that replaces it once the stage is done.
 */
package unnamed;

/**
 * The loading-screen texts of Language.advanceLoading. Those ending in " - " are followed by a
 * percentage.
 */
public final class LoadingMessages {

	/**
	 * Shown before any checking starts, so it carries no percentage.
	 */
	static final String ARCHIVES_OPENING = "Opening archives";
	static final String ARCHIVES_CHECKING = "Checking archives - ";
	static final String ARCHIVES_LOADED = "Archives checked";
	/**
	 * A single text with no percentage and no finished pair, as are SCENE_CREATED and
	 * TASK_STARTED.
	 */
	static final String AUDIO_READY = "Starting sound";
	static final String FONTS_LOADING = "Loading fonts - ";
	static final String FONTS_LOADED = "Fonts loaded";
	static final String TITLE_LOADING = "Loading title screen - ";
	static final String TITLE_LOADED = "Title screen loaded";
	static final String SCENE_CREATED = "Scene created";
	static final String CONFIGS_LOADING = "Loading config - ";
	static final String CONFIGS_LOADED = "Config loaded";
	static final String SPRITES_LOADING = "Loading sprites - ";
	static final String SPRITES_LOADED = "Sprites loaded";
	static final String TEXTURES_LOADING = "Loading textures - ";
	static final String TEXTURES_LOADED = "Textures loaded";
	static final String TASK_STARTED = "Input sampler started";
	static final String HUFFMAN_LOADING = "Loading text codec - ";
	static final String HUFFMAN_LOADED = "Text codec loaded";
	static final String INTERFACES_LOADING = "Loading interfaces - ";
	static final String INTERFACES_LOADED = "Interfaces loaded";
	static final String WORLD_MAP_LOADING = "Loading world map - ";
	static final String WORLD_MAP_LOADED = "World map loaded";
}
