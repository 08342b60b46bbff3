/*
 * A LinkNode2 subclass holding a byte payload, owner loader, index and key; releaseImage clears
 * ColorUtil.cache and rethrows failures wrapped with a fixed tag.
 */
package unnamed;

import java.awt.Image;

public class ImageSlot
        extends LinkNode2
{
    static Image placeholderImage;
    byte[] data;
    ArchiveGroup tuHolder;
    ResourceLoader2 owner;
    int index;
    long key;

    ImageSlot()
    {
    }

    public static void releaseImage(byte guard)
    {
        try
        {
            ColorUtil.cache.clear();
        }
        catch (RuntimeException e)
        {
            throw ClientScript.wrapException(e, "pz.ab(" + ')');
        }
    }
}
