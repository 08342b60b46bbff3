/*
 * Gives each scheme instance a fixed name, offers two shared constants, and provides a static
 * lookup that returns an object's editor context, or null when the object has no editor.
 */
package unnamed;

public class AuthScheme {

	final String name;

	String describeName(int check) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sp.ab(" + ')');
		}
	}

	AuthScheme(String name) {
		this.name = name;
	}

	static final AuthScheme BASIC = new AuthScheme("Basic");
	static final AuthScheme BEARER = new AuthScheme("Bearer");

	static Archive registry;

	static final int MAX_TOKEN_LENGTH = 32;

	public static EditorContext getEditorContext(ScriptObject object) {
		return object.editor != null ? object.editor.context : null;
	}

	String getName() {
		return this.name;
	}
}
