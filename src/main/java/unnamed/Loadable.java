package unnamed;

/** A holder of something loaded from the cache; CacheLoader is one. */
public interface Loadable {
}
