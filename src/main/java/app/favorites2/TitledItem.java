/*
 * Pairs a fixed favorite id with a title that may be reassigned later.
 */
package app.favorites2;

public final class TitledItem {
    public final int favoriteId;
    public String title;

    public TitledItem(int favoriteId, String title) {
        this.favoriteId = favoriteId;
        this.title = title;
    }
}
