package unnamed;

/**
 * Supplies NormalizedName models, either the default one or one chosen by a byte index.
 */
public interface ItemSource {
	NormalizedName getModel();

	NormalizedName getModelByIndex(byte index);
}
