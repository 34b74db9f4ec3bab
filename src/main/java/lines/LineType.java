package lines;

/**
 * The kind of a route line: a regular (reference) line, an unusual variant, or a depot run.
 */
public enum LineType {
    REFERENCE,
    UNUSUAL,
    DEPOT
}
