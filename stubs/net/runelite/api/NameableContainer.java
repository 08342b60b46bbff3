// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface NameableContainer {
	int getCount();

	int getSize();

	Nameable[] getMembers();

	Nameable findByName(String name);
}
