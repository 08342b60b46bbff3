/*
 * The three constants are made once; each holds its type multiplied in the constructor.
 */
package unnamed;

/**
 * What the camera follows: ZERO a player, ONE an NPC, TWO a world entity. The type is stored
 * scaled; read it as focusType * 1837252563.
 */
public class Level {

	static final Level ZERO = new Level(0);
	static final Level ONE = new Level(1);
	static final Level TWO = new Level(2);

	final int focusType;

	Level(int focusType) {
		// Stored times 683503707; reading it back times 1837252563 gives the type.
		this.focusType = focusType * 683503707;
	}
}
