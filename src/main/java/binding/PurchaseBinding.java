/*
 * Holds the fourteen views of the purchase page, each checked to exist when bound, so code using
 * the fields never meets a null view. The constructor is private, so bind is the only way to make
 * one, and the page must be inflated first. Every lookup goes through find, which fails at bind
 * time and names the missing id. Without that check, the failure would come later at first use,
 * far from its cause.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.onboarding.CrossfadingImageView;

/**
 * View binding of fragment_donation_purchase: the purchase page with the pro button, the three
 * subscription buttons with their discount badges, the remove-ads labels and the troubleshooting
 * link.
 */
public final class PurchaseBinding {
    public final ScrollView root;
    public final CrossfadingImageView personImageView;
    public final TextView introTextView;
    public final Button purchaseProButton;
    public final Button monthlySubscriptionButton;
    public final Button quarterlySubscriptionButton;
    public final Button yearlySubscriptionButton;
    public final TextView monthlySubscriptionDiscount;
    public final TextView quarterlySubscriptionDiscount;
    public final TextView yearlySubscriptionDiscount;
    public final LinearLayout removeAdsContainer;
    public final TextView removeAdsActiveLabel;
    public final TextView grandfatheredLabel;
    public final TextView troubleshootingView;

    /**
     * Stores the views in the order bind passes them.
     */
    private PurchaseBinding(ScrollView root, CrossfadingImageView personImageView, TextView introTextView,
                            Button purchaseProButton, Button monthlySubscriptionButton, Button quarterlySubscriptionButton,
                            Button yearlySubscriptionButton, TextView monthlySubscriptionDiscount,
                            TextView quarterlySubscriptionDiscount, TextView yearlySubscriptionDiscount,
                            LinearLayout removeAdsContainer, TextView removeAdsActiveLabel, TextView grandfatheredLabel,
                            TextView troubleshootingView) {
        this.root = root;
        this.personImageView = personImageView;
        this.introTextView = introTextView;
        this.purchaseProButton = purchaseProButton;
        this.monthlySubscriptionButton = monthlySubscriptionButton;
        this.quarterlySubscriptionButton = quarterlySubscriptionButton;
        this.yearlySubscriptionButton = yearlySubscriptionButton;
        this.monthlySubscriptionDiscount = monthlySubscriptionDiscount;
        this.quarterlySubscriptionDiscount = quarterlySubscriptionDiscount;
        this.yearlySubscriptionDiscount = yearlySubscriptionDiscount;
        this.removeAdsContainer = removeAdsContainer;
        this.removeAdsActiveLabel = removeAdsActiveLabel;
        this.grandfatheredLabel = grandfatheredLabel;
        this.troubleshootingView = troubleshootingView;
    }

    /**
     * Returns the same object as root. The class does not implement ViewBinding, so this is an
     * ordinary method.
     */
    public ScrollView getRoot() {
        return root;
    }

    /** Binds the inflated page; throws when one of its views is missing. */
    public static PurchaseBinding bind(View view) {
        // The root must be the ScrollView itself, or the cast throws. Each find takes its type
        // from the constructor parameter it fills, so an id that names a different kind of widget
        // fails here with ClassCastException. To add a view, add its parameter and its find call
        // at the same position.
        return new PurchaseBinding((ScrollView) view,
                find(view, R.id.personImageView),
                find(view, R.id.introTextView),
                find(view, R.id.purchaseProButton),
                find(view, R.id.monthlySubscriptionButton),
                find(view, R.id.quarterlySubscriptionButton),
                find(view, R.id.yearlySubscriptionButton),
                find(view, R.id.monthlySubscriptionDiscount),
                find(view, R.id.quarterlySubscriptionDiscount),
                find(view, R.id.yearlySubscriptionDiscount),
                find(view, R.id.removeAdsContainer),
                find(view, R.id.removeAdsActiveLabel),
                find(view, R.id.grandfatheredLabel),
                find(view, R.id.troubleshootingView));
    }

    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches the root's children for the id and returns null when none has
        // it.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the id back into its full name, of the form package:id/entry,
            // so the message names the missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
