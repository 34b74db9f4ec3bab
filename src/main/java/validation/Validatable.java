/*
 * isValid takes no arguments, so validity comes only from the entity's own state.
 */
package validation;

/**
 * A configuration entity that checks itself after parsing; ConfigCache keeps only the ones that
 * report themselves valid.
 */
public interface Validatable {
    boolean isValid();
}
