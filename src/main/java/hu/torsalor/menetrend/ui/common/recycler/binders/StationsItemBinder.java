/*
 * Renders each StopIdsPlace item of a list as a station row: the name, the distance and compass
 * direction from the current location, and one row per departure group with its colored departure
 * times. The per-stop load state comes from the host, which is cast to StationsFragment. The
 * shared listeners read the clicked view's tag to open stop detail or schedule detail screens
 * through the callbacks fragment. The theme colors are resolved once, on the first
 * createViewHolder, and are shared by every later bind.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders;

import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import transit.api.StopIdsPlace;
import transit.api.TripLeg;

import app.rows.SpanUtils;

import ids.StopId;

import departures.DepartureGroup;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.nearby.StationsFragment;
import hu.torsalor.menetrend.ui.main.stops.common.widget.CompassView;

import app.widget.TextFormatter;

import java.util.Date;
import java.util.List;

import app.ui.callbacks.ListCallbacks;

import app.text.spans.PillSpan;

import geo.DistanceUtils;

import transit.impl.vegas.model.NativeRouteLine;
import transit.model.Location;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import wl.Orientation;

import state.StopState;

public class StationsItemBinder extends ItemViewDelegate {
   public ListCallbacks callbacks;
   public BinderHost host;
   /**
    * Theme colors: index 0 main, 1 secondary (times already in the past), 2 realtime (pickup
    * times); null until the first holder is created.
    */
   public int[] colors;
   public final Location location;
   public final Orientation compassState;

   public StationsItemBinder(ListCallbacks callbacks, BinderHost host, Location location, Orientation compassState) {
      this.callbacks = callbacks;
      this.host = host;
      this.location = location;
      this.compassState = compassState;
   }

   @Override
   public boolean matchesItem(Object item) {
      return item instanceof StopIdsPlace;
   }

   @Override
   public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      // Resolved only once, from the first parent's theme; holders created later reuse these
      // values. The numbers passed to getColor are fallbacks for a theme that lacks the attribute.
      if (this.colors == null) {
         TypedArray array = parent.getContext().obtainStyledAttributes(new int[]{R.attr.textColorMain, R.attr.textColorSecondary, R.attr.textColorRealtime});
         this.colors = new int[3];
         this.colors[0] = array.getColor(0, -6710887);
         this.colors[1] = array.getColor(1, -3355444);
         this.colors[2] = array.getColor(2, -8347393);
         array.recycle();
      }

      // stopClickListener goes in as the empty view's click listener, so tapping the empty view
      // opens the stop that bind stores in that view's tag.
      return new StationsItemBinder.ViewHolder(inflater.inflate(R.layout.row_stations, parent, false), this.host, this.stopClickListener, this.departureClickListener, this.departureLongClickListener, this.location, this.compassState);
   }

   @Override
   public void bind(DelegateViewHolder holder, Object item, List payloads) {
      StationsItemBinder.ViewHolder viewHolder = (StationsItemBinder.ViewHolder)holder;
      StopIdsPlace stopIdsPlace = (StopIdsPlace)item;
      // A loading-only update toggles just the small spinner and reads viewHolder.station, so a
      // full bind must already have set it.
      if (payloads.contains("PAYLOAD_UPDATE_LOADING")) {
         StopState stopState = ((StationsFragment)viewHolder.host).getStopState(viewHolder.station);
         // 0 and 8 are View.VISIBLE and View.GONE.
         viewHolder.smallLoadingView.setVisibility(stopState.loading && stopState.updatedAt != 0L ? 0 : 8);
      } else {
         int[] colors = this.colors;
         viewHolder.station = stopIdsPlace;
         viewHolder.stationNameView.setText(stopIdsPlace.getName());
         // Must follow the assignment of station, because bindLocation measures the distance and
         // bearing to it.
         viewHolder.bindLocation();
         StopState stopState = ((StationsFragment)viewHolder.host).getStopState(stopIdsPlace);
         // The large spinner shows only for a first load (updatedAt 0); a refresh of already
         // loaded data shows the small one.
         viewHolder.largeLoadingView.setVisibility(stopState.loading && stopState.updatedAt == 0L ? 0 : 8);
         viewHolder.smallLoadingView.setVisibility(stopState.loading && stopState.updatedAt != 0L ? 0 : 8);

         DepartureGroup departure;
         View departureRow;
         TextView headerTextView;
         int i;
         TripLeg tripLeg;
         long timeMillis;
         String date;
         // Reuses existing child rows by index. A missing row is inflated, added, and given its
         // listeners only once; rows left over are hidden by the loop after this one.
         for(int i2 = 0; i2 < stopState.groups.size(); ++i2) {
            departure = stopState.groups.get(i2);
            departureRow = viewHolder.departuresContainer.getChildAt(i2);
            if (departureRow == null) {
               departureRow = LayoutInflater.from(viewHolder.departuresContainer.getContext()).inflate(R.layout.stations_departure_row, viewHolder.departuresContainer, false);
               viewHolder.departuresContainer.addView(departureRow);
               departureRow.setOnClickListener(viewHolder.departureClickListener);
               departureRow.setOnLongClickListener(viewHolder.departureLongClickListener);
            }

            // The tag carries the group to departureClickListener and departureLongClickListener.
            departureRow.setTag(departure);
            headerTextView = (TextView)departureRow.findViewById(R.id.header);
            SpannableStringBuilder headerBuilder = new SpannableStringBuilder();
            headerBuilder.append(departure.getRouteLine().getRoute().getName());
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the pill span is built from the route shown
            // before it.
            SpanUtils.appendSpan(headerBuilder, new PillSpan(viewHolder.departuresContainer.getContext(), departure.getRouteLine().getRoute()), 0, 33, " ");
            if (departure.getLabel() != null) {
               // When a label is present, it follows a » sign and ends with a space.
               headerBuilder.append("\u00bb ");
               headerBuilder.append(departure.getLabel());
               headerBuilder.append(" ");
            }

            headerTextView.setText(headerBuilder);
            // The same variable now holds the row's times view.
            headerTextView = (TextView)departureRow.findViewById(R.id.times);
            SpannableStringBuilder timesBuilder = new SpannableStringBuilder();

            for(i = 0; i < departure.getLegs().size(); ++i) {
               tripLeg = departure.getLegs().get(i);
               // The timestamp is taken as seconds and scaled to milliseconds, so 90 becomes
               // 90000, for formatting and for the comparison with the current time.
               timeMillis = tripLeg.getTimestamp() * 1000L;
               date = TextFormatter.formatTime(new Date(timeMillis));
               timesBuilder.append(date);
               // Pickup legs get the realtime color; other legs already past get the secondary
               // color; the rest keep the view's own color. The span covers only the time just
               // appended, from length minus the time's length to length.
               if (tripLeg.isPickup()) {
                  timesBuilder.setSpan(new ForegroundColorSpan(colors[2]), timesBuilder.length() - date.length(), timesBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               } else if (timeMillis < System.currentTimeMillis()) {
                  timesBuilder.setSpan(new ForegroundColorSpan(colors[1]), timesBuilder.length() - date.length(), timesBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               }

               // Four spaces separate consecutive times, including after the last one.
               timesBuilder.append("    ");
            }

            headerTextView.setText(timesBuilder);
            departureRow.setVisibility(View.VISIBLE);
         }

         // Hides rows left from an earlier bind; with 5 child rows and 3 groups, rows 3 and 4
         // become GONE.
         for(i = stopState.groups.size(); i < viewHolder.departuresContainer.getChildCount(); ++i) {
            viewHolder.departuresContainer.getChildAt(i).setVisibility(8);
         }

         // Shown only once a load has finished (updatedAt non-zero) and produced no groups; the
         // two lines below choose the error text or the empty text inside it.
         viewHolder.emptyView.setVisibility(stopState.updatedAt != 0L && stopState.groups.isEmpty() ? 0 : 8);
         viewHolder.emptyView.setTag(stopIdsPlace);
         viewHolder.emptyTextView.setVisibility(stopState.failed ? 8 : 0);
         viewHolder.errorTextView.setVisibility(stopState.failed ? 0 : 8);
      }

   }

   /**
    * Opens the stop detail screen for every stop id of the tapped place. It does nothing when
    * callbacks is null or the tag is not a StopIdsPlace, and callbacks must be a StationsFragment.
    */
   public android.view.View.OnClickListener stopClickListener = new android.view.View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (StationsItemBinder.this.callbacks != null) {
            Object tag = v.getTag();
            if (tag instanceof StopIdsPlace) {
               StopIdsPlace stopIdsPlace = (StopIdsPlace)tag;
               StationsFragment fragment = (StationsFragment)StationsItemBinder.this.callbacks;
               List<StopId> stopIds = stopIdsPlace.getStopIds();
               Screen.StopDetailScreen screen = new Screen.StopDetailScreen(fragment.regionHolder.regionId, stopIds, null);
               MainActivity.switchToView(fragment.getActivity(), screen, null, false);
            }
         }

      }
   };
   /**
    * Opens the stop detail screen for only the stop of the tapped departure group.
    */
   public android.view.View.OnClickListener departureClickListener = new android.view.View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (StationsItemBinder.this.callbacks != null) {
            Object tag = v.getTag();
            if (tag instanceof DepartureGroup) {
               DepartureGroup departure = (DepartureGroup)tag;
               StationsFragment fragment = (StationsFragment)StationsItemBinder.this.callbacks;
               Screen.StopDetailScreen screen = new Screen.StopDetailScreen(fragment.regionHolder.regionId, departure.getStop().getId(), null);
               MainActivity.switchToView(fragment.getActivity(), screen, null, false);
            }
         }

      }
   };
   /**
    * Opens the schedule screen only for a NativeRouteLine route; any other route gets a toast
    * instead. It consumes the event whenever the tag is a DepartureGroup, and otherwise returns
    * false so default long-click handling goes on.
    */
   public android.view.View.OnLongClickListener departureLongClickListener = new android.view.View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
         if (StationsItemBinder.this.callbacks != null) {
            Object tag = v.getTag();
            if (tag instanceof DepartureGroup) {
               DepartureGroup departure = (DepartureGroup)tag;
               StationsFragment fragment = (StationsFragment)StationsItemBinder.this.callbacks;
               if (departure.getRouteLine() instanceof NativeRouteLine) {
                  Screen.ScheduleDetailScreen screen = Screen.ScheduleDetailScreen.of(fragment.regionHolder.regionId, departure.getRouteLine().getRoute().getNativeId(), departure.getStop().getNativeId(), departure.getRouteLine().getDirection(), null);
                  MainActivity.switchToView(fragment.getActivity(), screen, null, false);
               } else {
                  Toast.makeText(fragment.requireContext(), R.string.error_online_only_action, Toast.LENGTH_LONG).show();
               }
               return true;
            }
         }

         return false;
      }
   };

   /**
    * The annotated fields are filled by ButterKnife.bind in the constructor; station is set later
    * by each full bind.
    */
   public static class ViewHolder extends DelegateViewHolder {
      @BindView(R.id.container)
      public View container;
      @BindView(R.id.station_name)
      public TextView stationNameView;
      @BindView(R.id.station_distance)
      public TextView stationDistanceView;
      @BindView(R.id.station_direction)
      public CompassView stationDirectionView;
      @BindView(R.id.departures)
      public ViewGroup departuresContainer;
      @BindView(R.id.empty)
      public View emptyView;
      @BindView(R.id.text_empty)
      public View emptyTextView;
      @BindView(R.id.text_error)
      public View errorTextView;
      @BindView(R.id.loading)
      public View largeLoadingView;
      @BindView(R.id.loading_small)
      public View smallLoadingView;
      public final BinderHost host;
      public final android.view.View.OnClickListener departureClickListener;
      public final android.view.View.OnLongClickListener departureLongClickListener;
      public final Orientation compassState;
      public final Location location;
      public StopIdsPlace station;

      public ViewHolder(View view, BinderHost host, android.view.View.OnClickListener emptyClickListener, android.view.View.OnClickListener departureClickListener, android.view.View.OnLongClickListener departureLongClickListener, Location location, Orientation compassState) {
         super(view);
         this.host = host;
         this.departureClickListener = departureClickListener;
         this.departureLongClickListener = departureLongClickListener;
         this.location = location;
         this.compassState = compassState;
         // Must run before emptyView is used on the next line, because until then the field is
         // still null.
         ButterKnife.bind(this, view);
         this.emptyView.setOnClickListener(emptyClickListener);
      }

      /**
       * The distance shows whenever a location is known. The direction shows only when the compass
       * is also available, at the bearing to the station plus the compass angle. A known location
       * without a compass reaches the last line and hides only the direction.
       */
      public void bindLocation() {
         if (DistanceUtils.hasLocation(this.location)) {
            this.stationDistanceView.setText(TextFormatter.formatDistance(DistanceUtils.distanceTo(this.location, this.station)));
            this.stationDistanceView.setVisibility(View.VISIBLE);
            if (this.compassState.isAvailable()) {
               this.stationDirectionView.setAngle(DistanceUtils.bearingTo(this.location, this.station) + this.compassState.angle);
               this.stationDirectionView.setVisibility(View.VISIBLE);
               return;
            }
         } else {
            // No location hides the distance here and the direction below.
            this.stationDistanceView.setVisibility(View.GONE);
         }

         this.stationDirectionView.setVisibility(View.GONE);
      }
   }

   // Implemented by the fragment hosting the station list.
   public interface BinderHost {
   }
}
