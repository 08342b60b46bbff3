package unnamed;

/** A member of a fixed set with an id and a size: ValueType and PacketType. */
public interface ValueTyped {
}
