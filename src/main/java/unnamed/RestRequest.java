/*
 * Tracks one REST call as either a pending Future or a recorded error message. A request is
 * settled once errorMessage is set or no future is held. Recording an error cancels the future
 * with interruption and drops it, so every later check sees the request as settled. The response
 * methods poll without blocking: they give an HttpResponse built from the error when settled, null
 * while the future is still running, and otherwise the future's result. If getting that result
 * fails, they log it, record the failure as the error and return it as a response.
 */
package unnamed;

import java.util.concurrent.Future;

public class RestRequest {
	Future future;
	String errorMessage;
	static ResourceLoader2 bufferPool;
	static ResourceLoader4 sharedStream;

	RestRequest(Future future) { this.future = future; }
	/**
	 * Records the text as the error immediately, so this request is settled from the start and
	 * never holds a future; null text becomes "".
	 */
	RestRequest(String text) { setErrorMessageChecked(this, text, 1449183817); }

	public final HttpResponse getResponse() {
		// A settled request answers with its error text. When the future is absent and no error
		// was set, that text is null.
		if (this.isReady(1522208972)) {
			return new HttpResponse(this.errorMessage);
		}
		// Returns null while the future is still running, so callers keep polling.
		if (!this.isCompleted((byte) 67)) return null;

		try {
			// Reached only once isDone is true, so get returns without waiting.
			return (HttpResponse) this.future.get();
		} catch (Exception e) {
			final String message = "Error retrieving REST request reply";
			System.err.println(message + "\r\n" + e);
			// Recording the failure also drops the future, so the next poll takes the settled
			// branch instead of calling get again.
			setErrorMessageChecked(this, message, 1923569806);
			return new HttpResponse(message);
		}
	}

	/**
	 * Gives true when an error is recorded or when no future is held, and false only while a
	 * future is pending.
	 */
	public boolean isReady(int length) {
		try {
			if (null == this.errorMessage) {
				if (length <= 41104025) throw new IllegalStateException();
				if (null != this.future) return false;
				if (length <= 41104025) throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "az.au(" + ')');
		}
	}

	public final boolean isCompleted(byte flag) {
		try {
			if (this.isReady(450441269)) {
				if (flag == 1) throw new IllegalStateException();
				return true;
			}
			// Safe to reach only when isReady was false, which means the future is non-null.
			return this.future.isDone();
		} catch (RuntimeException e) { throw ClientScript.wrapException(e, "az.ad(" + ')'); }
	}

	public final boolean isDone() {
		if (this.isReady(1188086733)) return true;
		return this.future.isDone();
	}

	/**
	 * Null becomes "" because a non-null errorMessage is what marks the request settled.
	 * cancel(true) lets a running task be interrupted.
	 */
	void setError(String message) {
		if (null == message) message = "";
		this.errorMessage = message;
		if (this.future != null) {
			this.future.cancel(true);
			this.future = null;
		}
	}

	/**
	 * All three give null while the request is pending and after a successful reply; only a
	 * recorded failure or the text constructor sets a value.
	 */
	public final String getErrorText() { return this.errorMessage; }
	public final String getErrorMessage() { return this.errorMessage; }
	public final String getErrorString() { return this.errorMessage; }

	public final String getErrorShort(short shortFlag) {
		try {
			return this.errorMessage;
		} catch (RuntimeException e) { throw ClientScript.wrapException(e, "az.ay(" + ')'); }
	}

	/**
	 * Same test as isReady without the argument checks; isFinished and isResolved repeat it.
	 */
	public boolean isSettled() { return null != this.errorMessage || null == this.future; }

	public static void setErrorMessage(RestRequest request, String message) {
		if (request == null) request.getErrorString();

		if (null == message) message = "";
		request.errorMessage = message;

		if (request.future != null) {
			request.future.cancel(true);
			request.future = null;
		}
	}

