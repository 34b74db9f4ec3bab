/*
 * One View.OnClickListener class that serves five unrelated click targets. Each constructor
 * records a fixed $r8$classId and stores its two captured objects in f$0 and f$1. onClick switches
 * on that id and casts the objects back to the types that constructor took. The handlers react to
 * taps on a path step, a region chooser row, a map type picker, a secondary drawer item and a
 * route information row. Adding a case means adding a constructor with a new id and a matching
 * branch whose casts agree with the stored types.
 */
package ui.path;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsManager;

import items.RouteInformationItem;

import kotlin.jvm.internal.Intrinsics;
import app.map.RenderQueue;
import app.mapselect.MapTypePicker;
import app.mapselect.Marker2;
import app.mapselect.RegionRequest;
import app.packages.PackageSelector;

import listeners.RouteInformationListener;

import drawer.SecondaryItemDelegate;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.AppForRegion;
import hu.torsalor.menetrend.config.entities.data.PlaceholderForRegion;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.RouteInformationItemBinder;
import hu.torsalor.menetrend.ui.main.trip.AgencyInfoDialogFragment;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

import java.util.Objects;

import app.drawer.MainMenuItem;

import draweractions.ItemListener;

import regions.RegionChooserDialog;

import s.ScriptUtils;

import transit.api.Agency;

public final class ActionClickListener implements android.view.View.OnClickListener {
    // Selects which click action onClick performs.
    public final int $r8$classId;
    /**
     * First captured object. Its type depends on $r8$classId, and onClick's cast for that id must
     * match the constructor that set it.
     */
    public final Object f$0;
    /**
     * Second captured object, typed by $r8$classId in the same way.
     */
    public final Object f$1;

    public ActionClickListener(RegionChooserDialog.RegionRow item, RegionChooserDialog dialog) {
        this.$r8$classId = 1;
        this.f$0 = item;
        this.f$1 = dialog;
    }

    public ActionClickListener(RouteInformationItemBinder.ViewHolder viewHolder, RouteInformationItem routeItem) {
        this.$r8$classId = 4;
        this.f$0 = viewHolder;
        this.f$1 = routeItem;
    }

    public ActionClickListener(MapTypePicker picker, Marker2 marker) {
        this.$r8$classId = 2;
        this.f$0 = picker;
        this.f$1 = marker;
    }

    public ActionClickListener(PathAdapter adapter, RenderQueue step) {
        this.$r8$classId = 0;
        this.f$0 = adapter;
        this.f$1 = step;
    }

