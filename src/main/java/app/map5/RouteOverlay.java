/*
 * Draws a set of paths on the map. Each itinerary segment gets a pair of polylines, and routed
 * segments can also get a name label at their length midpoint. Stop markers mark segment ends and,
 * at zoom 12 or more, the stops in between. redraw clears everything and rebuilds it from paths,
 * so map, context and lastCameraPosition must be set first. Camera changes arrive through
 * updateCameraState, which calls updateStopMarkers to add or remove the in-between markers as zoom
 * crosses 12. The stopsShown and pathsDrawn flags, shared by redraw, addStopMarkers and
 * updateStopMarkers, keep markers from being added twice.
 */
package app.map5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import maps.model.BitmapIcon;
import maps.model.BitmapIconFactory;
import maps.model.InfoWindowRequest;
import maps.model.LineOptions;
import maps.model.MapPolyline;
import maps.model.MapRuntimeException;
import maps.model.MarkerSpec;

import app.ui.util.ColorUtils;
import app.rows.SpanUtils;
import app.text.spans.PillSpan;
import geo.DistanceUtils;
import app.widget.TextFormatter;

import transit.api.Itinerary;
import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

public class RouteOverlay extends MapOverlay {
    /**
     * When null, redraw only clears the map and updateStopMarkers does nothing.
     */
    public PathInfo[] paths;
    public boolean showLabels;
    /**
     * Known places matched by location; their name and description stand in for stop markers whose
     * leg has no Stop.
     */
    public List<Place> places = Collections.emptyList();

    /**
     * Parallel to lines: index i of each list belongs to the same segment. redraw empties both by
     * this list's indexes, so the two lists must grow together.
     */
    public List<MapPolyline> outlines = new ArrayList<>();
    public List<MapPolyline> lines = new ArrayList<>();

    /**
     * Route label markers from the last redraw, removed at the start of the next one.
     */
    public List<InfoWindowRequest> routeMarkers = new ArrayList<>();
    /**
     * Markers for the stops between a segment's first and last, present only while zoomed in;
     * updateStopMarkers removes them on zoom-out.
     */
    public List<InfoWindowRequest> visibleStopMarkers = new ArrayList<>();
    /**
     * True while the in-between stop markers are on the map; addStopMarkers skips them when it is
     * set.
     */
    public boolean stopsShown = false;
    /**
     * Markers for the first and last stop of each segment; only redraw removes them.
     */
    public List<InfoWindowRequest> hiddenMarkers = new ArrayList<>();
    /**
     * Set once redraw has finished, so that later addStopMarkers calls skip the segment-end
     * markers already drawn.
     */
    public boolean pathsDrawn = false;
    /**
     * Maps a marker id to its Stop, for hasStop; markers without a Stop are not entered.
     */
    public Map<String, Stop> stopsById = new HashMap<>();

    public BitmapIcon stopIcon, stopDotIcon, bigStopIcon, bigStopDotIcon, bigStopEndIcon;
    /**
     * Guards the one-time icon loading in redraw.
     */
    public boolean iconsLoaded;

    public RouteOverlay(String r, MapFragment mapFragment) {
        super(mapFragment);
    }

    @Override
    public boolean updateCameraState(CameraPosition newPosition, LatLngBounds newBounds) {
        // Stop markers are rechecked only when the camera actually changed.
        if (!super.updateCameraState(newPosition, newBounds)) return false;
        updateStopMarkers();
        return true;
    }

