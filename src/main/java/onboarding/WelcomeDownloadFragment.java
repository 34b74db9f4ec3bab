/*
 * Shows the first-run download screen with selectable region rows and their total download size.
 * onCreateView inflates the layout, checks that every required child view exists and wraps them in
 * a binding with button listeners; onViewCreated then obtains the view model and subscribes a
 * state observer that drives all frame changes. onStart turns on auto-advance and either reports
 * completion or starts the metadata check, and onStop turns auto-advance off again. The binding
 * and view model fields are shared with the observer and region row listeners, which expect both
 * to be set.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import kotlin.jvm.internal.Intrinsics;
import app.rows.ActionClickListener;
import app.rows.ViewClickListener;

import binding.SheetBinding;

import drawer.DrawerClickListener;

import hu.torsalor.menetrend.szeged.R;

import androidx.viewbinding.ViewBindings;

public final class WelcomeDownloadFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onViewCreated and read by onStart, onStop and the state observer; null before the
     * view is created.
     */
    public WelcomeDownloadViewModel viewModel;
    /**
     * Set in onCreateView and read by the state observer and row listeners to update the screen.
     */
    public SheetBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_welcome_download, container, false);
        // i tracks the id currently being looked up so the failure message can name whichever view
        // is missing.
        int i = R.id.btn_download;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_download);
        if (button != null) {
            i = R.id.btn_launch_app;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_launch_app);
            if (button2 != null) {
                i = R.id.btn_retry;
                Button button3 = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_retry);
                if (button3 != null) {
                    i = R.id.download_size_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.download_size_text);
                    if (textView != null) {
                        i = R.id.frame_error;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.frame_error);
                        if (linearLayout != null) {
                            i = R.id.frame_loading;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.frame_loading);
                            if (frameLayout != null) {
                                i = R.id.frame_progress;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.frame_progress);
                                if (linearLayout2 != null) {
                                    i = R.id.frame_ready;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.frame_ready);
                                    if (linearLayout3 != null) {
                                        i = R.id.frame_regions;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.frame_regions);
                                        if (linearLayout4 != null) {
                                            i = R.id.progress_indicator;
                                            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(inflate, R.id.progress_indicator);
                                            if (circularProgressIndicator != null) {
                                                i = R.id.regions_container;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.regions_container);
                                                if (linearLayout5 != null) {
                                                    i = R.id.text_error_message;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_error_message);
                                                    if (textView2 != null) {
                                                        // The layout's root view is taken to be a scroll
                                                        // view; it becomes the binding root and the returned
                                                        // view.
                                                        ScrollView scrollView = (ScrollView) inflate;
                                                        this.binding = new SheetBinding(scrollView, button, button2, button3, textView, linearLayout, frameLayout, linearLayout2, linearLayout3, linearLayout4, circularProgressIndicator, linearLayout5, textView2);
                                                        // The download, retry and launch buttons each get
                                                        // their own listener; the launch listener also
                                                        // receives the binding.
                                                        button.setOnClickListener(new ViewClickListener(this));
                                                        button3.setOnClickListener(new ActionClickListener(this));
                                                        SheetBinding sheetBinding = this.binding;
                                                        button2.setOnClickListener(new DrawerClickListener(sheetBinding, this));
                                                        Intrinsics.checkNotNullExpressionValue(scrollView, "binding.root");
                                                        return scrollView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the error names the resource of the missing
        // view, for example the retry button's id if that one was absent.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    // Enables auto-advance and, if nothing is downloaded or in progress yet, starts the check.
    @Override
    public void onStart() {
        super.onStart();
        WelcomeDownloadViewModel viewModel = this.viewModel;
        // Null before onViewCreated has run; then nothing is changed.
        if (viewModel != null) {
            viewModel.autoUpdate = true;
        }
        if (viewModel != null) {
            // Already downloaded data skips the check and posts a completed state; autoUpdate is
            // true here, so the observer advances the flow if the fragment is visible.
            if (viewModel.hasAnyPackageDownloaded()) {
                viewModel.state.setValue(new WelcomeDownloadViewModel.ViewState.CompletedState(viewModel.autoUpdate));
            } else if (!viewModel.isUpToDate() && !viewModel.downloading) {
                viewModel.checkNetworkAndDownloadMetadata();
            }
        }
    }

    // Disables auto-advance while the fragment is not in the foreground.
    @Override
    public void onStop() {
        super.onStop();
        WelcomeDownloadViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.autoUpdate = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The provider returns the view model scoped to this fragment, so it survives
        // configuration changes and keeps the region selection.
        WelcomeDownloadViewModel viewModel = new ViewModelProvider(this).get(WelcomeDownloadViewModel.class);
        this.viewModel = viewModel;

        // Observing with the view lifecycle owner stops deliveries once the view is destroyed, so
        // the observer only runs while this view exists.
        viewModel.state.observe(getViewLifecycleOwner(), new StateObserver(this));
    }
}
