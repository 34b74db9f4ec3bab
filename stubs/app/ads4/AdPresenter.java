// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Shows a loaded full-screen ad.
package app.ads4;

import android.content.Context;

public interface AdPresenter {
    void show(boolean userInitiated, Context context);
}