    /**
     * Rebuilds every drawing from paths: it clears old polylines, markers and flags, then draws
     * each segment and adds its stop markers.
     */
    public final void redraw() {
        if (!iconsLoaded) {
            stopIcon = BitmapIconFactory.fromResource(R.drawable.ic_map_stop);
            stopDotIcon = BitmapIconFactory.fromResource(R.drawable.ic_map_stop_dot);
            bigStopIcon = BitmapIconFactory.fromResource(R.drawable.ic_map_stop_big);
            bigStopDotIcon = BitmapIconFactory.fromResource(R.drawable.ic_map_stop_big_dot);
            bigStopEndIcon = BitmapIconFactory.fromResource(R.drawable.ic_map_stop_big_end);
            iconsLoaded = true;
        }
        // Erase previous drawings
        for (int i = 0; i < outlines.size(); i++) {
            // Old polylines are emptied of points rather than removed from the map; this relies on
            // lines being at least as long as outlines.
            outlines.get(i).setPoints(new ArrayList<>());
            lines.get(i).setPoints(new ArrayList<>());
        }
        for (InfoWindowRequest marker : routeMarkers)
            marker.remove();
        routeMarkers.clear();
        for (InfoWindowRequest marker : hiddenMarkers)
            marker.remove();
        hiddenMarkers.clear();
        for (InfoWindowRequest marker : visibleStopMarkers)
            marker.remove();
        visibleStopMarkers.clear();
        // Resetting both flags lets addStopMarkers below add the segment-end markers again and,
        // when zoomed in, the in-between ones.
        stopsById.clear();
        pathsDrawn = false;
        stopsShown = false;
        // With no paths, the map is left cleared and both flags stay false.
        if (paths == null) return;

        // Reads lastCameraPosition, so updateCameraState must have run before; 12 is the same
        // threshold updateStopMarkers uses.
        boolean isZoomedIn = lastCameraPosition.zoom >= 12f;
        for (PathInfo path : paths) {
            for (int s = 0; s < path.getSegments().length; s++) {
                boolean doShowLabels = showLabels;
                Itinerary segment = path.getSegments()[s];

                // Prepare the polylines for the route
                ArrayList<LatLng> polyPoints = new ArrayList<>();
                MapPolyline outline, pol;
                // r is the pixel size of one dp, e.g. 3 on a density-3 screen, which gives a 7.98
                // px line and a 10.98 px outline.
                float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
                float lineWidth = 2.66f * r;
                float outlineWidth = 3.66f * r;
                // Always true, so every segment gets a new pair of polylines
                int index = outlines.size();
                if (index >= outlines.size()) {
                    // pol, stored in lines, is the wider line with a fixed color at z 10. outline,
                    // stored in outlines, is the narrower line at z 20 drawn over it and colored
                    // below.
                    LineOptions outlineOptions = new LineOptions();
                    outlineOptions.color = 0x66000000;
                    outlineOptions.width = outlineWidth;
                    outlineOptions.zIndex = 10f;
                    pol = map.addPolygon(outlineOptions);
                    lines.add(pol);
                    LineOptions lineOptions = new LineOptions();
                    lineOptions.width = lineWidth;
                    lineOptions.zIndex = 20f;
                    outline = map.addPolygon(lineOptions);

                    outlines.add(outline);

                } else {
                    outline = outlines.get(index);
                    pol = lines.get(index);
                }

                // Routed segments color the top line with their route's color made opaque; other
                // segments get a fixed color. The RemoteException from the map delegate is wrapped
                // in the unchecked MapRuntimeException.
                if (segment instanceof Itinerary.RoutedItinerary) {
                    int strongColor = ColorUtils.toOpaqueColor(((Itinerary.RoutedItinerary) segment).getRouteLine().getRoute());
                    try {
                        outline.delegate.setColor(strongColor);
                    } catch (RemoteException e) {
                        throw new MapRuntimeException(e);
                    }
                } else {
                    try {
                        outline.delegate.setColor(0xB9999999);
                    } catch (RemoteException e) {
                        throw new MapRuntimeException(e);
                    }
                }
                // Label position; it stays 0 unless the segment is routed, which is also the only
                // case that draws a label.
                double midLat = 0;
                double midLong = 0;
                // Without detailed geometry, the line runs straight from stop to stop, one point
                // per leg.
                if (segment.getDistances() == null || segment.getCoordinates() == null) {
                    // Use only the stops
                    for (int i = 0; i < segment.getLegs().length; i++) {
                        Place stop = segment.getPlaceAt(i);
                        polyPoints.add(new LatLng(
                                stop.getLatitude(),
                                stop.getLongitude()));
                    }

                    if (segment instanceof Itinerary.RoutedItinerary) {
                        // Find middle point
                        double stopsLength = 0;
                        // Two passes find the point halfway along the stop-to-stop length. The
                        // first sums the distances; the second walks until the running length
                        // reaches half and interpolates inside that step. Example: steps of 4 and
                        // 6 give half 5. At the third point newLength is 10 and stopsLength is 4,
                        // so t = 5/6 and the midpoint lies 1 unit past the second point.
                        double halfLength = 0;
                        double lastLat = 0;
                        double lastLong = 0;
                        for (int i = 0; i < segment.getLegs().length; i++) {
                            Place stop = segment.getPlaceAt(i);
                            if (i > 0) stopsLength += DistanceUtils.distance(lastLat, lastLong, stop.getLatitude(), stop.getLongitude());
                            lastLat = stop.getLatitude();
                            lastLong = stop.getLongitude();
                        }
                        halfLength = stopsLength / 2;
                        stopsLength = 0;
                        for (int i = 0; i < segment.getLegs().length; i++) {
                            Place stop = segment.getPlaceAt(i);
                            double newLength = stopsLength;
                            if (i > 0) newLength += DistanceUtils.distance(lastLat, lastLong, stop.getLatitude(), stop.getLongitude());
                            if (newLength >= halfLength) {
                                // t is the share of this step that lies past the half mark,
                                // measured back from the current point toward the previous one.
                                double t = (newLength - halfLength) / (newLength - stopsLength);
                                midLat = stop.getLatitude() * (1 - t) + lastLat * t;
                                midLong = stop.getLongitude() * (1 - t) + lastLong * t;
                                break;
                            }
                            lastLat = stop.getLatitude();
                            lastLong = stop.getLongitude();
                            stopsLength = newLength;
                        }
                    }
                } else {
                    // With geometry, the line starts at the first stop and runs through each
                    // geometry point, reading getDistances() as latitude and getCoordinates() as
                    // longitude at the same index. It ends at the last stop.
                    Place firstStop = segment.getPlaceAt(0);
                    polyPoints.add(new LatLng(
                            firstStop.getLatitude(),
                            firstStop.getLongitude()));
                    for (int i = 0; i < segment.getDistances().length; i++)
                        polyPoints.add(new LatLng(
                                segment.getDistances()[i],
                                segment.getCoordinates()[i]));
                    // Interpolate for label location
                    if (segment instanceof Itinerary.RoutedItinerary) {
                        // Find middle point
                        double stopsLength = 0;
                        // The same two-pass midpoint search as above, but over the geometry points
                        // only, without the first and last stops.
                        double halfLength = 0;
                        double lastLat = 0;
                        double lastLong = 0;
                        for (int i = 0; i < segment.getDistances().length; i++) {
                            if (i > 0) stopsLength += DistanceUtils.distance(lastLat, lastLong, segment.getDistances()[i], segment.getCoordinates()[i]);
                            lastLat = segment.getDistances()[i];
                            lastLong = segment.getCoordinates()[i];
                        }
                        halfLength = stopsLength / 2;
                        stopsLength = 0;
                        for (int i = 0; i < segment.getDistances().length; i++) {
                            double newLength = stopsLength;
                            if (i > 0) newLength += DistanceUtils.distance(lastLat, lastLong, segment.getDistances()[i], segment.getCoordinates()[i]);
                            if (newLength >= halfLength) {
                                double t = (newLength - halfLength) / (newLength - stopsLength);
                                midLat = segment.getDistances()[i] * (1 - t) + lastLat * t;
                                midLong = segment.getCoordinates()[i] * (1 - t) + lastLong * t;
                                break;
                            }
                            lastLat = segment.getDistances()[i];
                            lastLong = segment.getCoordinates()[i];
                            stopsLength = newLength;
                        }
                    }
                    // The last stop is at index legs.length - 1, so a segment needs at least one
                    // leg here.
                    Place lastStop = segment.getPlaceAt(segment.getLegs().length - 1);
                    polyPoints.add(new LatLng(
                            lastStop.getLatitude(),
                            lastStop.getLongitude()));
                }

                // Adjust points to avoid invalid polylines
                for (int i = 0; i < polyPoints.size(); i++) {
                    // A point equal to its predecessor is dropped, and i is stepped back so the
                    // point that moved into its slot is checked too.
                    if ( i >= 1 && polyPoints.get(i).equals(polyPoints.get(i - 1))) {
                        polyPoints.remove(i);
                        i--;
                        continue;
                    }
                    if (i < 2) continue;
                    boolean samePrevLat = polyPoints.get(i).latitude == polyPoints.get(i - 1).latitude;
                    boolean samePrevLong = polyPoints.get(i).longitude == polyPoints.get(i - 1).longitude;
                    boolean loopAroundLat = polyPoints.get(i - 1).latitude == polyPoints.get(i - 2).latitude;
                    boolean loopAroundLong = polyPoints.get(i - 1).longitude == polyPoints.get(i - 2).longitude;
                    // When three points in a row share a latitude or a longitude, the last one is
                    // nudged by 0.000001 degrees in that coordinate; e.g. (0,0), (0,1), (0,2)
                    // turns the last point into (0.000001, 2).
                    if ((samePrevLat && loopAroundLat) || (samePrevLong && loopAroundLong)) {
                        // Wrap around, will fail, so draw a small triangle instead
                        LatLng p = polyPoints.get(i);
                        double delta = 0.000001;
                        double lat = p.latitude;
                        double lng = p.longitude;
                        if (samePrevLat && loopAroundLat)
                            lat += delta;
                        if (samePrevLong && loopAroundLong)
                            lng += delta;
                        polyPoints.set(i, new LatLng(lat, lng));
                        // After a nudge, or when this point differs from its predecessor in both
                        // coordinates, this extra step skips the next point, which is then not
                        // checked at all.
                        i++;
                    } else if (!samePrevLat && !samePrevLong) {
                        i++;
                    }
                }

                // Both lines get the same point list, so they trace the same path.
                pol.setPoints(polyPoints);
                outline.setPoints(polyPoints);

                // A label needs showLabels and a routed segment, whose route supplies the text and
                // the pill styling.
                if (doShowLabels && segment instanceof Itinerary.RoutedItinerary) {
                    Itinerary.RoutedItinerary routedSegment = (Itinerary.RoutedItinerary) segment;

                    // Add label to map
                    TextView txtView = new TextView(context);
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    SpannableStringBuilder label = new SpannableStringBuilder();
                    label.append(((Itinerary.RoutedItinerary) segment).getRouteLine().getRoute().getName());
                    // The span starts at label length minus name length, which is 0 here, so it
                    // covers the whole name.
                    SpanUtils.appendSpan(label, new PillSpan(context, routedSegment.getRouteLine().getRoute()),
                            label.length() - routedSegment.getRouteLine().getRoute().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, " ");

                    txtView.setText(label);
                    // An UNSPECIFIED spec lets the view take its natural size; the layout call
                    // then gives it those bounds, which supply the bitmap's width and height.
                    int wrapContent = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    txtView.measure(wrapContent, wrapContent);
                    txtView.layout(0, 0, txtView.getMeasuredWidth(), txtView.getMeasuredHeight());
                    Bitmap bmp = Bitmap.createBitmap(txtView.getWidth(), txtView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    txtView.setDrawingCacheEnabled(true);
                    // The view's drawing cache is copied onto the bitmap that becomes the marker
                    // icon.
                    canvas.drawBitmap(txtView.getDrawingCache(), 0, 0, null);
                    MarkerSpec labelOptions = new MarkerSpec();
                    labelOptions.setPosition(new LatLng(midLat, midLong));
                    // The label is centered on the midpoint; z -1 keeps it above the stop markers
                    // at -3.
                    labelOptions.anchorU = 0.5f;
                    labelOptions.anchorV = 0.5f;
                    labelOptions.zIndex = -1f;
                    labelOptions.icon = BitmapIconFactory.fromBitmap(bmp);
                    // Stored so the next redraw can remove it.
                    routeMarkers.add(map.addTileOverlay(labelOptions));
                }
            }
            // pathsDrawn is still false here, so this call adds every segment's end markers, plus
            // the in-between ones when zoomed in.
            addStopMarkers(path, isZoomedIn);
        }
        // From here on, addStopMarkers only adds in-between stops. If the map was not zoomed in,
        // stopsShown stays false, so a later zoom-in adds them.
        pathsDrawn = true;
        if (isZoomedIn)
            stopsShown = true;
    }

    /**
     * Adds markers for the stops of every segment of one path, filtered by the flags. In-between
     * stops are added only when zoomed in and not yet shown; segment-end stops only before
     * pathsDrawn is set. Example: a segment with five legs has its ends at indexes 0 and 4 and
     * in-between stops at 1 to 3.
     */
    public final void addStopMarkers(PathInfo pathInfo, boolean isZoomedIn) {
        for (int s = 0; s < pathInfo.getSegments().length; s++) {
            Itinerary itinerary = pathInfo.getSegments()[s];
            for (int stopIndex = 0; stopIndex < itinerary.getLegs().length; stopIndex++) {
                // Get stop, location and time
                boolean transferOnly = stopIndex != 0 && stopIndex != itinerary.getLegs().length - 1;
                if (transferOnly && !isZoomedIn) continue;
                if (transferOnly && stopsShown) continue;
                if (!transferOnly && pathsDrawn) continue;
                Stop stop = itinerary.getLegs()[stopIndex].getStop();
                Place stopLocation = itinerary.getPlaceAt(stopIndex);
                long time = itinerary.getLegs()[stopIndex].getTime();

                // Get decorations
                BitmapIcon icon;
                boolean hasOrientation = false;
                // The first stop of the path gets a big icon, rotated when its stop has an
                // orientation above -1, else a big dot. The last stop of the path gets the end
                // icon without rotation. Every other stop gets the small oriented icon or the
                // small dot by the same orientation rule.
                if (s == 0 && stopIndex == 0) {
                    if (stop == null || stop.getOrientation() <= -1) {
                        icon = bigStopDotIcon;
                    } else {
                        icon = bigStopIcon;
                        hasOrientation = true;
                    }
                } else if (s == pathInfo.getSegments().length - 1
                        && stopIndex == itinerary.getLegs().length - 1) {
                    icon = bigStopEndIcon;
                } else if (stop == null || stop.getOrientation() <= -1) {
                    icon = stopDotIcon;
                } else {
                    icon = stopIcon;
                    hasOrientation = true;
                }

                // The first known place at the same location supplies the name and description
                // when the leg has no Stop.
                Place nameFallback = null;
                for (Place place : places)
                    if (DistanceUtils.isSamePlace(place, stopLocation)) {
                        nameFallback = place;
                        break;
                    }
                // A marker with a Stop gets an empty title. Without one, the title is the matched
                // place's name, else the itinerary place's name.
                String name = (stop != null) ? "" : ((nameFallback != null) ? nameFallback.getName() : stopLocation.getName());
                String desc = (stop != null) ? stop.getCombinedDescription() : ((nameFallback != null && nameFallback.getDescription() != null) ? nameFallback.getDescription() : "");
                // The snippet becomes the formatted time, then " - ", then the description. The
                // time is left out when it is not positive, and the separator is left out when the
                // description is empty.
                if (!desc.isEmpty() && time > 0)
                    desc = " - " + desc;
                desc = (time > 0 ? TextFormatter.formatTime(new Date(time)) : "") + desc;

                MarkerSpec markerOptions = new MarkerSpec();
                markerOptions.position = new LatLng(
                        stopLocation.getLatitude(),
                        stopLocation.getLongitude());
                markerOptions.title = name;
                markerOptions.icon = icon;
                markerOptions.anchorU = 0.5f;
                markerOptions.anchorV = 0.5f;
                markerOptions.infoWindowAnchorU = 0.5f;
                markerOptions.infoWindowAnchorV = 0.5f;
                // hasOrientation is set only when stop is non-null, so this dereference is reached
                // only with a Stop.
                markerOptions.rotation = hasOrientation ? stop.getOrientation() : 0f;
                markerOptions.flat = true;
                // z -3 places stop markers under the route labels.
                markerOptions.zIndex = -3f;
                markerOptions.snippet = desc;
                InfoWindowRequest marker = map.addTileOverlay(markerOptions);
                // In-between stop markers go where updateStopMarkers can remove them on zoom-out;
                // segment-end markers stay until the next redraw.
                if (transferOnly) visibleStopMarkers.add(marker);
                else hiddenMarkers.add(marker);
                if (stop != null)
                    stopsById.put(marker.getId(), stop);
            }
        }
    }

    /**
     * True when the marker id belongs to one of this overlay's stop markers that has a Stop.
     */
    public boolean hasStop(String id) {
        return stopsById.containsKey(id);
    }

    /**
     * Syncs the in-between stop markers with the zoom. Reaching 12 or more adds them once for all
     * paths; dropping below removes them and their stopsById entries. Nothing happens when the
     * state already matches or when paths is null.
     */
    public final void updateStopMarkers() {
        if (paths == null) return;
        // This local shadows the field: it holds the wanted state, while this.stopsShown holds the
        // current one.
        boolean stopsShown = lastCameraPosition.zoom >= 12f;
        if (stopsShown) {
            if (!this.stopsShown) {
                for (PathInfo path : paths)
                    addStopMarkers(path, true);
                this.stopsShown = true;
            }
        } else {
            if (this.stopsShown) {
                for (InfoWindowRequest marker : visibleStopMarkers) {
                    stopsById.remove(marker.getId());
                    marker.remove();
                }
                visibleStopMarkers.clear();
                this.stopsShown = false;
            }
        }

    }

}
