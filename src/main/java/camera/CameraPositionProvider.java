package camera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.v_2;

public interface CameraPositionProvider
{
    CameraPosition positionFor(v_2 map);
}
