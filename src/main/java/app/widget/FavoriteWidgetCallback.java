/*
 * Renders one favorite home-screen widget from its stored WidgetData, and for another caller
 * creates a new favorites folder from entered text. Each method casts the shared target to the one
 * type it needs, so it only works on an instance built with the matching constructor. updateWidget
 * runs only when the widget's due time has passed. It loads the region database, finds the
 * favorite in its folder, builds RemoteViews with an open click and a refresh click, and fills the
 * text by favorite type. It then pushes the views and writes the next due time back into the
 * service's WidgetStore under that store's lock. onTextEntered adds a folder entry to the
 * adapter's current folder and notifies that session's listeners.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.gui.widgets.FavoritesAppWidgetProvider;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.helpers.transit.RouteGrouper;
import hu.torsalor.menetrend.helpers.transit.TripMessages;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.widget.WidgetUpdateService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.callbacks.Callbacks;
import app.favorite.DirectionsFavorite;
import app.favorite.Favorite;
import app.favorite.FavoriteBase;
import app.favorite.FavoriteFolder;
import app.favorite.FolderFavorite;
import app.favorite.RouteFavorite;
import app.favorite.RouteSearchFavorite;
import app.favorite.StopFavorite;
import app.favorite.StopSearchFavorite;
import favorites2.FavoritesSelectionAdapter;
import app.favorites3.FavoriteEntryMapper;
import app.favorites3.FavoriteStore2;
import observer.ObserverList;
import app.move.FavoriteState;
import app.move.WrappedFavorites;
import main.ScreenArgsKt;
import push.PushEventHandler;
import android.text.TextUtils;
import app.ui.util.ColorUtils;
import app.ui.util.DialogUtils;
import kotlin.text.StringsKt;
import transit.api2.TimeFilter;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeStop;
import transit.impl.vegas.model.NativeStopTime;
import transit.impl.vegas.model.holders.StopDepartureHolder;
import ui.WidgetData;
import ui.WidgetStore;

public final class FavoriteWidgetCallback implements Callbacks.ItemCallback, rf.PushCallbacks.OnNewTokenListener, DialogUtils.TextInputListener {
    /**
     * Holds the constructor argument. updateWidget casts it to WidgetUpdateService and
     * onTextEntered casts it to FavoritesSelectionAdapter, so calling either on an instance built
     * with another target throws ClassCastException.
     */
    public final Object target;

    /**
     * Does nothing while the stored due time is still in the future. Otherwise the computed
     * nextUpdate, in epoch milliseconds, replaces the due time of the matching stored entry.
     * Long.MAX_VALUE means no timed refresh; it is used when the database cannot be loaded, the
     * favorite is missing or inactive, or the type has no upcoming departures.
     */
    public void updateWidget(WidgetData widgetData) {
        // Every path below assigns this before it is stored at the end of the method.
        long nextUpdate;
        WidgetUpdateService service = (WidgetUpdateService) this.target;
        // A due time equal to the current time counts as due.
        if (widgetData.nextUpdate <= System.currentTimeMillis()) {
            int widgetId = widgetData.id;
            String regionId = widgetData.regionId;
            long favoriteFolderId = widgetData.favoriteFolderId;
            long favoriteId = widgetData.favoriteEntryId;
            ContentManager contentManager = ContentManager.INSTANCE;
            // If the region's database cannot be loaded, the views are left untouched and the
            // widget is parked at Long.MAX_VALUE.
            if (contentManager.ensureMainDatabaseLoaded(regionId)) {
                // The empty name is used only if the folder has to be created. A favorite id that
                // is not in the folder yields null, which skips rendering.
                FavoriteFolder folder = FavoriteStore2.INSTANCE.getRegionStore(regionId).loadOrCreateFolder(favoriteFolderId, "");
                Favorite favorite = folder.getFavorite(favoriteId);
                if (favorite != null) {
                    AppWidgetManager instance = AppWidgetManager.getInstance(service);
                    RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.appwidget_favorites);
                    nextUpdate = Long.MAX_VALUE;
                    // The data URI carries the widget, region, folder and entry ids. PendingIntent
                    // matching compares intent data, so this keeps each widget's click intent
                    // distinct even though every one uses request code 0.
                    Uri uri = new Uri.Builder().scheme("data").appendQueryParameter("app-widget-action", "click").appendQueryParameter("app-widget-id", String.valueOf(widgetId)).appendQueryParameter("region-id", regionId).appendQueryParameter("favorite-group-id", String.valueOf(folder.id)).appendQueryParameter("favorite-entry-id", String.valueOf(favorite.getBase().id)).build();
                    Intent intent = new Intent();
                    // The activity is addressed by its class name string, resolved against the App
                    // context.
                    intent.setComponent(new ComponentName(App.getInstance(), "hu.torsalor.menetrend.gui.BootstrapActivity"));
                    intent.setData(uri);
                    intent.setFlags(805306368);
                    // Maps the favorite to the screen that opens it. A type the mapper does not
                    // handle returns null and aborts the whole update with an AssertionError, so
                    // no views are pushed and the stored due time is not rewritten.
                    Screen screen = FavoriteEntryMapper.toListItem(regionId, favorite);
                    if (screen == null) {
                        throw new AssertionError("Unhandled favorite class in click listener: " + favorite);
                    }
                    intent.putExtra("kind", screen.kind.path);
                    intent.putExtra("replace_current", false);
                    intent.putExtra("launched_from_app_widget", widgetId);
                    intent.putExtra("suggested_region_id", regionId);
                    // The screen's own argument bundle is extended with the folder and entry ids,
                    // so both travel inside the arguments extra.
                    Bundle bundle = ScreenArgsKt.screenToBundle(screen);
                    bundle.putLong("favorite_group", folder.id);
                    bundle.putLong("favorite_id", favorite.getBase().id);
                    intent.putExtra("arguments", bundle);
                    PendingIntent activity = PendingIntent.getActivity(service, 0, intent, 134217728);
                    remoteViews.setOnClickPendingIntent(R.id.widget_root, activity);
                    // The refresh URI needs only the widget id, which again keeps one widget's
                    // broadcast apart from another's.
                    Uri build = new Uri.Builder().scheme("data").appendQueryParameter("app-widget-action", "update-click").appendQueryParameter("app-widget-id", String.valueOf(widgetId)).build();
                    // Sent to FavoritesAppWidgetProvider as a standard widget update for this
                    // single id, flagged as a manual click.
                    Intent intent2 = new Intent(service, FavoritesAppWidgetProvider.class);
                    intent2.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                    intent2.setData(build);
                    intent2.putExtra("appWidgetIds", new int[]{widgetId});
                    intent2.putExtra("manual_update_click", true);
                    PendingIntent broadcast = PendingIntent.getBroadcast(service, 0, intent2, 0);
                    remoteViews.setOnClickPendingIntent(R.id.refresh_button, broadcast);
                    // Inactive favorites get only the two click handlers. No text view is set, and
                    // nextUpdate stays Long.MAX_VALUE.
                    if (favorite.isActive()) {
                        // A default of five minutes ahead. Every recognized type below overwrites
                        // it, so only the fallback branch for an unrecognized type keeps this
                        // retry delay.
                        nextUpdate = System.currentTimeMillis() + 300000;
                        if (favorite instanceof DirectionsFavorite) {
                            DirectionsFavorite directionsFavorite = (DirectionsFavorite) favorite;
                            // placeName receives a separate fallback string resource for each end
                            // of the trip.
                            CharSequence destination = TextFormatter.placeName(service, directionsFavorite.to, R.string.no_destination_given);
                            CharSequence source = TextFormatter.placeName(service, directionsFavorite.from, R.string.no_source_given);
                            remoteViews.setTextViewText(R.id.data, "");
                            remoteViews.setTextViewText(R.id.data2, "");
                            // Directions show a fixed arrow as the title, with the destination
                            // above the source. They have no departures, so no timed refresh is
                            // scheduled.
                            remoteViews.setTextViewText(R.id.name, "->");
                            remoteViews.setTextViewText(R.id.maindesc, destination);
                            remoteViews.setTextViewText(R.id.subdesc, source);
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize("->"));
                            nextUpdate = Long.MAX_VALUE;
                        } else if (favorite instanceof RouteFavorite) {
                            RouteFavorite routeFavorite = (RouteFavorite) favorite;
                            int[] nativeIds = routeFavorite.nativeRouteIds;
                            Database database = contentManager.getLoadedDatabaseForRegion(regionId);
                            NativeRoute[] routes = database.getRoutesByIds(nativeIds);
                            SpannableStringBuilder routeNames = new SpannableStringBuilder();
                            int length = routes.length;
                            int i2 = 0;
                            // Builds a comma-separated title such as "2, 3A", tinting each name
                            // with ColorUtils.toColorWithAlpha for its route at alpha 180. The
                            // span start is computed after appending, as total length minus the
                            // name's length, so the span covers exactly that name.
                            while (i2 < length) {
                                NativeRoute nativeRoute = routes[i2];
                                int next = i2 + 1;
                                routeNames.append((CharSequence) nativeRoute.getName());
                                routeNames.setSpan(new ForegroundColorSpan(ColorUtils.toColorWithAlpha(nativeRoute, 180)), routeNames.length() - nativeRoute.getName().length(), routeNames.length(), 33);
                                if (i2 < routes.length - 1) {
                                    routeNames.append(", ");
                                }
                                i2 = next;
                            }
                            int stopId = routeFavorite.nativeStopId;
                            NativeStop stop = database.getStopById(stopId);
                            // A stop id that is not found shows the unknown-stop text instead of
                            // the formatted "from" line.
                            String stopText = stop != null ? service.getString(R.string.appwidget_from_stop_fmt, stop.getName()) : service.getString(R.string.unknown_stop);
                            // Lines active for these routes at the current epoch second are
                            // grouped by headsign relative to the stop, and the stop may be null
                            // here.
                            RouteGrouper.GroupingResult groupByHeadsign = RouteGrouper.groupByHeadsign(database, database.getActiveLines(nativeIds, (int) (System.currentTimeMillis() / 1000), 2), stop);
                            StringBuilder directions = new StringBuilder();
                            for (Map.Entry<String, RouteGrouper.HeadsignGroup> entry : groupByHeadsign.groups.entrySet()) {
                                String key = entry.getKey();
                                RouteGrouper.HeadsignGroup value = entry.getValue();
                                // When at least one regular group exists, groups flagged unusual
                                // are left out; with no regular group, every headsign is listed.
                                // Example: regular A plus unusual B gives "A", while B alone gives
                                // "B".
                                if (!groupByHeadsign.hasRegular || !value.unusual) {
                                    if (directions.length() > 0) {
                                        directions.append(", ");
                                    }
                                    directions.append(key);
                                }
                            }
                            String directionText;
                            // An empty headsign list shows the final-stop text.
                            if (directions.length() == 0) {
                                directionText = service.getString(R.string.final_stop);
                            } else {
                                directionText = service.getString(R.string.appwidget_to_direction_fmt, directions);
                            }
                            // Asks for departures at this one stop for these routes only, starting
                            // at the current epoch second. Departure times are epoch seconds,
                            // hence the multiplication by 1000 before each comparison with
                            // currentTimeMillis below.
                            StopDepartureHolder departuresFor = database.getDeparturesFor(new int[]{stopId}, nativeIds, new TimeFilter((int) (System.currentTimeMillis() / 1000), 75600, 12, 10800, 1, true), true);
                            NativeStopTime[] stopTimes = departuresFor.departures;
                            if (stopTimes.length > 0) {
                                SpannableStringBuilder firstLine = new SpannableStringBuilder();
                                SpannableStringBuilder secondLine = new SpannableStringBuilder();
                                // Refresh right after the next upcoming departure
                                nextUpdate = Long.MAX_VALUE;
                                // Takes the first departure strictly after now, in list order, and
                                // schedules the refresh 1.5 s after it. Example: departureTime
                                // 1000 gives 1000*1000+1500 = 1001500 ms. If all departures are
                                // past, nextUpdate stays Long.MAX_VALUE.
                                for (NativeStopTime nativeStopTime : stopTimes) {
                                    if (nativeStopTime.departureTime * 1000L > System.currentTimeMillis()) {
                                        nextUpdate = nativeStopTime.departureTime * 1000L + 1500L;
                                        break;
                                    }
                                }
                                // The first upcoming departure is highlighted, the rest go to the second line
                                SpannableStringBuilder current = firstLine;
                                // Departures before the first one at or after now stay
                                // unhighlighted on the first line. Every time after the
                                // highlighted one goes to the second line. Example: past p, then
                                // upcoming n1 and n2, gives first line "p  n1 " and second line "
                                // n2  ".
                                boolean foundNext = false;
                                for (NativeStopTime nativeStopTime : stopTimes) {
                                    if (!foundNext && nativeStopTime.departureTime * 1000L >= System.currentTimeMillis()) {
                                        CharSequence formatTimestamp = WidgetUpdateService.formatTimestamp(nativeStopTime.departureTime);
                                        current.append(formatTimestamp);
                                        // The cast requires formatTimestamp to return a String, or
                                        // it throws ClassCastException. The span covers only the
                                        // time just appended.
                                        current.setSpan(new ForegroundColorSpan(-1), current.length() - ((String) formatTimestamp).length(), current.length(), 33);
                                        current.setSpan(new StyleSpan(1), current.length() - ((String) formatTimestamp).length(), current.length(), 33);
                                        current.append(" ");
                                        secondLine.append(" ");
                                        current = secondLine;
                                        foundNext = true;
                                    } else {
                                        current.append(WidgetUpdateService.formatTimestamp(nativeStopTime.departureTime));
                                        current.append("  ");
                                    }
                                }
                                remoteViews.setTextViewText(R.id.data, firstLine);
                                remoteViews.setTextViewText(R.id.data2, secondLine);
                            } else {
                                // With no departures, TripMessages builds the empty-state text
                                // from the holder's firstIndex and the route count, and no timed
                                // refresh is scheduled.
                                String departureEmptyMessage = TripMessages.getDepartureEmptyMessage(service.getResources(), departuresFor.firstIndex, nativeIds.length, false, true);
                                remoteViews.setTextViewText(R.id.data, "");
                                remoteViews.setTextViewText(R.id.data2, departureEmptyMessage);
                                nextUpdate = Long.MAX_VALUE;
                            }
                            remoteViews.setTextViewText(R.id.name, routeNames);
                            remoteViews.setTextViewText(R.id.maindesc, directionText);
                            remoteViews.setTextViewText(R.id.subdesc, stopText);
                            // The title text size is fitted to the joined route names.
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize(routeNames));
                        } else if (favorite instanceof RouteSearchFavorite) {
                            RouteSearchFavorite routeSearchFavorite = (RouteSearchFavorite) favorite;
                            // The set holds only the localized routes label, so the title is that
                            // label's abbreviation.
                            HashSet<String> hashSet = new HashSet<>();
                            String routesLabel = service.getString(R.string.routes);
                            hashSet.add(service.getString(R.string.routes));
                            String abbreviateNames = TripMessages.abbreviateNames(hashSet);
                            String filter = routeSearchFavorite.filter;
                            // A null or empty filter shows "*"; otherwise the filter is wrapped,
                            // so "12" shows "*12*".
                            if (filter == null || filter.length() <= 0) {
                                filter = "*";
                            } else {
                                filter = "*" + routeSearchFavorite.filter + "*";
                            }
                            remoteViews.setTextViewText(R.id.data, "");
                            remoteViews.setTextViewText(R.id.data2, "");
                            remoteViews.setTextViewText(R.id.data, "");
                            remoteViews.setTextViewText(R.id.data2, "");
                            remoteViews.setTextViewText(R.id.name, abbreviateNames);
                            remoteViews.setTextViewText(R.id.maindesc, routesLabel);
                            remoteViews.setTextViewText(R.id.subdesc, filter);
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize(abbreviateNames));
                            nextUpdate = Long.MAX_VALUE;
                        } else if (favorite instanceof StopFavorite) {
                            // A stop favorite can hold several stop ids. The departure query below
                            // passes null where the route branch passes route ids.
                            int[] nativeIds2 = ((StopFavorite) favorite).nativeStopIds;
                            Database database = contentManager.getLoadedDatabaseForRegion(regionId);
                            NativeStop[] stops = database.getStopsByIds(nativeIds2);
                            HashSet<String> hashSet2 = new HashSet<>();
                            // Names go through the database's name mapper into a set, so stops
                            // sharing a mapped name appear once in the title and main text.
                            for (NativeStop nativeStop : stops) {
                                hashSet2.add(database.getIdResolver().getNameMapper().mapName(nativeStop.getName()));
                            }
                            String title = "?";
                            String mainDesc;
                            String subDesc;
                            // For several stops, the mapped names are joined in HashSet order,
                            // which is unspecified, while the count uses stops.length and includes
                            // duplicates. A single stop shows its raw, unmapped name and combined
                            // description. With no stops, every field is "?".
                            if (stops.length > 1) {
                                title = TripMessages.abbreviateNames(hashSet2);
                                mainDesc = TextUtils.join(", ", hashSet2);
                                subDesc = service.getResources().getQuantityString(R.plurals.x_stops, stops.length, Integer.valueOf(stops.length));
                            } else if (stops.length == 1) {
                                title = TripMessages.abbreviateNames(hashSet2);
                                mainDesc = stops[0].getName();
                                subDesc = stops[0].getCombinedDescription();
                            } else {
                                subDesc = "?";
                                mainDesc = "?";
                            }
                            NativeStopTime[] stopTimes2 = database.getDeparturesFor(nativeIds2, null, new TimeFilter((int) (System.currentTimeMillis() / 1000), 75600, 12, 10800, 1, true), true).departures;
                            if (stopTimes2.length > 0) {
                                SpannableStringBuilder firstLine2 = new SpannableStringBuilder();
                                SpannableStringBuilder secondLine2 = new SpannableStringBuilder();
                                // Refresh right after the next upcoming departure
                                nextUpdate = Long.MAX_VALUE;
                                for (NativeStopTime nativeStopTime2 : stopTimes2) {
                                    if (nativeStopTime2.departureTime * 1000L > System.currentTimeMillis()) {
                                        nextUpdate = nativeStopTime2.departureTime * 1000L + 1500L;
                                        break;
                                    }
                                }
                                // The first upcoming departure is highlighted, the rest go to the second line
                                SpannableStringBuilder current2 = firstLine2;
                                boolean foundNext2 = false;
                                // Each departure is prefixed with its route line's name in the
                                // opaque colour from ColorUtils, then a colon, e.g. "2:" before
                                // the time. Highlighting and the line split follow the same rules
                                // as in the route branch.
                                for (NativeStopTime nativeStopTime2 : stopTimes2) {
                                    current2.append((CharSequence) nativeStopTime2.getRouteLine().getName());
                                    current2.setSpan(new ForegroundColorSpan(ColorUtils.toOpaqueColor(nativeStopTime2.getRouteLine().getRoute())), current2.length() - nativeStopTime2.getRouteLine().getName().length(), current2.length(), 33);
                                    current2.append(":");
                                    if (!foundNext2 && nativeStopTime2.departureTime * 1000L >= System.currentTimeMillis()) {
                                        CharSequence formatTimestamp2 = WidgetUpdateService.formatTimestamp(nativeStopTime2.departureTime);
                                        current2.append(formatTimestamp2);
                                        current2.setSpan(new ForegroundColorSpan(-1), current2.length() - ((String) formatTimestamp2).length(), current2.length(), 33);
                                        current2.setSpan(new StyleSpan(1), current2.length() - ((String) formatTimestamp2).length(), current2.length(), 33);
                                        current2.append(" ");
                                        secondLine2.append(" ");
                                        current2 = secondLine2;
                                        foundNext2 = true;
                                    } else {
                                        current2.append(WidgetUpdateService.formatTimestamp(nativeStopTime2.departureTime));
                                        current2.append("  ");
                                    }
                                }
                                remoteViews.setTextViewText(R.id.data, firstLine2);
                                remoteViews.setTextViewText(R.id.data2, secondLine2);
                            } else {
                                remoteViews.setTextViewText(R.id.data, "");
                                // No departures: the fixed no-departures text is shown and no
                                // timed refresh is scheduled.
                                remoteViews.setTextViewText(R.id.data2, service.getString(R.string.no_departures_near_future));
                                nextUpdate = Long.MAX_VALUE;
                            }
                            remoteViews.setTextViewText(R.id.name, title);
                            remoteViews.setTextViewText(R.id.maindesc, mainDesc);
                            remoteViews.setTextViewText(R.id.subdesc, subDesc);
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize(title));
                        } else if (favorite instanceof StopSearchFavorite) {
                            StopSearchFavorite stopSearchFavorite = (StopSearchFavorite) favorite;
                            HashSet<String> hashSet3 = new HashSet<>();
                            // A mode of "nearby" picks the nearby-stops label. Any other mode,
                            // null included, picks the plain stops label.
                            String stopsLabel = service.getString("nearby".equals(stopSearchFavorite.mode) ? R.string.nearby_stops : R.string.stops);
                            hashSet3.add(service.getString("nearby".equals(stopSearchFavorite.mode) ? R.string.nearby_stops : R.string.stops));
                            String abbreviateNames4 = TripMessages.abbreviateNames(hashSet3);
                            String filter2 = stopSearchFavorite.filter;
                            // Uses the same wildcard wrapping as the route search branch.
                            if (filter2 == null || filter2.length() <= 0) {
                                filter2 = "*";
                            } else {
                                filter2 = "*" + stopSearchFavorite.filter + "*";
                            }
                            remoteViews.setTextViewText(R.id.data, "");
                            remoteViews.setTextViewText(R.id.data2, "");
                            remoteViews.setTextViewText(R.id.name, abbreviateNames4);
                            remoteViews.setTextViewText(R.id.maindesc, stopsLabel);
                            remoteViews.setTextViewText(R.id.subdesc, filter2);
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize(abbreviateNames4));
                            nextUpdate = Long.MAX_VALUE;
                        } else {
                            // For an unrecognized type, only placeholders are set, the data lines
                            // are not cleared, and nextUpdate keeps the five-minute retry set
                            // above.
                            remoteViews.setTextViewText(R.id.name, "?");
                            remoteViews.setTextViewText(R.id.maindesc, "?");
                            remoteViews.setTextViewText(R.id.subdesc, "?");
                            remoteViews.setFloat(R.id.name, "setTextSize", service.fitTextSize("?"));
                        }
                    }
                    // Reached for every found favorite, active or not; a missing favorite or an
                    // unloaded database skips it.
                    instance.updateAppWidget(widgetId, remoteViews);
                } else {
                    nextUpdate = Long.MAX_VALUE;
                }
            } else {
                nextUpdate = Long.MAX_VALUE;
            }
            // The service's widget store is shared, so the lookup, the write and the recalculation
            // all happen under its lock. An id with no stored entry is skipped, and its due time
            // is not updated.
            WidgetStore widgetStateStore = service.widgetStates;
            synchronized (widgetStateStore) {
                WidgetData storedData = widgetStateStore.widgets.get(widgetData.id);
                if (storedData != null) {
                    storedData.nextUpdate = nextUpdate;
                    widgetStateStore.recalculateNextUpdate();
                }
            }
        }
    }

    /**
     * Names the folder from the trimmed text, falling back to the unnamed-folder string when that
     * is empty. It adds an entry for the folder to the adapter's current folder and item list,
     * then notifies every listener of that session.
     */
    @Override
    public void onTextEntered(String text) {
        FavoritesSelectionAdapter adapter = (FavoritesSelectionAdapter) this.target;
        String name = StringsKt.trim(text).toString();
        if (name.length() == 0) {
            name = adapter.getContext().getString(R.string.unnamed_folder);
        }
        WrappedFavorites session = adapter.favoritesData;
        FavoriteFolder parentFolder = session.folder;
        // Ids are epoch milliseconds times 1000 plus a random 0 to 999, so millis 5 gives 5000 to
        // 5999. The folder id and the entry id use separate draws and need not match.
        long folderId = System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000);
        long entryId = System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000);
        FavoriteBase base = new FavoriteBase(entryId, System.currentTimeMillis(), name, 0);
        FolderFavorite folderFavorite = new FolderFavorite(base, folderId);
        // The new folder is created in the parent's store before the entry that refers to it is
        // added to the parent.
        parentFolder.store.loadOrCreateFolder(folderId, name);
        parentFolder.add(folderFavorite);
        FavoriteState favoriteState = new FavoriteState(folderFavorite);
        // The session's item list is kept in step with the parentFolder.add call above.
        session.items.add(favoriteState);
        ObserverList listenerHolder = session.observers;
        // Listeners run while the list's lock is held, so the list cannot change under that lock
        // during notification. A slow listener blocks other users of the lock.
        synchronized (listenerHolder.listeners) {
            for (WrappedFavorites.Listener listener : (List<WrappedFavorites.Listener>) (List) listenerHolder.listeners) {
                listener.onFavoritesChanged();
            }
        }
    }

    /**
     * Each constructor only stores its argument; the argument's type decides which methods can be
     * called.
     */
    public FavoriteWidgetCallback(FavoritesSelectionAdapter target) {
        this.target = target;
    }

    public FavoriteWidgetCallback(WidgetUpdateService target) {
        this.target = target;
    }

    public FavoriteWidgetCallback(PushEventHandler target) {
        this.target = target;
    }
}
