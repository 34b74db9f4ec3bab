/*
 * Computes a camera position for a given Mapbox map.
 */
package camera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraPositionProvider
{
    CameraPosition positionFor(MapboxMap map);
}
