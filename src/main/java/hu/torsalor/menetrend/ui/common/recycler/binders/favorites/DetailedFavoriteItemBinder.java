/*
 * Row delegate for ordinary favourites; each row shows a title and an optional details line.
 * matchesItem keeps separators and folders out, and createViewHolder inflates favorite_row. The
 * inner ViewHolder reads this binder's title and details formatters and builds its text lazily,
 * caching it on the FavoriteState. The title is kept in rowPrintable until that field is cleared,
 * and the details in rowCsv until the draft's timestamp passes. Details come from the response
 * stored in rowBody, and each refresh reports the draft's expiry time to the listener through
 * onItemSelected.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders.favorites;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.favorites.FavoriteRowDelegate;

import transit.api.TripLeg;

import app.favorite.DirectionsFavorite;
import app.favorite.Favorite;
import app.favorite.FolderFavorite;
import app.favorite.RouteFavorite;
import app.favorite.RouteSearchFavorite;
import app.favorite.SeparatorFavorite;
import app.favorite.StopFavorite;
import app.favorite.StopSearchFavorite;

import favorites.FavoriteDetailsFormatter;
import favorites.FavoriteTitleFormatter;

import hu.torsalor.menetrend.helpers.transit.RouteGrouper;
import hu.torsalor.menetrend.helpers.transit.TripMessages;
import hu.torsalor.menetrend.szeged.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import app.ui.callbacks.ItemListener;

import app.recycler.delegates.DelegateViewHolder;

import responses.ArrivalsResponse;
import responses.BaseArrivalsResponse;
import responses.TripPlanResponse;

import kotlin.jvm.internal.Intrinsics;

import app.text.spans.PillSpan;

import app.move.FavoriteState;

import app.widget.TextFormatter;

import app.util.StreamCopier;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeStop;
import transit.model.PathInfo;

public final class DetailedFavoriteItemBinder
extends FavoriteRowDelegate {
    public final FavoriteTitleFormatter titleFormatter;
    public final FavoriteDetailsFormatter detailsFormatter;

    /**
     * The title formatter must be non-null. The details formatter may be null, and then
     * updateDetails hides the details line.
     */
    public DetailedFavoriteItemBinder(ItemListener itemListener, FavoriteTitleFormatter transitHolder, FavoriteDetailsFormatter departureFormatter) {
        super(itemListener);
        Intrinsics.checkNotNullParameter(transitHolder, "favoriteTitleFormatter");
        this.titleFormatter = transitHolder;
        this.detailsFormatter = departureFormatter;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false so the RecyclerView can attach the row itself. The holder gets
        // this binder as its delegate, and the binder's highlighted flag then decides whether the
        // handle shows.
        View view = layoutInflater.inflate(R.layout.favorite_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026orite_row, parent, false)");
        return new ViewHolder(view, this, this.listener);
    }

    @Override
    public boolean matchesItem(Object object) {
        Intrinsics.checkNotNullParameter(object, "item");
        // The cast below relies on the super check having accepted the object as a FavoriteState.
        // Separators and folders are then rejected here.
        if (!super.matchesItem(object)) return false;
        Favorite favorite = ((FavoriteState)object).favorite;
        if (favorite instanceof SeparatorFavorite) return false;
        if (favorite instanceof FolderFavorite) return false;
        return true;
    }

    /**
     * Inner, non-static class so it can reach the enclosing binder's formatters and listener.
     */
    public final class ViewHolder
    extends BaseViewHolder {
        @BindView(R.id.alert_icon)
        public View alertIconView;
        @BindView(R.id.favorite_details)
        public TextView detailsView;

        public ViewHolder(View view, FavoriteRowDelegate<?> favoriteRowDelegate, ItemListener itemListener) {
            super(view, favoriteRowDelegate, itemListener);
            Intrinsics.checkNotNullParameter(itemListener, "listener");
        }

        public final TextView getDetailsView() {
            TextView detailsView = this.detailsView;
            if (detailsView != null) {
                return detailsView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("detailsView");
            throw null;
        }

        @Override
        public void bind(FavoriteState favoriteState) {
            this.item = favoriteState;
            this.updateHandleVisibility();
            this.updateBackground();
            this.updateTitle();
            Favorite favorite = this.getItem().favorite;
            String string2 = null;
            if (favorite.isActive()) {
                if (favorite instanceof StopSearchFavorite) {
                    String filter = ((StopSearchFavorite)favorite).filter;
                    if (filter != null && filter.length() > 0) {
                        // Example: filter "tram" gives "- *tram*".
                        string2 = "- *" + filter + "*";
                    }
                } else if (favorite instanceof RouteSearchFavorite) {
                    String filter = ((RouteSearchFavorite)favorite).filter;
                    if (filter != null && filter.length() > 0) {
                        string2 = this.getDetailsView().getResources().getString(R.string.schedules_filter_x, filter);
                    }
                }
            } else {
                string2 = this.getDetailsView().getResources().getString(R.string.favorite_invalid);
            }
            TextView view = this.getDetailsView();
            if (string2 != null) {
                view.setText(string2);
                this.getDetailsView().setVisibility(0);
            } else {
                // The line is hidden rather than emptied, so it takes no space in the row.
                view.setVisibility(8);
            }
            this.updateDetails();
        }

        @Override
        public void updateDetails() {
            // Only active stop, route and directions favourites get live details. For any other
            // favourite, inactive ones included, the method returns here without touching the
            // alert icon.
            if (!this.getItem().favorite.isActive()) return;
            if (!(this.getItem().favorite instanceof StopFavorite) && !(this.getItem().favorite instanceof RouteFavorite) && !(this.getItem().favorite instanceof DirectionsFavorite)) {
                return;
            }
            FavoriteDetailsFormatter formatter = DetailedFavoriteItemBinder.this.detailsFormatter;
            // A null details formatter hides the line entirely, but the alert icon below is still
            // updated.
            if (formatter != null) {
                this.getDetailsView().setVisibility(0);
                FavoriteState.ResponseState responseInfo = this.getItem().rowBody;
                // rowBody holds the fetched response. While it is null no draft is built, and
                // whatever rowCsv already holds, or a placeholder, is shown.
                if (responseInfo != null) {
                    DetailedFavoriteItemBinder binder = DetailedFavoriteItemBinder.this;
                    FavoriteState.Draft draft = this.getItem().rowCsv;
                    // The details text is rebuilt when missing or no longer valid
                    if (draft == null || draft.timestamp < System.currentTimeMillis()) {
                        FavoriteDetailsFormatter detailsFormatter = binder.detailsFormatter;
                        Favorite favorite = this.getItem().favorite;
                        Objects.requireNonNull(detailsFormatter);
                        Intrinsics.checkNotNullParameter(favorite, "favorite");
                        // These formatter fields must be set before use. An unset one stops here
                        // with AssertionError instead of causing a later NullPointerException.
                        Context context = detailsFormatter.context;
                        if (context == null) {
                            throw new AssertionError("context is uninitialized in FavoriteDetailsFormatter.generateDetailsText");
                        }
                        int[] colors = detailsFormatter.colors;
                        if (colors == null) {
                            throw new AssertionError("colors is uninitialized in FavoriteDetailsFormatter.generateDetailsText");
                        }
                        if (favorite instanceof StopFavorite) {
                            // For a stop favourite the response is cast to ArrivalsResponse.
                            // formatDepartures gets true as its last argument, and its return
                            // value becomes the draft's expiry time.
                            BaseArrivalsResponse response = (ArrivalsResponse)responseInfo.response;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            long validUntil = detailsFormatter.formatDepartures(context, colors, builder, response.legs, true);
                            // With no departures, the empty-list message receives -1 as the route
                            // count.
                            if (response.legs.length == 0) {
                                builder.append(TripMessages.getDepartureEmptyMessage(context.getResources(), response.errorCode, -1, false, true));
                            }
                            draft = new FavoriteState.Draft(builder, validUntil);
                        } else if (favorite instanceof RouteFavorite) {
                            BaseArrivalsResponse response = (ArrivalsResponse)responseInfo.response;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            TripLeg[] departures = response.legs;
                            RouteFavorite routeFavorite = (RouteFavorite)favorite;
                            // Here the last argument is true only when the favourite covers more
                            // than one route: 2 route ids give true, 1 gives false. The route
                            // count is also passed to the empty-list message.
                            long validUntil = detailsFormatter.formatDepartures(context, colors, builder, departures, routeFavorite.nativeRouteIds.length > 1);
                            if (response.legs.length == 0) {
                                builder.append(TripMessages.getDepartureEmptyMessage(context.getResources(), response.errorCode, routeFavorite.nativeRouteIds.length, false, true));
                            }
                            draft = new FavoriteState.Draft(builder, validUntil);
                        } else {
                            // Any other type stops with AssertionError, although the type check at
                            // the top of updateDetails already lets only directions favourites
                            // reach this point.
                            if (!(favorite instanceof DirectionsFavorite)) {
                                throw new AssertionError(Intrinsics.stringPlus("FavoriteDetailsFormatter.generateDetailsText called with unsupported favorite type: ", favorite.getType()));
                            }
                            TripPlanResponse response = (TripPlanResponse)responseInfo.response;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            CharSequence sequence;
                            // With at least one path, the earlier-starting of the first two paths
                            // is shown: start times 600 and 500 select the second one. Paths after
                            // the second are never compared.
                            if (!response.paths.isEmpty()) {
                                PathInfo path = response.paths.get(0);
                                PathInfo nextPath = response.paths.size() > 1 ? response.paths.get(1) : null;
                                if (nextPath != null && path.getStartTime() > nextPath.getStartTime()) {
                                    path = nextPath;
                                }
                                builder.append(TextFormatter.formatMinutesShort(path.getStartTime() - path.getEndTime()));
                                builder.append("  ");
                                sequence = TextFormatter.pathDescription(context, path, colors[6]);
                            } else {
                                // With no paths, a non-zero errorCode selects its planner error
                                // message and a zero code shows planner_no_results.
                                sequence = response.errorCode != 0 ? TripMessages.getPlannerErrorMessage(context.getResources(), response.errorCode) : context.getString(R.string.planner_no_results);
                            }
                            builder.append(sequence);
                            // Planner text never expires by time, so it is rebuilt only when
                            // rowCsv is cleared.
                            draft = new FavoriteState.Draft(builder, Long.MAX_VALUE);
                        }
                        // Storing the draft on the item lets later binds of the same FavoriteState
                        // reuse it until its timestamp passes.
                        this.getItem().rowCsv = draft;
                    }
                    // Called on every refresh that has a response, even when the cached draft was
                    // reused. The timestamp tells the listener when the text becomes stale.
                    binder.listener.onItemSelected(this.getItem(), draft.timestamp);
                }
                TextView view = this.getDetailsView();
                FavoriteState.Draft draft = this.getItem().rowCsv;
                CharSequence text;
                // Without a draft, or when the draft's text is null, "..." is shown as a
                // placeholder.
                if (draft == null || (text = draft.text) == null) {
                    text = "...";
                }
                view.setText(text);
            } else {
                this.getDetailsView().setVisibility(8);
            }
            View alertIconView = this.alertIconView;
            if (alertIconView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alertIconView");
                throw null;
            }
            FavoriteState.ResponseState responseInfo = this.getItem().rowBody;
            // The alert icon is VISIBLE only when a response exists and its complete flag is set;
            // otherwise it is GONE.
            alertIconView.setVisibility(responseInfo != null && responseInfo.complete ? 0 : 8);
        }

        @Override
        public void updateTitle() {
            // Uses the cached rowPrintable title when present. Otherwise it builds a title from
            // the favourite and the transit database and caches it, so the database is queried
            // again only after rowPrintable is reset.
            FavoriteState.Title title = this.getItem().rowPrintable;
            if (title == null) {
                FavoriteTitleFormatter titleFormatter = DetailedFavoriteItemBinder.this.titleFormatter;
                Favorite favorite = this.getItem().favorite;
                Objects.requireNonNull(titleFormatter);
                Intrinsics.checkNotNullParameter(favorite, "favorite");
                Database database = titleFormatter.database;
                if (database == null) {
                    throw new AssertionError("database is uninitialized in FavoriteTitleFormatter.generateHeaderData");
                }
                Context context = titleFormatter.context;
                if (context == null) {
                    throw new AssertionError("context is uninitialized in FavoriteTitleFormatter.generateHeaderData");
                }
                String name = favorite.getBase().name;
                String label = null;
                // An empty custom name counts as none, so later branches fall back to generated
                // text.
                if (name == null || name.length() == 0) {
                    name = null;
                }
                if (!favorite.isActive()) {
                    // Inactive favourites show only their custom name, which may be null and then
                    // appears as unnamed_entry below.
                    title = new FavoriteState.Title(name, 1);
                } else if (favorite instanceof RouteFavorite) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    RouteFavorite routeFavorite = (RouteFavorite)favorite;
                    NativeRoute[] routes = database.getRoutesByIds(routeFavorite.nativeRouteIds);
                    // Each resolved route becomes a pill span over its name, followed by a space.
                    // Entries the database returns as null are skipped.
                    for (NativeRoute route : routes) {
                        if (route != null) {
                            PillSpan pillSpan = new PillSpan(context, route);
                            int start = builder.length();
                            builder.append(route.getName());
                            builder.setSpan(pillSpan, start, builder.length(), 17);
                            builder.append(" ");
                        }
                    }
                    if (name == null) {
                        NativeStop stop = database.getStopById(routeFavorite.nativeStopId);
                        if (stop != null) {
                            builder.append(stop.getName());
                        }
                        RouteGrouper.GroupingResult headsignHolder = RouteGrouper.groupByHeadsign(database,
                                database.getActiveLines(routeFavorite.nativeRouteIds, (int) (System.currentTimeMillis() / 1000), 2), stop);
                        StringBuilder headsignText = new StringBuilder();
                        Map<String, RouteGrouper.HeadsignGroup> headsigns = headsignHolder.groups;
                        Intrinsics.checkNotNullExpressionValue(headsigns, "headsignHolder.headsigns");
                        for (Map.Entry<String, RouteGrouper.HeadsignGroup> entry : headsigns.entrySet()) {
                            String key = entry.getKey();
                            RouteGrouper.HeadsignGroup value = entry.getValue();
                            // When any regular headsign exists, unusual ones are dropped. Groups A
                            // (regular) and B (unusual) give " » A"; if only B exists it is kept
                            // and gives " » B".
                            if (headsignHolder.hasRegular && value.unusual) {
                                continue;
                            }
                            if (headsignText.length() > 0) {
                                headsignText.append(", ");
                            }
                            headsignText.append(key);
                        }
                        // When no headsign is left, the stop is shown as a final stop: the pills
                        // and stop name, then ", " and final_stop.
                        if (headsignText.length() > 0) {
                            builder.append(" \u00bb ");
                            builder.append(headsignText);
                        } else {
                            builder.append(", ");
                            builder.append(context.getString(R.string.final_stop));
                        }
                    } else {
                        builder.append(name);
                    }
                    title = new FavoriteState.Title(builder, 1);
                } else if (name != null && name.length() != 0) {
                    title = new FavoriteState.Title(name, 1);
                } else if (favorite instanceof StopSearchFavorite) {
                    // Mode "nearby" selects nearby_stops; any other mode, null included, selects
                    // stops.
                    String string = context.getString(Intrinsics.areEqual(((StopSearchFavorite)favorite).mode, "nearby")
                            ? R.string.nearby_stops
                            : R.string.stops);
                    Intrinsics.checkNotNullExpressionValue(string, "when (favorite.mode) {\n \u2026.stops)\n                }");
                    title = new FavoriteState.Title(string, 1);
                } else if (favorite instanceof RouteSearchFavorite) {
                    String string = context.getString(R.string.schedules);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.schedules)");
                    title = new FavoriteState.Title(string, 1);
                } else if (favorite instanceof StopFavorite) {
                    NativeStop[] stops = database.getStopsByIds(((StopFavorite)favorite).nativeStopIds);
                    String quantityString;
                    // For several stops, the first line lists the distinct resolved names joined
                    // by ", " with no limit. The second line is the x_stops plural for the number
                    // of ids. Ids resolving to A, A and B give "A, B" above the plural for 3.
                    if (stops.length > 1) {
                        ArrayList<String> names = new ArrayList<>();
                        for (NativeStop stop : stops) {
                            String stopName = stop == null ? null : stop.getName();
                            if (stopName != null) {
                                names.add(stopName);
                            }
                        }
                        label = CollectionsKt.joinToString(CollectionsKt.distinct(names), ", ", "", "", -1, "...", null);
                        quantityString = context.getResources()
                                .getQuantityString(R.plurals.x_stops, stops.length, Integer.valueOf(stops.length));
                    } else if (stops.length == 1) {
                        // For one stop, its name goes on the first line and its combined
                        // description on the second; if the stop is null, both stay null.
                        NativeStop stop = ArraysKt.firstOrNull(stops);
                        String stopName = stop == null ? null : stop.getName();
                        NativeStop firstStop = ArraysKt.firstOrNull(stops);
                        if (firstStop != null) {
                            label = firstStop.getCombinedDescription();
                        }
                        quantityString = label;
                        label = stopName;
                    } else {
                        quantityString = null;
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (label != null) {
                        builder.append(label);
                    }
                    if (quantityString != null) {
                        builder.append("\n");
                        // The second line is drawn at 0.85 relative size in a colour resolved from
                        // the textColorSecondary attribute.
                        Object[] spans = Arrays.copyOf(new Object[]{new ForegroundColorSpan(StreamCopier.resolveAttrColor(context,
                                R.attr.textColorSecondary, -6710887)),
                                new RelativeSizeSpan(0.85F)}, 2);
                        int start = builder.length();
                        builder.append(quantityString);
                        for (Object span : spans) {
                            builder.setSpan(span, start, builder.length(), 17);
                        }
                    }
                    // Two lines are allowed only when a second line was appended.
                    title = new FavoriteState.Title(builder, quantityString == null ? 1 : 2);
                } else {
                    if (!(favorite instanceof DirectionsFavorite)) {
                        throw new AssertionError(Intrinsics.stringPlus("FavoriteTitleFormatter.generateHeaderData called with unsupported favorite type: ",
                                favorite.getType()));
                    }
                    DirectionsFavorite directionsFavorite = (DirectionsFavorite)favorite;
                    // Directions read "from » to". Each side passes its own string resource to
                    // placeName for when that place is not given.
                    String text = TextFormatter.placeName(context, directionsFavorite.from, R.string.no_source_given)
                            + " \u00bb "
                            + TextFormatter.placeName(context, directionsFavorite.to, R.string.no_destination_given);
                    title = new FavoriteState.Title(text, 1);
                }
                this.getItem().rowPrintable = title;
            }
            TextView view = this.getNameView();
            CharSequence text = title.text;
            // A null title text shows unnamed_entry. position sets the maximum line count: 2 lets
            // the two-line stop title wrap, and 1 forces a single line.
            view.setText(text == null ? this.itemView.getResources().getString(R.string.unnamed_entry) : text);
            if (title.position > 1) {
                this.getNameView().setSingleLine(false);
                this.getNameView().setMaxLines(title.position);
            } else {
                this.getNameView().setSingleLine(true);
            }
        }
    }
}
