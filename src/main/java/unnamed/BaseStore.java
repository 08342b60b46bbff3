/*
 * Holds what the typed stores share: the loader, the language and an entry count kept multiplied
 * like other ids.
 */
package unnamed;

/**
 * Base of the stores of typed values: their loader, language and entry count.
 */
public abstract class BaseStore {

	final Loader loader;

	final Language language;

	int count;

	protected BaseStore(Loader loader, Language language, int count) {
		this.loader = loader;
		this.language = language;
		this.count = count * -1208611727;
	}

	/**
	 * Sets client.screenX and screenY to where the entity stands, height above the ground, or to -1
	 * when it is off the view.
	 */
	static void renderLabel(Scene scene, ActorEntity entity, int height, short guard) {
		int x = entity.x * 406046155;
		int y = entity.y * 413352991;
		// The entity's position is passed as both points of the projection, with height above the
		// ground.
		ScriptRunner2.computeScreenAngle(scene, x, y, x, y, height, 0);
	}
}
