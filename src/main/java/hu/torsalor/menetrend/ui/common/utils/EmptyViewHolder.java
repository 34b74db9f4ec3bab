/*
 * Shows one of three placeholder states (loading, empty or error) in place of a list's content,
 * and forwards retry clicks to an optional listener. ButterKnife binds the five views.
 * setViewState makes at most one of the progress bar, the empty text and the error container
 * visible. getViewState reads that choice back from the views' current visibility. Below API level
 * M, the error text is also passed to StreamCopier.applyHighlightTint with the colorHighlightTint
 * attribute.
 */
package hu.torsalor.menetrend.ui.common.utils;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.StreamCopier;

import hu.torsalor.menetrend.szeged.R;

public class EmptyViewHolder {

    @SuppressWarnings("WeakerAccess")
    public interface OnRetryListener {
        void onRetry(View view);
    }

    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.empty_text) public TextView emptyText;
    @BindView(R.id.error_container) public View errorContainer;
    @BindView(R.id.error_text) public TextView errorText;
    @BindView(R.id.btn_retry) public Button retryButton;

    public OnRetryListener listener;

    /**
     * Binding must run before the tint call, because errorText stays null until ButterKnife.bind
     * assigns it.
     */
    public EmptyViewHolder(View view) {
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StreamCopier.applyHighlightTint(errorText, R.attr.colorHighlightTint);
        }
    }

    /**
     * Retry clicks reach onRetryClick only through the click listener that the binding installs,
     * so this constructor relies on bind running.
     */
    public EmptyViewHolder(View view, OnRetryListener listener) {
        this.listener = listener;
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StreamCopier.applyHighlightTint(errorText, R.attr.colorHighlightTint);
        }
    }

    /**
     * Setting state 3 first hides the progress bar and empty text before the message resource id
     * is applied to the error text.
     */
    public void showError(int messageRes) {
        setViewState(3);
        errorText.setText(messageRes);
    }

    // 1: progress, 2: empty, 3: error
    /**
     * 1 loading, 2 empty, 3 error, 0 none of them shown.
     */
    public int getViewState() {
        // The checks run in a fixed order, so if views were made visible outside setViewState, the
        // first visible one wins: progress and error both visible returns 1.
        if (progressBar.getVisibility() == View.VISIBLE) return 1;
        if (emptyText.getVisibility() == View.VISIBLE) return 2;
        if (errorContainer.getVisibility() == View.VISIBLE) return 3;
        return 0;
    }

    /**
     * Any value outside 1 to 3, such as 0, hides all three views.
     */
    public void setViewState(int viewState) {
        progressBar.setVisibility((viewState == 1) ? View.VISIBLE : View.GONE);
        emptyText.setVisibility((viewState == 2) ? View.VISIBLE : View.GONE);
        errorContainer.setVisibility((viewState == 3) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_retry)
    public void onRetryClick(View view) {
        // With no listener set, retry clicks are ignored.
        if (listener != null) {
            listener.onRetry(view);
        }
    }

}
