/*
 * Raises the error for broken composition bookkeeping, with a fixed prefix in front of the
 * caller's message.
 */
package app.compose.effects;

/**
 * Failures of the composition runtime's own bookkeeping.
 */
public final class ComposerSupport {

    private ComposerSupport() {
    }

    /**
     * Stops with the message: the runtime's state is not what it must be.
     */
    public static void runtimeError(final String message) {
        // Never returns normally, yet its type is void, so a caller's branch still needs its own
        // return or throw.
        throw new IllegalStateException("Compose runtime internal error: " + message);
    }
}
