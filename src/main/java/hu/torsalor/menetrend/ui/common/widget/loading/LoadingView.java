/*
 * Overlays a progress, empty or error state on a screen and hides the screen's own content views
 * while the overlay is shown. Each show method hides every view in contentViews, leaves just one
 * of the progress bar, empty text and error container visible, and then makes the widget visible;
 * hide shows the content again and hides the widget. update runs the callback stored by
 * setOnRetryClickListener. While contentViews is null, these calls change only the widget itself.
 */
package hu.torsalor.menetrend.ui.common.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.Callback;

import app.rows.ViewClickListener;

import hu.torsalor.menetrend.szeged.R;

public final class LoadingView extends FrameLayout {

    public static final int STATE_NONE = 0;

    public final TextView emptyText, errorText;
    public final ProgressBar emptyProgressBar;
    public final View errorContainer;
    public final Button retryButton;

    /**
     * Views hidden by every show method and made visible again by hide; null means no content
     * views are toggled.
     */
    public View[] contentViews;
    public Callback retryListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_loading, this, true);

        View findViewById = findViewById(R.id.act_empty_text);
        emptyText = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.act_empty_progress_bar);
        emptyProgressBar = (ProgressBar) findViewById2;

        View findViewById3 = findViewById(R.id.act_error_container);
        errorContainer = findViewById3;

        View findViewById4 = findViewById(R.id.act_error_text);
        errorText = (TextView) findViewById4;

        View findViewById5 = findViewById(R.id.act_btn_retry);
        retryButton = (Button) findViewById5;

        retryButton.setOnClickListener(new ViewClickListener(this));

        // Starts hidden; nothing appears until one of the show methods runs.
        setVisibility(View.GONE);
    }

    public void hide() {
        if (contentViews != null) {
            for (View view : contentViews) {
                view.setVisibility(View.VISIBLE);
            }
        }

        setVisibility(View.GONE);
    }

    /**
     * errorRes is a string resource id for the message; retry decides whether the retry button
     * shows, so showError(id, false) leaves only the message.
     */
    public void showError(int errorRes, boolean retry) {
        if (contentViews != null) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
        }

        emptyProgressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        errorContainer.setVisibility(View.VISIBLE);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);

        errorText.setText(errorRes);

        setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        if (contentViews != null) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
        }

        emptyProgressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        errorContainer.setVisibility(View.GONE);

        setVisibility(View.VISIBLE);
    }

    /**
     * emptyRes is a string resource id, set on the empty text.
     */
    public void showEmpty(int emptyRes) {
        if (contentViews != null) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
        }

        emptyProgressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);

        errorContainer.setVisibility(View.GONE);

        emptyText.setText(emptyRes);

        setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier callback; passing null makes update do nothing.
     */
    public void setOnRetryClickListener(Callback callback) {
        retryListener = callback;
    }

    /**
     * Loads again, as the retry button does (after a location permission answer, for example);
     * the listener then picks the state to show. Nothing happens without a listener.
     */
    public void update() {
        if (retryListener != null) {
            retryListener.run();
        }
    }
}
