/*
 * Serves as the dialog's click listener. which is the index of the picked row in
 * owner.attributions. The row's URL is opened with an ACTION_VIEW intent through the activity of
 * the owner's fragment.
 */
package attributiondialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mapbox.mapboxsdk.attribution.Attribution;

import app.map2.MapAttributionClickListener;

/**
 * Opens the web page of the attribution picked in the map's attribution dialog.
 */
public final class AttributionItemClickListener implements DialogInterface.OnClickListener {
    public final MapAttributionClickListener owner;

    public AttributionItemClickListener(MapAttributionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Attribution[] attributions = owner.attributions;
        // Ignores clicks with no attributions loaded or with an index outside the array. Dialog
        // button constants are negative, so a click on a button rather than a row stops here.
        if (attributions == null || which < 0 || which >= attributions.length) {
            return;
        }
        String url = attributions[which].getUrl();
        // An empty URL, or a fragment no longer attached to an activity, ends here without opening
        // anything.
        if (url == null || url.isEmpty() || owner.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            owner.fragment.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser: nothing to open it with.
        }
    }
}
