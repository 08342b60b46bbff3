// Stand-in for the outside API used by the client.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition {
	int[] getEquipmentIds();

	int getEquipmentId(KitType type);

	int getKitId(KitType type);

	int[] getColors();

	ColorTextureOverride[] getColorTextureOverrides();

	boolean isFemale();

	int getGender();

	int getTransformedNpcId();

	void setTransformedNpcId(int id);

	void setHash();
}
