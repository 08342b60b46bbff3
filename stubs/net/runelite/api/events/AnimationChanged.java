// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.Actor;

/** An actor's animation changed. */
public final class AnimationChanged {
	private Actor actor;

	public Actor getActor() {
		return actor;
	}

	public void setActor(Actor actor) {
		this.actor = actor;
	}
}
