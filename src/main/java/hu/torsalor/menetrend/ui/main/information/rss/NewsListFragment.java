/*
 * Shows the region's news items through a NewsListViewModel that does the loading, while the
 * fragment holds only the views. The view model's state reaches the adapter and empty view through
 * a UiStateObserver bound to the view lifecycle. A pull calls loadData(true), a retry from the
 * empty view calls loadData(false), and a tapped item opens its link in a custom tab.
 */
package hu.torsalor.menetrend.ui.main.information.rss;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.recycler.delegates.DelegationAdapter;
import app.rows.InformationAdapter;
import app.rss.RssItem;
import app.segment.MessageList;
import app.ui.callbacks.AlertListener;
import app.ui2.NewsListViewModel;
import app.ui2.UiStateObserver;

import base.BaseListFragment;

import decorations.DividerDecoration;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder;
import hu.torsalor.menetrend.ui.main.Screen;

import items.ItemList;
import items.ItemSink;

import main.ScreenArgsKt;

import s.ScriptUtils;

import util.ViewModelFactory;

/**
 * The news tab: the items of the region's enabled news feeds, newest first, with a warning row
 * when some feeds failed. Pull to refresh reloads the feeds; tapping an item opens its link.
 */
public final class NewsListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, EmptyViewHolder.OnRetryListener, AlertListener {

    /** The list position shown first: the newest item. */
    public static final int DEFAULT_SELECTION = 0;

    /**
     * Filled by NewsListFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_container) public View emptyView;

    /**
     * Built on every onCreateView with this fragment as the retry listener.
     */
    public EmptyViewHolder emptyViewHolder;
    public NewsAdapter adapter;
    public Screen.NewsScreen args;
    public NewsListViewModel viewModel;

    /** The warning header followed by the news items. */
    public final class NewsAdapter extends DelegationAdapter<ItemSink<Object>> {
        /**
         * Added to the sink before newsItems, so the header row always sits above the items.
         */
        public final MessageList headerItem = new MessageList();
        public final ItemList<RssItem> newsItems = new ItemList<>();

        public NewsAdapter() {
            ItemSink<Object> items = new ItemSink<>();
            items.add(headerItem);
            items.add(newsItems);
            collectionProperty.setValue(this, DelegationAdapter.properties[0], items);
            // InformationAdapter draws the header rows and app.rows.NewsAdapter draws the items,
            // with the fragment taking item taps.
            registerDelegate(new InformationAdapter());
            registerDelegate(new app.rows.NewsAdapter(NewsListFragment.this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every tab of NewsCentralFragment gets the same screen as its arguments.
        args = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
        final String regionId = args.regionId;
        // The factory gives the view model its region id; ViewModelProvider returns the same model
        // for this fragment after recreation, so data loaded before is kept.
        viewModel = new ViewModelProvider(this, new ViewModelFactory<>(() -> new NewsListViewModel(regionId))).get(NewsListViewModel.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, root);
        emptyViewHolder = new EmptyViewHolder(emptyView, this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(inflater.getContext()));
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
        // Observing with the view lifecycle owner ends updates when the view goes and starts them
        // again with each new view.
        viewModel.getState().observe(getViewLifecycleOwner(), new UiStateObserver(this));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter goes with its view and is rebuilt in the next onCreateView.
        adapter = null;
    }

    @Override
    public void onRefresh() {
        // A pull reloads with true; a retry from the empty view calls loadData(false) instead.
        viewModel.loadData(true);
    }

    @Override
    public void onRetry(View view) {
        viewModel.loadData(false);
    }

    @Override
    public void onAlertChanged(RssItem rssItem) {
        // The link is parsed as it stands and opened in a custom tab.
        ScriptUtils.openInCustomTab(requireActivity(), Uri.parse(rssItem.link));
    }

    @NonNull
    public final SwipeRefreshLayout getRefreshLayout() {
        // Valid only between onCreateView and the end of the view, when the binding has set the
        // field.
        return refreshLayout;
    }
}
