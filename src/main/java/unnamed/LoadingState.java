/*
 * Compares client.stage with WorldMapMode.STAGE_TITLE and STAGE_FINISH; the guard byte is ignored.
 */
package unnamed;

/**
 * Whether Language.advanceLoading has reached its last stages: the title, or the switch to the
 * login.
 */
public class LoadingState {

	static boolean isFinished(byte guard) {
		return client.stage == WorldMapMode.STAGE_TITLE || client.stage == WorldMapMode.STAGE_FINISH;
	}
}
