package unnamed;

/**
 * Element type of FlagSet.cachedElements, which nothing fills or reads.
 */
public class CachedElement {
}
