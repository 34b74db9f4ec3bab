// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Sends a named message with a JSON body to the ad's JavaScript.
package app.ads4;

import org.json.JSONObject;

public interface ScriptBridge {
    void sendMessage(String name, JSONObject message);
}
