package map.annotation;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.u_2;
import com.mapbox.mapboxsdk.maps.v_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * The {@link MarkerInfoWindow} is the representation of the {@link Marker} content view,
 * which is anchored to the {@link Marker}.
 */
@Deprecated
public class MarkerInfoWindow {

  /**
   * References are weak so the window holds neither the map, its view nor the marker alive.
   */
  public WeakReference<v_2> mapView;
  public int layoutResId;
  public WeakReference<View> view;
  public WeakReference<Marker> marker;
  public boolean shown;
  public PointF screenPosition;
  public float offsetX;
  public float anchorX;
  public float offsetY;
  public float bubbleOffsetX;

  /**
   * Create a MarkerInfoWindow.
   *
   * @param mapboxMap     the parent used to inflate the layout
   * @param layoutResId   the resource of the layout file
   * @param mapView the map the window belongs to
   */
  public MarkerInfoWindow(u_2 mapboxMap, int layoutResId, v_2 mapView) {
    this.layoutResId = layoutResId;
    // The layout is inflated against mapboxMap for layout params but not attached, since
    // attachRoot is false.
    bindView(LayoutInflater.from(mapboxMap.getContext()).inflate(layoutResId, mapboxMap, false), mapView);
  }

  /**
   * Get the {@link Marker} to which the {@link MarkerInfoWindow} is anchored to.
   *
   * @return the {@link Marker}
   */
  public Marker getMarker() {
    // Null before a marker is ever set; afterwards the referent may still be cleared.
    if (marker == null) {
      return null;
    }
    return marker.get();
  }

  public final void bindView(View view, v_2 mapView) {
    this.mapView = new WeakReference<>(mapView);
    // A freshly bound view always starts hidden.
    this.shown = false;
    this.view = new WeakReference<>(view);

    // A click only acts while the map is still alive; it passes the marker to mapView.k.a when
    // that marker still exists, then closes the window.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          v_2 mapView = MarkerInfoWindow.this.mapView.get();
          if (mapView != null) {
              Objects.requireNonNull(mapView.k.c);
              // The map is read again, so a map collected in between skips the marker call but
              // still closes.
              v_2 currentMapView = MarkerInfoWindow.this.mapView.get();
              Marker marker = MarkerInfoWindow.this.marker.get();
              if (marker != null && currentMapView != null) {
                  currentMapView.k.a(marker);
              }
              MarkerInfoWindow.this.close();
          }

      }
    });

    // Long clicks are always consumed by returning true.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
          v_2 mapView = MarkerInfoWindow.this.mapView.get();
          if (mapView != null) {
              Objects.requireNonNull(mapView.k.c);
          }

        return true;
      }
    });
  }

  /**
   * Closes the {@link MarkerInfoWindow} and removes its view from its parent.
   *
   * @return the closed {@link MarkerInfoWindow}
   */
  public MarkerInfoWindow close() {
    // Does nothing unless the window is shown and the map still exists, so repeated calls are
    // harmless.
    v_2 mapView = this.mapView.get();
    if (shown && mapView != null) {
      shown = false;
      View view = this.view.get();

      if(view != null && view.getParent() != null){
          ((ViewGroup) view.getParent()).removeView(view);
      }

      getMarker();
      Objects.requireNonNull(mapView.k.c);
      // Clears the anchor; getMarker then returns null and updatePosition stops moving the view.
      this.marker = new WeakReference<>(null);
    }
    return this;
  }

  /**
   * Update the {@link MarkerInfoWindow}'s position on screen.
   */
  public void updatePosition() {
    v_2 mapView = this.mapView.get();
    Marker marker = this.marker.get();
    View view = this.view.get();
    if (mapView != null && marker != null && view != null) {
      // convert the marker position to screen coordinates
      screenPosition = mapView.c.h(marker.c());

      // calculate and set position of InfoWindow
      if (view instanceof BubbleLayout) {
        // Bubble layouts position by bubbleOffsetX; other views are centred horizontally on the
        // marker using their measured width, which is 0 before measurement.
        view.setX(screenPosition.x + bubbleOffsetX - offsetX);
      } else {
        view.setX(screenPosition.x - (view.getMeasuredWidth() / 2) - offsetX);
      }
      view.setY(screenPosition.y + offsetY);
    }
  }
}
