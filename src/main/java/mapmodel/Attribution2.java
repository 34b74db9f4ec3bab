package mapmodel;

/**
 * One credit line of a static map: its id (used in analytics), the text shown, and an optional
 * link.
 */
public final class Attribution2 {
    public final String id;
    public final String title;
    public final String url;

    public Attribution2(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
