/*
 * Every listener writes only GlobalState pending fields, each under GlobalState.lock and each
 * scaled by its own factor. Moving, entering and leaving update the current position and the event
 * time. A press also records the button as held and as last pressed, with the press position and
 * time. A release or a lost focus clears only the held button, so the last press stays readable.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse, mouse-motion and focus listener on the canvas (GlobalState.inputHandler). It only
 * records: each value goes into its GlobalState pending field times the factor that makes
 * Kind.snapshotState's copy come out at the factor the game reads it with.
 */
final class MouseHandler implements MouseListener, MouseMotionListener, FocusListener {

	MouseHandler() {
	}

	/** 1 for the left button, 2 for the right one (or a meta click), 4 for the middle one. */
	static int buttonOf(MouseEvent event) {
		// The middle button is tested first, so a middle press with meta held still gives 4.
		if (event.getButton() == MouseEvent.BUTTON2) {
			return 4;
		}
		return event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3 ? 2 : 1;
	}

	final void recordPosition(MouseEvent event) {
		synchronized (GlobalState.lock) {
			// Position and time are written inside one lock, so a reader that takes the same lock
			// sees them from the same event.
			GlobalState.pendingB = event.getX() * 901745819;
			GlobalState.pendingC = event.getY() * 1897896765;
			GlobalState.pendingD = event.getWhen() * -5677077655189346775L;
		}
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		int button = buttonOf(event);
		synchronized (GlobalState.lock) {
			GlobalState.pendingB = event.getX() * 901745819;
			GlobalState.pendingC = event.getY() * 1897896765;
			GlobalState.pendingD = event.getWhen() * -5677077655189346775L;
			// pendingA is the button now held and pendingE the button of the last press; F, G and
			// H keep where and when that press happened, and they outlast the release.
			GlobalState.pendingA = button * 1046865947;
			GlobalState.pendingE = button * -342414067;
			GlobalState.pendingF = event.getX() * -1720409029;
			GlobalState.pendingG = event.getY() * -1024041965;
			GlobalState.pendingH = event.getWhen() * 5447403437170199027L;
		}
		// A popup trigger is consumed only after the press is recorded, so the game still sees the
		// click.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		synchronized (GlobalState.lock) {
			GlobalState.pendingA = 0;
			GlobalState.pendingD = event.getWhen() * -5677077655189346775L;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		recordPosition(event);
	}

	/** Leaving the canvas puts the cursor at (-1, -1). */
	@Override
	public final void mouseExited(MouseEvent event) {
		synchronized (GlobalState.lock) {
			GlobalState.pendingB = -901745819;
			GlobalState.pendingC = -1897896765;
			GlobalState.pendingD = event.getWhen() * -5677077655189346775L;
		}
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		recordPosition(event);
	}

	@Override
	public final void mouseMoved(MouseEvent event) {
		recordPosition(event);
	}

	/** Nothing to record: the buttons were released when the focus went. */
	@Override
	public final void focusGained(FocusEvent event) {
	}

	/** A button held while the focus goes counts as released. */
	@Override
	public final void focusLost(FocusEvent event) {
		synchronized (GlobalState.lock) {
			GlobalState.pendingA = 0;
		}
	}
}
