/*
 * Builds a seeded SecureRandom when run on a worker thread, returning it through Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Makes a seeded SecureRandom on SecureRandomLoader's worker thread, so the slow seeding does not
 * hold up the caller.
 */
class SeedTask implements Callable {

	@Override
	public Object call() {
		return Token.newSecureRandom(0);
	}
}
