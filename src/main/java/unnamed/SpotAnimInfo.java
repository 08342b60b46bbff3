/*
 * Holds one spot animation's id, height, delay, frame and cycle behind the ActorSpotAnim
 * interface. Each setter stores its argument times a constant, and each getter multiplies the
 * field by another constant before returning it.
 */
package unnamed;

import net.runelite.api.ActorSpotAnim;

// Spot animation attached to an actor
public class SpotAnimInfo extends LinkNode2 implements ActorSpotAnim {

	/**
	 * The constructor replaces this initial value.
	 */
	public int id = 1879522543;
	public int cycle;
	/**
	 * delay is set only by the constructor and has no accessor here.
	 */
	public int delay;
	public int height;
	public int frame;

	public SpotAnimInfo(int id, int height, int delay, int frame) {
		this.id = -1879522543 * id;
		this.height = 0;
		this.height = height * 285424545;
		// A new instance starts at cycle 0; only setCycle changes it.
		this.cycle = 0;
		this.delay = 369650689 * delay;
		this.frame = frame * -267700311;
	}

	@Override
	public void setFrame(int frame) {
		this.frame = frame * -267700311;
	}

	@Override
	public int getId() {
		return this.id * 2103479793;
	}

	@Override
	public void setId(int id) {
		this.id = id * -1879522543;
	}

	@Override
	public int getFrame() {
		return this.frame * 970153113;
	}

	@Override
	public void setCycle(int cycle) {
		this.cycle = cycle * -751772693;
	}

	@Override
	public int getHeight() {
		return this.height * -1704105887;
	}

	@Override
	public void setHeight(int height) {
		this.height = height * 285424545;
	}

	@Override
	public int getCycle() {
		return this.cycle * -68782909;
	}
}
