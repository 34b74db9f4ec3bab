/*
 * Called with a builder that already holds the earlier fields: "X(a=1, b=" with true and ')' gives
 * "X(a=1, b=true)".
 */
package format;

/**
 * Ends a generated toString: appends the last field's value and the closing character.
 */
public final class ToStringFormatter {

    private ToStringFormatter() {
    }

    public static String finish(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
