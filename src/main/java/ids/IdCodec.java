/*
 * Stateless static helpers; the private constructor keeps the class from being instantiated.
 */
package ids;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * Text forms of feed ids for the realtime API, whose ids read "feedId_id".
 */
public final class IdCodec {
    private IdCodec() {
    }

    /**
     * Joins the two parts with '_', the form the remote API uses and the one its ids are split
     * from at the first '_'. For example, feed "1" and id "A_2" give "1_A_2".
     */
    public static String encode(FeedStopKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Plain concatenation: feed "7" and id "X" give "7_X", with no escaping of either part.
        return key.feedId + '_' + key.id;
    }

    /**
     * Escapes a value, an encoded id or a search text, for use as a query parameter of a request
     * URL: reserved characters such as '&', '=' and spaces are percent-encoded.
     */
    public static String decode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Uri.encode leaves letters, digits and _-!.~'()* as they are, so an encoded id made only
        // of those passes through unchanged.
        return Uri.encode(value);
    }
}
