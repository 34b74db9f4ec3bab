// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The SDK's utilities; K makes a new callback id.
package com.google.android.gms.ads.internal.util;

import java.util.UUID;

public class h_2 {
    public static String K() {
        return UUID.randomUUID().toString();
    }
}
