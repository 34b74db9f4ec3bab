// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// Handles a parsed ad message (gmsg) with its parameters.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

public interface u0_2 {
    void s(Map params, List handlers, String path);
}
