// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Tracks the clicks on a native ad; no native ad loads here.
package app.ads4;

import android.view.View;

public class ClickTracker {
    public View clickConfirmingView;

    /** The view whose click confirms a click on the ad. */
    public void setClickConfirmingView(View view) {
        this.clickConfirmingView = view;
    }
}
