// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The SDK's ads configuration.
package com.google.android.gms.internal.ads;

public class wf_2 {
}
