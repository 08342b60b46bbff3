// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface Preferences {
	String getRememberedUsername();

	void setRememberedUsername(String username);

	boolean getHideUsername();

	int getSoundEffectVolume();

	void setSoundEffectVolume(int volume);

	int getAreaSoundEffectVolume();

	void setAreaSoundEffectVolume(int volume);
}
