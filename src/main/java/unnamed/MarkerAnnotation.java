package unnamed;

/** Marks a class; it carries no values and nothing reads it. */
@interface MarkerAnnotation {
}
