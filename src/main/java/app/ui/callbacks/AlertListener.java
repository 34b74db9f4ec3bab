/*
 * Callback notified with an RSS item when the alert changes.
 */
package app.ui.callbacks;

import app.rss.RssItem;

public interface AlertListener {
    void onAlertChanged(RssItem rssItem);
}
