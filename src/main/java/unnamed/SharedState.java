package unnamed;

/**
 * Type of the sharedState fields of DirectionalComparator and SortKey, which nothing sets or
 * reads.
 */
public class SharedState {
}
