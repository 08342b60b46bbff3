// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.util.EnumSet;

public interface World {
	int getId();

	void setId(int id);

	int getIndex();

	void setIndex(int index);

	EnumSet<WorldType> getTypes();

	void setTypes(EnumSet<WorldType> types);

	String getAddress();

	void setAddress(String address);

	String getActivity();

	void setActivity(String activity);

	int getLocation();

	void setLocation(int location);

	int getPlayerCount();

	void setPlayerCount(int playerCount);
}
