// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Turns the arguments of a JavaScript call into the JSON the ad's web view reads.
package app.ads4;

public interface ArgsEncoder {
    Object encode(Object args) throws Exception;
}
