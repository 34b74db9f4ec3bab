// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The owner of a JavaScript call: c encodes its arguments, e names the JavaScript function.
package com.google.android.gms.internal.ads;

public class u_2 {
    public Object c;
    public Object e;
}
