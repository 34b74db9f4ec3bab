/*
 * Appends to the caller's builder, which keeps the text, and returns the builder's full contents.
 */
package text;

/**
 * The end of a generated toString: appends the last field and the closing character.
 */
public final class TextFormat {

    private TextFormat() {
    }

    public static String appendClosing(StringBuilder sb, String value, char closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }
}
