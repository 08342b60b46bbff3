/*
 * Reads the token once, at class load; System.getenv gives null when the variable is unset.
 */
package unnamed;

/**
 * What the host passes in the environment: the access token of an external login, or null.
 */
public class ClientEnvironment {

	static final String accessToken = System.getenv(SceneObjectRenderer.ACCESS_TOKEN_KEY);
}
