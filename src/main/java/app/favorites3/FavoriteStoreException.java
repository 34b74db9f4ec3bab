/*
 * An unchecked exception that carries only a message, so the code throwing it needs no throws
 * clause.
 */
package app.favorites3;

public final class FavoriteStoreException extends RuntimeException {
    public FavoriteStoreException(String message) {
        super(message);
    }
}
