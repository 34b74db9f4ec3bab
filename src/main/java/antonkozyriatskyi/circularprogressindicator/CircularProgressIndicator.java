/*
 * Maps a fractional progress onto a 0..100 ProgressBar and, when text is enabled, mirrors the
 * percent into the content description. Both setters refresh that description, so it follows
 * whichever one was called last.
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round progress view of the first-run download (layout fragment_welcome_download): a
 * progress out of a maximum, optionally with the percent as text. The library it comes from is
 * not served here; this is a plain ProgressBar with the two calls the app makes.
 */
public class CircularProgressIndicator extends ProgressBar {

    private boolean shouldDrawText;

    public CircularProgressIndicator(Context context) {
        super(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows current out of max; the bar counts in hundredths of max. */
    public void setProgress(double current, double max) {
        setIndeterminate(false);
        setMax(100);
        // Example: current 3, max 4 gives round(300 / 4) = 75; a max of 0 or below shows 0 instead
        // of dividing by it.
        setProgress(max <= 0 ? 0 : (int) Math.round(current * 100 / max));
        // getProgress reads the value just set, so the description matches the bar.
        setContentDescription(shouldDrawText ? getProgress() + "%" : null);
    }

    /** Whether the progress is also given as text (here: as the view's description). */
    public void setShouldDrawText(boolean shouldDrawText) {
        this.shouldDrawText = shouldDrawText;
        setContentDescription(shouldDrawText ? getProgress() + "%" : null);
    }
}
