/*
 * Groups the views of a sheet layout in one object. Two constructors fill the same fields from two
 * differently shaped layouts, so several fields are typed Object and hold whichever view class the
 * chosen constructor received.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public final class SheetBinding {
    public final Button actionButton;
    public final TextView primaryMessageView;
    public final FrameLayout root;
    public final Button secondaryButton;
    public final TextView secondaryMessageView;
    public final Object sheetLogo;
    public final LinearLayout sheetRoot;
    public final Object sheetText;
    public final ScrollView sheetTextContainer;
    public final Object sheetTextLayout;
    public final Object progressView;
    public final Object contentRoot;
    public final Object footerView;

    /**
     * Serves the layout whose text is a Button, whose logo, footer and text layout are
     * LinearLayouts, and whose progress view is a circular progress indicator; sheetText,
     * sheetLogo and the other Object fields hold those types here.
     */
    public SheetBinding(ScrollView sheetTextContainer, Button actionButton, Button secondaryButton, Button sheetText, TextView primaryMessageView, LinearLayout sheetRoot, FrameLayout root, LinearLayout footerView, LinearLayout sheetLogo, LinearLayout sheetTextLayout, CircularProgressIndicator progressView, LinearLayout contentRoot, TextView secondaryMessageView) {
        this.sheetTextContainer = sheetTextContainer;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.sheetText = sheetText;
        this.primaryMessageView = primaryMessageView;
        this.sheetRoot = sheetRoot;
        this.root = root;
        this.footerView = footerView;
        this.sheetLogo = sheetLogo;
        this.sheetTextLayout = sheetTextLayout;
        this.progressView = progressView;
        this.contentRoot = contentRoot;
        this.secondaryMessageView = secondaryMessageView;
    }

    /**
     * Serves the layout with an ImageView logo and ConstraintLayout content. Parameters are
     * renamed on the way in, e.g. titleView lands in primaryMessageView, subtitleView in
     * secondaryMessageView and headerView in sheetText, so a caller reading an Object field must
     * cast to the type this constructor stored.
     */
    public SheetBinding(FrameLayout root, Button actionButton, TextView titleView, Button secondaryButton, TextView subtitleView, ImageView logoView, LinearLayout contentLayout, TextView headerView, ScrollView scrollView, View statusView, View progressView, ConstraintLayout contentRoot, TextView footerView)
    {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryMessageView = titleView;
        this.secondaryButton = secondaryButton;
        this.secondaryMessageView = subtitleView;
        this.sheetLogo = logoView;
        this.sheetRoot = contentLayout;
        this.sheetText = headerView;
        this.sheetTextContainer = scrollView;
        this.sheetTextLayout = statusView;
        this.progressView = progressView;
        this.contentRoot = contentRoot;
        this.footerView = footerView;
    }
}
