/*
 * Collects news items from the region's configured RSS feeds that the user has left enabled and
 * publishes the outcome through the LiveData state. Each load switches to the IO dispatcher to
 * fetch every feed in turn, merges the results and sorts them newest first. It then returns to
 * Main to post Loaded or Error.
 */
package app.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.config.entities.data.InformationConfig
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.rss.RssFeedParser
import app.rss.RssItem

class NewsListViewModel(regionId: String) : ViewModel() {
    /**
     * Read once at construction; the !! throws if the region has no feed list.
     */
    val feeds: List<InformationConfig.RssNewsConfig.RssFeed> =
        ConfigStore.INSTANCE.dataConfig.getDataForRegion(regionId).informationConfig.rssFeeds.rssFeeds!!
    val state = MutableLiveData<UiState>()

    init {
        // Only this first load sets Loading; refreshes keep the old state until results arrive.
        loadData(false)
    }

    fun isFeedEnabled(rssFeed: InformationConfig.RssNewsConfig.RssFeed): Boolean {
        // Feeds count as enabled unless their preference was switched off.
        return App.getInstance().preferences.getBoolean("news_feed_enabled_" + rssFeed.id, true)
    }

    fun loadData(isUpdate: Boolean): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            if (!isUpdate) state.value = UiState.Loading
            val items = ArrayList<RssItem>()
            var errorsCount = 0
            var feedsCount = 0

            withContext(Dispatchers.IO) {
                for (f in feeds) {
                    if (!isFeedEnabled(f)) continue
                    try {
                        val feedItems = RssFeedParser.fetchItems(f.shortName.resolve(), f.url.resolve())
                        items.addAll(feedItems)
                        feedsCount++
                    } catch (e: IOException) {
                        e.printStackTrace()
                        errorsCount++
                    }
                }
                if (items.size > 1) {
                    items.sortWith(NewestFirstComparator())
                }
            }

            state.value = when {
                // Error only when nothing succeeded and something failed; with no enabled feeds,
                // the result is an empty Loaded list that is not partial.
                feedsCount <= 0 && errorsCount != 0 -> UiState.Error
                else -> UiState.Loaded(items, errorsCount > 0)
            }
        }
    }

    sealed class UiState {
        class Loaded(val items: ArrayList<RssItem>, val partial: Boolean) : UiState()
        object Loading : UiState()
        object Error : UiState()
    }

    private class NewestFirstComparator : Comparator<RssItem> {
        override fun compare(s1: RssItem, s2: RssItem): Int {
            val c1 = s1.date
            val c2 = s2.date
            // Arguments are swapped so later dates sort first, and items without a date go last.
            return compareValues(c2, c1)
        }
    }
}
