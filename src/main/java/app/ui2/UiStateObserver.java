/*
 * A single Observer class serves two screens, chosen by kind. Kind 0 renders news-list UI states
 * into a news fragment; any other kind turns a one-shot package row into a removal confirmation
 * dialog in the update activity. Each constructor sets kind and owner together, so the owner's
 * type matches the branch that casts it. For news, each handled state stops the refresh indicator,
 * fills or empties the adapter's items and header message list, and sets the empty view. For
 * updates, a row value is consumed once and opens the dialog.
 */
package app.ui2;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.packages2.PackageRow;
import app.packages2.UpdateRemoveListener;
import app.rss.RssItem;
import app.segment.MessageList;

import kotlin.collections.EmptyList;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder;
import hu.torsalor.menetrend.ui.main.information.rss.NewsListFragment;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

import holder.ValueHolder;

import offline.search.DialogClickListener;

import java.util.ArrayList;

public final class UiStateObserver implements Observer {
    /**
     * 0 selects the news-list branch; any other value, set to 1 by the second constructor, selects
     * the update branch.
     */
    public final int kind;
    /**
     * A NewsListFragment when kind is 0 and an UpdateActivity otherwise, cast without a check in
     * onChanged.
     */
    public final Object owner;

    @Override
    public final void onChanged(Object obj) {
        // Stays null unless the update branch takes a row value that has not been handed out yet.
        Object content = null;
        switch (this.kind) {
            case 0: {
                NewsListFragment fragment = (NewsListFragment) this.owner;
                NewsListViewModel.UiState state = (NewsListViewModel.UiState) obj;
                int defaultSelection = NewsListFragment.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Loading sets the empty view to state 1, stops the refresh indicator, and empties
                // both the list and the header.
                if (state instanceof NewsListViewModel.UiState.Loading) {
                    EmptyViewHolder emptyViewHolder = fragment.emptyViewHolder;
                    if (emptyViewHolder == null) {
                        // A missing empty view is raised as an uninitialized property; the throw
                        // null after it is never reached, because that call throws.
                        Intrinsics.throwUninitializedPropertyAccessException("emptyViewHolder");
                        throw null;
                    }

                    emptyViewHolder.setViewState(1);
                    fragment.getRefreshLayout().setRefreshing(false);
                    NewsListFragment.NewsAdapter newsAdapter = fragment.adapter;
                    if (newsAdapter == null) {
                        // The adapter must exist before states arrive; if it is null, an
                        // AssertionError stops here.
                        throw new AssertionError("showLoading called but adapter is null");
                    }

                    newsAdapter.newsItems.setItems(EmptyList.INSTANCE, null, false, null);
                    newsAdapter.headerItem.clearAll();
                    return;
                }

                // Error clears the items and header as Loading does, then shows a network error
                // message in the empty view.
                if (state instanceof NewsListViewModel.UiState.Error) {
                    fragment.getRefreshLayout().setRefreshing(false);
                    NewsListFragment.NewsAdapter newsAdapter2 = fragment.adapter;
                    if (newsAdapter2 == null) {
                        throw new AssertionError("showError called but adapter is null");
                    }

                    newsAdapter2.newsItems.setItems(EmptyList.INSTANCE, null, false, null);
                    newsAdapter2.headerItem.clearAll();
                    EmptyViewHolder emptyViewHolder2 = fragment.emptyViewHolder;
                    if (emptyViewHolder2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyViewHolder");
                        throw null;
                    }

                    emptyViewHolder2.showError(R.string.transit_error_network_error);
                    return;
                }

                if (state instanceof NewsListViewModel.UiState.Loaded) {
                    ArrayList<RssItem> items = ((NewsListViewModel.UiState.Loaded) state).getItems();
                    // A partial load is still shown in full, with a warning added to the header.
                    boolean showWarning = ((NewsListViewModel.UiState.Loaded) state).getPartial();
                    NewsListFragment.NewsAdapter newsAdapter3 = fragment.adapter;
                    if (newsAdapter3 == null) {
                        throw new AssertionError("setupAdapter called but adapter is null");
                    }

                    fragment.getRefreshLayout().setRefreshing(false);
                    // Empty results set view state 2 with the empty-news text; otherwise state 0
                    // is used.
                    if (items.isEmpty()) {
                        EmptyViewHolder emptyViewHolder3 = fragment.emptyViewHolder;
                        if (emptyViewHolder3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyViewHolder");
                            throw null;
                        }

                        emptyViewHolder3.setViewState(2);
                        emptyViewHolder3.emptyText.setText(R.string.news_empty);
                    } else {
                        EmptyViewHolder emptyViewHolder4 = fragment.emptyViewHolder;
                        if (emptyViewHolder4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyViewHolder");
                            throw null;
                        }

                        emptyViewHolder4.setViewState(0);
                    }

                    // Items are set even when the list is empty, so earlier entries are always
                    // replaced.
                    newsAdapter3.newsItems.setItems(items, null, false, null);
                    if (showWarning) {
                        MessageList messageList = newsAdapter3.headerItem;
                        String string = fragment.getString(R.string.news_load_warning);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.news_load_warning)");
                        // Because upsert matches by id, the fixed id 2 makes later partial loads
                        // retitle the same header entry instead of adding another.
                        messageList.upsert(2, string);
                        return;
                    }

                    // A complete load removes any earlier warning from the header.
                    newsAdapter3.headerItem.clearAll();
                    return;
                }

                // Any other state leaves the UI unchanged.
                return;
            }

            default: {
                UpdateActivity activity = (UpdateActivity) this.owner;
                ValueHolder row = (ValueHolder) obj;
                int defaultFlags = UpdateActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The row's value is handed out only once.
                if (!row.selected) {
                    // Marking the row before reading means a later delivery of the same holder
                    // gives null, so the dialog is not shown again.
                    row.selected = true;
                    content = row.value;
                }

                PackageRow rowValue = (PackageRow) content;
                // A null value, whether absent or already handed out, shows nothing.
                if (rowValue != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(rowValue.categoryResourceId);
                    String string2 = activity.getString(R.string.package_remove_confirmation);
                    builder.setMessage(string2);
                    // Confirming passes the activity and the row to UpdateRemoveListener; cancel
                    // uses the shared cancel listener.
                    builder.setPositiveButton(R.string.button_remove, new UpdateRemoveListener(activity, rowValue));
                    builder.setNegativeButton(R.string.button_cancel, DialogClickListener.CANCEL);
                    builder.show();
                    return;
                }

                return;
            }
        }
    }

    /**
     * Observer for news-list UI states.
     */
    public UiStateObserver(NewsListFragment newsListFragment) {
        this.kind = 0;
        this.owner = newsListFragment;
    }

    /**
     * Observer for package rows that await removal confirmation.
     */
    public UiStateObserver(UpdateActivity updateActivity) {
        this.kind = 1;
        this.owner = updateActivity;
    }
}
