/*
 * Holds the views of dialog_region_chooser, each found once by id, so callers use fields instead
 * of repeated lookups. inflate creates the layout and hands it to bind. bind can also take a view
 * that was inflated elsewhere.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import hu.torsalor.menetrend.szeged.R;

/**
 * View binding of the region chooser dialog (dialog_region_chooser): the regions header, the list
 * the rows are added to, the share row and the feedback and about buttons.
 */
public final class DialogRegionChooserBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView regionsHeader;
    public final LinearLayout contentLayout;
    public final LinearLayout shareContainer;
    public final TextView shareTextView;
    public final Button feedbackButton;
    public final Button aboutButton;

    public DialogRegionChooserBinding(LinearLayout root, TextView regionsHeader, LinearLayout contentLayout,
                                      LinearLayout shareContainer, TextView shareTextView, Button feedbackButton,
                                      Button aboutButton) {
        this.root = root;
        this.regionsHeader = regionsHeader;
        this.contentLayout = contentLayout;
        this.shareContainer = shareContainer;
        this.shareTextView = shareTextView;
        this.feedbackButton = feedbackButton;
        this.aboutButton = aboutButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogRegionChooserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies the root's layout parameters. The
        // view is added by hand below only when asked. parent may be null only when attachToParent
        // is false.
        View view = inflater.inflate(R.layout.dialog_region_chooser, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binds in both cases, so the result always covers the new view.
        return bind(view);
    }

    public static DialogRegionChooserBinding bind(View view) {
        // The root must itself be a LinearLayout or the cast throws. Lookups are not checked here,
        // so an id missing from the layout leaves that field null rather than failing at bind
        // time.
        return new DialogRegionChooserBinding((LinearLayout) view,
                view.findViewById(R.id.regionsHeader),
                view.findViewById(R.id.contentLayout),
                view.findViewById(R.id.shareContainer),
                view.findViewById(R.id.shareTextView),
                view.findViewById(R.id.feedbackButton),
                view.findViewById(R.id.aboutButton));
    }
}
