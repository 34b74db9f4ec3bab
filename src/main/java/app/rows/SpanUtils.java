/*
 * Marks a builder's tail with a PillSpan, from start to the builder's current end, and then
 * appends text after that range.
 */
package app.rows;

import android.text.SpannableStringBuilder;

import app.text.spans.PillSpan;

public final class SpanUtils {

    public static void appendSpan(SpannableStringBuilder builder, PillSpan span, int start, int flags, String text) {
        builder.setSpan(span, start, builder.length(), flags);
        builder.append(text);
    }

}
