/*
 * Pairs a favorite, which must not be null, with three mutable slots that start as null. The slots
 * hold a title with an int position, a draft with text and a long timestamp, and a response state
 * with a completion flag. The nested holders are immutable, and the favorite field is final, so
 * only the three slot references can change.
 */
package app.move;

import app.favorite.Favorite;
import responses.TransitResponse2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a favorite together with its title, draft and last response state.
 */
public final class FavoriteState {

    public final Favorite favorite;

    public static final class Draft {
        public final CharSequence text;
        public final long timestamp;

        public Draft(CharSequence text, long timestamp) {
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    public static  final class Title {
        public final CharSequence text;
        public final int position;

        public Title(CharSequence text, int position) {
            this.text = text;
            this.position = position;
        }
    }

    public static final class ResponseState {
        public final TransitResponse2 response;
        public final boolean complete;
        public ResponseState(TransitResponse2 lastResponse,
                             boolean complete) {
            // A null response fails here, so every ResponseState carries a response.
            Intrinsics.checkNotNullParameter(lastResponse, "lastResponse");
            response = lastResponse;
            this.complete = complete;
        }
    }

    public FavoriteState(Favorite favoriteBackendModel) {
        // The null check reports the parameter as "favorite", not by its own name.
        Intrinsics.checkNotNullParameter(favoriteBackendModel, "favorite");
        this.favorite = favoriteBackendModel;
    }

    public Title rowPrintable;

    public Draft rowCsv;

    public ResponseState rowBody;

}
