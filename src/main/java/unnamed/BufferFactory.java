/*
 * Supplies SoundMixer instances through create(), with or without a byte argument.
 */
package unnamed;

public interface BufferFactory {
    public SoundMixer create();
    SoundMixer create(byte b);
}