    public ActionClickListener(SecondaryItemDelegate delegate, SecondaryItemDelegate.SecondaryViewHolder viewHolder) {
        this.$r8$classId = 3;
        this.f$0 = delegate;
        this.f$1 = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.$r8$classId) {
            case 0:
                PathAdapter this$0 = (PathAdapter) this.f$0;
                RenderQueue $step = (RenderQueue) this.f$1;
                // Hands the tapped step to the adapter's StopTimesListener; sourceInfo must
                // already be set or this call throws.
                this$0.sourceInfo.onLineSelected($step);
                return;
            case 1:
                RegionChooserDialog.RegionRow item = (RegionChooserDialog.RegionRow) this.f$0;
                RegionChooserDialog dialog = (RegionChooserDialog) this.f$1;
                int zeroCode = RegionChooserDialog.ZERO_CODE;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Every tap is logged first, as "region-" plus the region id, whatever the row
                // type.
                AnalyticsManager.INSTANCE.logButtonClick(Intrinsics.stringPlus("region-", item.getRegion().regionId));
                Region region = item.getRegion();
                if (item instanceof RegionChooserDialog.RegionRow.OtherRegionInfo) {
                    // A region counts as ready when its databases/main.db package is installed,
                    // and only then does the app switch straight to it.
                    if (ContentManager.INSTANCE.isPackageInstalled(region.regionId, "databases/main.db")) {
                        dialog.dismiss();
                        // The app-wide region is switched before reloadRegion is called. The cast
                        // assumes the dialog is hosted by MainActivity.
                        App.getInstance().switchRegion(region.regionId);
                        ((MainActivity) dialog.getActivity()).reloadRegion(false);
                        return;
                    }
                    // Otherwise the dialog stays open and UpdateActivity starts with a
                    // PackageSelector for that region's main database, passed as
                    // highlighted_package.
                    Intent intent = new Intent(dialog.requireContext(), UpdateActivity.class);
                    intent.putExtra("highlighted_package", new PackageSelector(region.regionId, "databases/main.db"));
                    dialog.startActivity(intent);
                    return;
                }
                if (item instanceof RegionChooserDialog.RegionRow.OtherAppInstallationInfo) {
                    // For rows that point to another app, the dialog is closed before any launch
                    // or fallback is tried.
                    dialog.dismiss();
                    AppForRegion appForRegion = region.app;
                    if (appForRegion != null) {
                        String packageName = appForRegion.packageName;
                        // A non-null launch intent means the other app is installed, so it is
                        // opened directly.
                        Intent launchIntent = App.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            dialog.startActivity(launchIntent);
                            return;
                        }
                        RegionChooserDialog.RegionRow.OtherAppInstallationInfo otherAppInstallationInfo = (RegionChooserDialog.RegionRow.OtherAppInstallationInfo) item;
                        // If that app cannot be launched, the row's market intent is the fallback;
                        // if the row has none, the tap does nothing more.
                        if (otherAppInstallationInfo.marketIntentInfo != null) {
                            try {
                                dialog.startActivity(otherAppInstallationInfo.marketIntentInfo.intent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // No activity could handle the market intent, so a short toast
                                // tells the user that no browser app is installed.
                                Toast.makeText(dialog.requireContext(), R.string.no_browser_apps_installed, 0).show();
                                return;
                            }
                        }
                        return;
                    }
                    // A region with no app but a placeholder opens the resolved URL in a custom
                    // tab, but only while the dialog still has an activity.
                    PlaceholderForRegion placeholderForRegion = region.placeholder;
                    if (placeholderForRegion != null) {
                        String url = placeholderForRegion.url.resolve();
                        FragmentActivity activity = dialog.getActivity();
                        if (activity != null) {
                            Uri uri = Uri.parse(url);
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
                            ScriptUtils.openInCustomTab(activity, uri);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Any other row type only gets the analytics log.
                return;
            case 2:
                MapTypePicker picker = (MapTypePicker) this.f$0;
                Marker2 marker = (Marker2) this.f$1;
                Intrinsics.checkNotNullParameter(picker, "this$0");
                Intrinsics.checkNotNullParameter(marker, "$item");
                // The marker is cast to RegionRequest to read its name, which is then applied as
                // the map type.
                picker.applyMapType(((RegionRequest) marker).name);
                return;
            case 3:
                SecondaryItemDelegate delegate = (SecondaryItemDelegate) this.f$0;
                SecondaryItemDelegate.SecondaryViewHolder this$1 = (SecondaryItemDelegate.SecondaryViewHolder) this.f$1;
                int viewType = SecondaryItemDelegate.SecondaryViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(delegate, "this$0");
                Intrinsics.checkNotNullParameter(this$1, "this$1");
                ItemListener listener = delegate.listener;
                // With no listener registered the tap is ignored. With a listener, the holder's
                // item must already be bound or checkNotNull throws.
                if (listener != null) {
                    MainMenuItem.Secondary secondaryItem = this$1.item;
                    Intrinsics.checkNotNull(secondaryItem);
                    listener.onItemClicked(secondaryItem);
                    return;
                }
                return;
            default:
                // The default branch covers id 4 and any other value, and opens agency info for
                // the route row.
                RouteInformationItemBinder.ViewHolder viewHolder = (RouteInformationItemBinder.ViewHolder) this.f$0;
                RouteInformationItem routeItem = (RouteInformationItem) this.f$1;
                RouteInformationListener routeInformationListener = viewHolder.listener;
                // Assumes the holder's listener is a RouteFragment; requireNonNull fails fast if
                // it is null.
                RouteFragment owner = (RouteFragment) routeInformationListener;
                Objects.requireNonNull(owner);
                Agency agency = routeItem.agency;
                Intrinsics.checkNotNullParameter(agency, "agency");
                AgencyInfoDialogFragment agencyInfoDialogFragment = new AgencyInfoDialogFragment();
                Bundle bundle = new Bundle();
                // The agency is passed as the Parcelable argument "agency" for the dialog
                // fragment.
                bundle.putParcelable("agency", agency);
                agencyInfoDialogFragment.setArguments(bundle);
                // The dialog is shown through the fragment's parent fragment manager under the tag
                // agency_info_dialog.
                agencyInfoDialogFragment.show(owner.getParentFragmentManager(), "agency_info_dialog");
                return;
        }
    }
}
