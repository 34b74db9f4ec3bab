/*
 * Lists the region's configured static links and opens one when it is tapped. onCreate reads the
 * NewsScreen arguments; onCreateView then builds a LinksAdapter, whose constructor reads the links
 * for args.regionId, so args must already be set. The StaticLinkAdapter delegate receives this
 * fragment as its listener, and taps come back to onStaticLinkClicked. That method logs the click
 * and opens a Facebook page, a Twitter profile or a URL. If no app can handle the chosen intent,
 * it shows a toast.
 */
package hu.torsalor.menetrend.ui.main.information.links;

import static java.util.Objects.requireNonNull;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.rows.StaticLinkAdapter;

import app.ui.callbacks.StaticLinkListener;

import app.ui.util.ShareHelper;

import app.recycler.delegates.DelegationAdapter;

import app.config.ConfigStore;

import analytics.AnalyticsManager;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;
import hu.torsalor.menetrend.config.entities.common.TwitterPage;
import hu.torsalor.menetrend.config.entities.data.InformationConfig.StaticLinksConfig.StaticLink;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.Screen;

import java.util.List;

import region.RegionInfo;

import main.ScreenArgsKt;

import s.ScriptUtils;

import items.ItemList;

import decorations.DividerDecoration;

import base.BaseListFragment;

public final class InformationFragment extends BaseListFragment implements StaticLinkListener {

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;

    public Screen.NewsScreen args;

    /**
     * Reads the outer fragment's args, so it can only be built after onCreate. requireNonNull
     * throws if the region has no links list.
     */
    public final class LinksAdapter extends DelegationAdapter<ItemList<StaticLink>> {
        public LinksAdapter() {
            List<StaticLink> links = requireNonNull(ConfigStore.INSTANCE.getDataConfig().getDataForRegion(args.regionId).informationConfig.staticLinks.links);
            collectionProperty.setValue(this, DelegationAdapter.properties[0], new ItemList<StaticLink>(links));
            // Passing the fragment as StaticLinkListener routes item taps to onStaticLinkClicked.
            registerDelegate(new StaticLinkAdapter(InformationFragment.this));
        }
    }

    public InformationFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        getRecyclerView().setLayoutManager(layoutManager);
        // The items are fixed from config when the adapter is built, so the list size does not
        // change; the item animator is removed so updates apply without animation.
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().setItemAnimator(null);

        DividerDecoration divider = new DividerDecoration(inflater.getContext());
        getRecyclerView().addItemDecoration(divider);

        LinksAdapter adapter = new LinksAdapter();
        getRecyclerView().setAdapter(adapter);

        return root;
    }

    @Override
    public void onStaticLinkClicked(@NonNull StaticLink staticLink) {
        // The click is logged before the activity check, so it is counted even when the fragment
        // is detached.
        AnalyticsManager.INSTANCE.logListItemClick(staticLink.id);

        FragmentActivity context = getActivity();
        if (context == null) return;

        Intent intent;
        FacebookPage fb = staticLink.target.facebook;
        // Only the first non-null target is tried, in the order Facebook, Twitter, URL. If
        // starting it fails, control falls through to the toast instead of trying the next target.
        if (fb != null) {
            intent = ShareHelper.createFacebookIntent(context, fb.id, fb.url, Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            TwitterPage twitter = staticLink.target.twitter;
            if (twitter != null) {
                intent = createTwitterIntent(context, twitter.id, twitter.url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                RegionInfo url = staticLink.target.url;
                // A link with no target at all does nothing and shows no toast.
                if (url == null) return;
                // Non-forced URLs open in a custom tab and return, so the toast below is never
                // reached for them.
                if (!staticLink.target.forceExternal) {
                    ScriptUtils.openInCustomTab(context, Uri.parse(url.resolve()));
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(staticLink.target.url.resolve()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        // Reached only after a startActivity call threw ActivityNotFoundException.
        Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show();
    }

    // Opens the profile in the Twitter app when it is installed and enabled, else the web page
    @NonNull
    private static Intent createTwitterIntent(Context context, String id, String url) {
        Intent intent = null;
        try {
            // getPackageInfo throws when the package is absent; the catch then leaves intent null,
            // so the web URL is used.
            ApplicationInfo app = context.getPackageManager().getPackageInfo("com.twitter.android", 0).applicationInfo;
            if (app != null && app.enabled) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + id));
                // Even with the app installed and enabled, the deep link is dropped if no activity
                // resolves it.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    intent = null;
                }
            }
        } catch (Exception ignore) {
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return intent;
    }


    /**
     * Non-null only after onCreateView has bound the views.
     */
    @NonNull
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
