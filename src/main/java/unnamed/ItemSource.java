package unnamed;

/**
 * Supplies DisplayName models, either the default one or one chosen by a byte index.
 */
public interface ItemSource {
	DisplayName getModel();

	DisplayName getModelByIndex(byte index);
}
