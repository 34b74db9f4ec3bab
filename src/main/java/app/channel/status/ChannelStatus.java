package app.channel.status;

import coroutinecore.ResultToken;

/**
 * Marker tokens that channel operations return to signal their outcome, compared by identity since
 * each is a single shared instance.
 */
public final class ChannelStatus {

    public static final ResultToken EMPTY = new ResultToken("EMPTY");
    public static final ResultToken OFFER_SUCCESS = new ResultToken("OFFER_SUCCESS");
    public static final ResultToken OFFER_FAILED = new ResultToken("OFFER_FAILED");

    public static final ResultToken POLL_FAILED = new ResultToken("POLL_FAILED");

    public static final ResultToken ENQUEUE_FAILED = new ResultToken("ENQUEUE_FAILED");

    public static final ResultToken ON_CLOSE_HANDLER_INVOKED = new ResultToken("ON_CLOSE_HANDLER_INVOKED");

}
