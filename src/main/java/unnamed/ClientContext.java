package unnamed;

/**
 * The type of client.clientContext, which PlayerSyncDecoder.getClientContext hands out; no caller
 * reads a member of it.
 */
public class ClientContext {
}
