/*
 * Native library loader for the Mapbox SDK that loads libraries through SoLoader. It initializes
 * SoLoader with the Mapbox application context before each load, then loads the library by short
 * name.
 */
package app.mapbox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.LibraryLoader;

import com.facebook.soloader.SoLoader;
import com.facebook.soloader.SoSource;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;
import com.mapbox.mapboxsdk.log.Logger;

import java.io.IOException;

public class RelinkerSoLibraryLoader extends LibraryLoader {

    public RelinkerSoLibraryLoader(@Nullable SoSource soSource) {
    }

    @Override
    public void load(@NonNull String shortName) {
        try {
            Context appContext = Mapbox.getApplicationContext();
            try {
                // Runs before every load with flags 0. An IOException from setup is rethrown
                // unchecked.
                SoLoader.init(appContext, 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            SoLoader.loadLibrary(shortName);
        } catch (MapboxConfigurationException exception) {
            Logger.e("SoLibraryLoader",
                    "Couldn't load so file with relinker, application context missing, call Mapbox.getInstance(Context context, String accessToken) first");
            throw new UnsatisfiedLinkError(exception.getMessage());
        }
    }
}
