package listeners;

import items.LoadingItem;

/**
 * Told when the retry button of a loading/error row is tapped, with the row's item.
 */
public interface LoadingItemListener {
    void onRetry(LoadingItem item);
}
