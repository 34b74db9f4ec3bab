package app.view.binding;

import app.types.LabelView;
import app.types.ViewStyler;

public final class ViewBinder {
    /**
     * Applies the enabled state before setting the text on the same label.
     */
    public static void configure(boolean enabled, ViewStyler mStyler, LabelView label, String zeroText) {
        mStyler.setEnabled(label, enabled);
        label.setText(zeroText);
    }
}
