/*
 * Inflates a static screen from the unsupported-device donation layout, checks that both label
 * views exist, and returns the ScrollView root without listeners or state. A missing label aborts
 * creation with a NullPointerException naming its resource ID.
 */
package app.donation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;
import hu.torsalor.menetrend.szeged.R;

public final class DonationUnsupportedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_donation_unsupported_device, container, false);

        // i holds the ID being checked, so the exception below names the first label that was not
        // found.
        int i = R.id.label1;
        TextView label1 = (TextView) ViewBindings.findChildViewById(view, R.id.label1);
        if (label1 != null) {
            i = R.id.label2;
            TextView label2 = (TextView) ViewBindings.findChildViewById(view, R.id.label2);
            if (label2 != null) {
                ScrollView root = (ScrollView) view;
                return root;
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
