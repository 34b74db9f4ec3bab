// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The SDK's utilities; K makes a new callback id, q tells whether the context is an
// activity whose window hides the status bar (full screen).
package com.google.android.gms.ads.internal.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

public class h_2 {
    public static String K() {
        return UUID.randomUUID().toString();
    }

    public static boolean q(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Window window = ((Activity) context).getWindow();
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
