/*
 * Lets the user configure a home screen widget by picking favorites per region. onCreate returns
 * early if the native transit layer is not initialized. Otherwise it inflates the layout, checks
 * each required child view, and reads the widget ID from the launching intent. It then fills a
 * tabbed pager with one WidgetFavoritesFragment per region whose main database is installed. The
 * result is preset to cancelled, and back presses and the toolbar home button go first to the
 * BaseListFragment in the container through handleBackPress.
 */
package hu.torsalor.menetrend.ui.secondary.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.ActionBar;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;

import app.widget.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import app.widget2.WidgetFavoritesFragment;

import app.config.ConfigStore;

import transit.impl.vegas.Native;

import base.BaseActivity;
import base.BaseListFragment;

public final class WidgetConfigureActivity extends BaseActivity
{
    /**
     * The widget being configured; INVALID_APPWIDGET_ID when the launching intent carries none.
     */
    public int appWidgetId;

    @Override
    public void onBackPressed()
    {
        // A fragment that consumes the back press keeps the activity open; otherwise the back press
        // dispatcher handles it.
        if (!handleBackPress()) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The accent style goes onto the theme before any view is inflated, so the inflated views
        // pick it up.
        getTheme().applyStyle(App.getInstance().getAccentStyle(), true);

        TextFormatter.updateLocale(this);

        // Returns without setting a content view or a result.
        if (!Native.INSTANCE.isInitialized()) {
            return;
        }

        final View view = getLayoutInflater().inflate(R.layout.activity_widget_configure, null, false);
        // Each required view is looked up in turn; the first missing one is reported below
        int missingId = R.id.bottombar_shadow;
        // For the shadows and the info text only their presence is checked; no reference to them
        // is kept.
        if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bottombar_shadow) != null) {
            final RelativeLayout rootLayout = (RelativeLayout) view;
            final TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tabLayout);
            if (tabLayout != null) {
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar_shadow) != null) {
                    final ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.viewPager);
                    if (viewPager != null) {
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.widget_configure_info) != null) {
                            // The content view is set only after all five lookups have succeeded.
                            setContentView(rootLayout);

                            appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                            final List<Region> regions = new ArrayList<>();
                            // Only regions whose databases/main.db package is installed get a tab;
                            // with none installed, the pager has no pages.
                            final Iterable<Region> allRegions = ConfigStore.INSTANCE.getDataConfig().regions;
                            for (final Region region : allRegions) {
                                if (ContentManager.INSTANCE.isPackageInstalled(region.regionId, "databases/main.db")) {
                                    regions.add(region);
                                }
                            }

                            final RegionPagerAdapter pagerAdapter = new RegionPagerAdapter(getSupportFragmentManager(), regions);
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Scrollable mode lets many region tabs scroll instead of shrinking to
                            // fit the width.
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                            final Intent resultIntent = new Intent();
                            resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            // Leaving before anything sets another result hands the host
                            // RESULT_CANCELED with the same widget ID, for example 42 in and 42
                            // out.
                            setResult(RESULT_CANCELED, resultIntent);

                            final ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                // Removes the action bar's own shadow above the tab strip.
                                actionBar.setElevation(0.0F);
                            }
                            return;
                        }
                        missingId = R.id.widget_configure_info;
                    } else {
                        missingId = R.id.viewPager;
                    }
                } else {
                    missingId = R.id.toolbar_shadow;
                }
            } else {
                missingId = R.id.tabLayout;
            }
        }
        // Reached only when a lookup failed. With bottombar_shadow present but no tabLayout,
        // missingId is R.id.tabLayout and the message ends with that ID's full resource name. If
        // bottombar_shadow itself is missing, the initial value is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            // Unlike a hardware back press, the home button does not fall through to the
            // dispatcher, so when no fragment consumes it nothing else happens.
            handleBackPress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the fragment in R.id.container is a BaseListFragment whose
     * handleBackPressed returns true; any other fragment, or none, gives false.
     */
    public final boolean handleBackPress()
    {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        final BaseListFragment currentFragment;
        if (fragment instanceof BaseListFragment) {
            currentFragment = (BaseListFragment) fragment;
        } else {
            currentFragment = null;
        }
        return currentFragment != null && currentFragment.handleBackPressed();
    }

    /**
     * One page per region in the list given at construction, each titled with the region's
     * resolved name.
     */
    public static final class RegionPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Region> regions;

        public RegionPagerAdapter(final FragmentManager fragmentManager, final List<Region> regions)
        {
            // The 1 is the behavior flag passed to FragmentPagerAdapter along with the fragment manager.
            super(fragmentManager, 1);

            this.regions = regions;
        }

        @Override
        public int getCount()
        {
            return regions.size();
        }

        @Override
        public CharSequence getPageTitle(final int position)
        {
            return regions.get(position).regionName.resolve();
        }

        @Override
        public Fragment getItem(final int position)
        {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so the "region_id" argument is how each new page learns its region.
            final String regionId = regions.get(position).regionId;
            final Fragment fragment = new WidgetFavoritesFragment();
            final Bundle args = new Bundle();
            args.putString("region_id", regionId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
