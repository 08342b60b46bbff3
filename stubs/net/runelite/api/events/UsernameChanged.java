// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** The username in the login form changed. */
public final class UsernameChanged {
}
