// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The ad's web view as the JavaScript bridge; no web view is made here.
package app.ads4;

public interface ScriptView extends ScriptBridge {
}