	public final HttpResponse fetchResponse() {
		if (this.isReady(1608969819)) {
			return new HttpResponse(this.errorMessage);
		}
		if (!this.isCompleted((byte) 26)) return null;

		try {
			return (HttpResponse) this.future.get();
		} catch (Exception e) {
			final String message = "Error retrieving REST request reply";
			System.err.println(message + "\r\n" + e);
			setErrorMessageChecked(this, message, 1945613227);
			return new HttpResponse(message);
		}
	}

	public final HttpResponse awaitResponse(int seq) {
		try {
			if (this.isReady(544649476)) {
				if (seq == -1118322918) throw new IllegalStateException();
				return new HttpResponse(this.errorMessage);
			}
			if (!this.isCompleted((byte) -56)) {
				if (seq == -1118322918) throw new IllegalStateException();
				return null;
			}

			try {
				return (HttpResponse) this.future.get();
			} catch (Exception e) {
				final String message = "Error retrieving REST request reply";
				System.err.println(message + "\r\n" + e);
				setErrorMessageChecked(this, message, -1446175760);
				return new HttpResponse(message);
			}
		} catch (RuntimeException e) { throw ClientScript.wrapException(e, "az.ah(" + ')'); }
	}

	public boolean isFinished() { return null != this.errorMessage || null == this.future; }

	public static HttpResponse fetchResponseFrom(RestRequest request) {
		if (request == null) request.isSettled();
		if (request.isReady(2034675249)) return new HttpResponse(request.errorMessage);
		if (!request.isCompleted((byte) -104)) return null;

		try {
			return (HttpResponse) request.future.get();
		} catch (Exception e) {
			final String message = "Error retrieving REST request reply";
			System.err.println(message + "\r\n" + e);
			setErrorMessageChecked(request, message, 1051367953);
			return new HttpResponse(message);
		}
	}

	// Refreshes every listed player once per loaded scene.
	static final void refreshInteractions(int check) {
		try {
			for (Scene scene : (Iterable<Scene>) client.scenes) {
				for (int index = 0; index < 52790219 * client.playerList.activeCount; ++index) {
					if (check == -1898175119) throw new IllegalStateException();
					// Players come from ObjectDefinition4.topLevelScene, so each listed player is
					// refreshed once per entry in client.scenes. Empty slots are skipped.
					ActorState component = (ActorState) ObjectDefinition4.topLevelScene.players.get(client.playerList.activeIndices[index]);
					if (component != null) {
						if (check == -1898175119) throw new IllegalStateException();
						component.resetClanState((byte) 113);
					}
				}
			}
		} catch (RuntimeException e) { throw ClientScript.wrapException(e, "az.nw(" + ')'); }
	}

	/**
	 * Works like setError, with the extra code argument compared against a bound before each step.
	 */
	public static void setErrorMessageChecked(RestRequest request, String message, int code) {
		if (request == null) request.setErrorInternal(message, code);
		try {
			if (null == message) {
				if (code <= -2040713351) throw new IllegalStateException();
				message = "";
			}
			request.errorMessage = message;

			if (request.future != null) {
				if (code <= -2040713351) throw new IllegalStateException();
				request.future.cancel(true);
				request.future = null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "az.ab(" + ')');
		}
	}

	public static boolean isSettledStatic(RestRequest request) {
		if (request == null) return request.isSettled();
		// A settled request counts as done, which also keeps future.isDone from being called on a
		// null future.
		if (request.isReady(1551717811)) return true;
		return request.future.isDone();
	}

	public boolean isResolved() { return null != this.errorMessage || null == this.future; }

	void setErrorInternal(String message, int code) {
		try {
			if (null == message) {
				if (code <= -2040713351) throw new IllegalStateException();
				message = "";
			}
			this.errorMessage = message;

			if (this.future != null) {
				if (code <= -2040713351) throw new IllegalStateException();
				this.future.cancel(true);
				this.future = null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "az.ab(" + ')');
		}
	}

	/** Drops the stopped background REST loader, so none is held while none runs. */
	static void reset(int guard) {
		BackgroundLoader.instance = null;
	}
}
