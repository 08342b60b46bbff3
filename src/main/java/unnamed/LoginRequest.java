/*
 * Holds a pending login request for the PendingLogin interface: the account display name, the
 * world narrowed to a short, and an encoded timestamp seeded from getSyncedTime divided by 1000,
 * which the constructor re-encodes once after storing the fields.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class LoginRequest extends LinkNode implements PendingLogin {

    // Stored multiplied by an encoding constant
    public int timestamp = (int) (WidgetData.getSyncedTime((byte) 4) / 1000L) * 431735721;

    public DisplayName account;

    public short world;

    @Override
    public short getWorld() {
        return world;
    }

    public void rollTimestamp(DisplayName account, int world) {

        timestamp = timestamp * 2123468953 + 5;
        timestamp *= 431735721;
    }

    public DisplayName getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return getAccount().getOriginal();
    }

    LoginRequest(DisplayName account, int world) {

        this.account = account;
        // Narrowing to short wraps any world outside -32768..32767 to a different number.
        this.world = (short) world;

        rollTimestamp(account, world);
    }
}
