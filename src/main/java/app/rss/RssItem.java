/*
 * An immutable value: all five fields are final and set only by the constructor, which checks none
 * of them, so any may be null.
 */
package app.rss;

import java.util.Date;

/** One item of a news feed, as RssFeedParser reads it. */
public final class RssItem {
    /** The short name of the feed the item came from. */
    public final String source;
    public final String title;
    public final String description;
    public final String link;
    public final Date date;

    public RssItem(String source, String title, String description, String link, Date date) {
        this.source = source;
        this.title = title;
        this.description = description;
        this.link = link;
        this.date = date;
    }
}
