/*
 * Shows the news and information screen as a row of tabs over a pager. onCreate reads the
 * NewsScreen arguments and looks up that region's information config. onCreateView then builds the
 * tab list from whichever of the four sections the config enables, always in the same order. The
 * inner pager adapter creates each tab's fragment by reflection, passes it the same screen
 * arguments and titles it by its class. onCreate must run first, because the view code and the
 * adapter both read args and infoConfig.
 */
package hu.torsalor.menetrend.ui.main.information;

import static java.util.Objects.requireNonNull;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import hu.torsalor.menetrend.config.entities.data.InformationConfig;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.information.links.InformationFragment;
import hu.torsalor.menetrend.ui.main.information.rss.NewsListFragment;
import hu.torsalor.menetrend.ui.main.information.servicealerts.ServiceAlertsFragment;
import hu.torsalor.menetrend.ui.main.information.web.NewsWebFragment;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigStore;

import region.RegionInfo;

import main.ScreenArgsKt;

import theme.ContentInsets;
import theme.ThemeApplier;

import base.BaseFragment;

public final class NewsCentralFragment extends BaseFragment {

    @BindView(R.id.tabs) public TabLayout tabLayout;

    @BindView(R.id.pager) public ViewPager viewPager;

    @Nullable public Screen.NewsScreen args;
    @Nullable public InformationConfig infoConfig;

    /**
     * Marks the fragment as contributing to the options menu before any lifecycle call runs.
     */
    public NewsCentralFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without a bundle, and the cast fails
        // if the bundle holds a different Screen type.
        args = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
        // The config is resolved once per creation from the screen's regionId and is reused by the
        // tab list and by the web tab's title.
        infoConfig = ConfigStore.INSTANCE.getDataConfig().getDataForRegion(requireNonNull(args).regionId).informationConfig;
    }

    @Override @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_central, container, false);
        ButterKnife.bind(this, view);

        // Assumes the host is MainActivity; its padding insets are applied so the tabs and pager
        // clear the areas the activity reserves.
        ContentInsets paddingInsets = ((MainActivity) getActivity()).paddingInsets;
        view.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);

        // Order is alerts, news, links, page. For example, with only rssFeeds and staticPage
        // enabled the list is [NewsListFragment, NewsWebFragment], giving 2 tabs in fixed mode.
        List<Class<? extends Fragment>> tabClasses = new ArrayList<>();
        if (requireNonNull(infoConfig).serviceAlerts.enabled) {
            tabClasses.add(ServiceAlertsFragment.class);
        }
        if (requireNonNull(infoConfig).rssFeeds.enabled) {
            tabClasses.add(NewsListFragment.class);
        }
        if (requireNonNull(infoConfig).staticLinks.enabled) {
            tabClasses.add(InformationFragment.class);
        }
        if (requireNonNull(infoConfig).staticPage.enabled) {
            tabClasses.add(NewsWebFragment.class);
        }
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager(), tabClasses));
        tabLayout.setupWithViewPager(viewPager);
        // Few tabs share the width; more tabs scroll
        tabLayout.setTabMode(tabClasses.size() <= 2 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        return view;
    }

    /**
     * Turns the class list into pages: the count is the list size, each item is a new instance of
     * the class at that position, and the title is chosen by class.
     */
    @SuppressLint("WrongConstant")
    public final class NewsPagerAdapter extends FragmentPagerAdapter {

        public final List<Class<? extends Fragment>> tabClasses;

        public NewsPagerAdapter(FragmentManager fm, List<? extends Class<? extends Fragment>> tabClasses) {
            // With this behavior only the visible tab is resumed; the other loaded tabs stop at
            // STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabClasses = (List<Class<? extends Fragment>>) tabClasses;
        }

        @Override
        public int getCount() {
            return tabClasses.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            try {
                // newInstance needs a public no-argument constructor; either reflection failure is
                // rethrown unchecked and names the position.
                Fragment fragment = tabClasses.get(position).newInstance();
                // Every tab gets the same NewsScreen bundle, so each reads the same regionId.
                fragment.setArguments(ScreenArgsKt.screenToBundle(requireNonNull(args)));
                return fragment;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
                throw new RuntimeException("Unable to instantiate news fragment " + position, e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new RuntimeException("Unable to instantiate news fragment " + position, e);
            }
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Titles are matched by exact class. The web tab's title comes from the config and may
            // be null, which leaves the tab without text.
            Class<? extends Fragment> tabClass = tabClasses.get(position);
            if (tabClass.equals(ServiceAlertsFragment.class)) {
                return getString(R.string.tab_service_alerts);
            } else if (tabClass.equals(NewsListFragment.class)) {
                return getString(R.string.tab_news);
            } else if (tabClass.equals(InformationFragment.class)) {
                return getString(R.string.tab_information);
            } else if (tabClass.equals(NewsWebFragment.class)) {
                RegionInfo region = requireNonNull(infoConfig).staticPage.title;
                // resolve picks the text for the current locale or the default one.
                return region != null ? region.resolve() : null;
            } else {
                return null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the default theme and the screen title are applied again
        // each time the screen comes back.
        new ThemeApplier(this).applyDefaultTheme(getString(R.string.news_and_information), null);
    }
}
