/*
 * Routes LiveData updates to one of two screens, chosen by which constructor built the observer.
 * For the welcome download fragment it maps each view state to a visible frame and fills that
 * frame with region rows, an error message or a progress ring, or it calls the welcome activity's
 * proceed when downloads are complete and auto-advance is on. For the update activity it consumes
 * a one-shot result holder and shows a toast for failure or no-update outcomes. The fragment's
 * binding and view model must both be set before any state arrives.
 */
package onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import kotlin.jvm.internal.Intrinsics;
import app.config.ConfigStore;
import app.packages.UpdatePlan;

import binding.SheetBinding;

import holder.ValueHolder;

import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

import java.util.Iterator;

import region.RegionInfo;

import updatestate.UpdateResult;

import util.DateFormatUtils;

public final class StateObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 for the fragment, 1 for the update activity; target holds
     * the matching object.
     */
    public final int kind;
    public final Object target;

    public StateObserver(WelcomeDownloadFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public StateObserver(UpdateActivity target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0 falls to the default branch, which assumes the update activity.
        switch (this.kind) {
            case 0:
                WelcomeDownloadFragment fragment = (WelcomeDownloadFragment) target;
                WelcomeDownloadViewModel.ViewState it = (WelcomeDownloadViewModel.ViewState) obj;
                int i = WelcomeDownloadFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                SheetBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                WelcomeDownloadViewModel viewModel = fragment.viewModel;
                Intrinsics.checkNotNull(viewModel);
                boolean isComplete = it instanceof WelcomeDownloadViewModel.ViewState.CompletedState;
                // Advancing happens before any frame is touched, and only while the fragment is
                // visible, so a completed state delivered in the background just shows the ready
                // frame.
                if (isComplete && ((WelcomeDownloadViewModel.ViewState.CompletedState) it).autoUpdate && fragment.isVisible()) {
                    WelcomeActivity welcomeActivity = (WelcomeActivity) fragment.requireActivity();
                    welcomeActivity.proceed();
                    return;
                }
                View loadingView = binding.root;
                Intrinsics.checkNotNullExpressionValue(loadingView, "binding.frameLoading");
                boolean isIdle = it instanceof WelcomeDownloadViewModel.ViewState.IdleState;
                // Visibility 0 shows and 8 hides a view; each frame is shown only when the state
                // is of its own type.
                int visibility = 8;
                loadingView.setVisibility(isIdle ? 0 : 8);
                LinearLayout linearLayout2 = (LinearLayout) binding.sheetTextLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.frameRegions");
                boolean isPlanReady = it instanceof WelcomeDownloadViewModel.ViewState.PlanReadyState;
                linearLayout2.setVisibility(isPlanReady ? 0 : 8);
                View linearLayout3 = binding.sheetRoot;
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.frameError");
                boolean isError = it instanceof WelcomeDownloadViewModel.ViewState.ErrorState;
                linearLayout3.setVisibility(isError ? 0 : 8);
                LinearLayout linearLayout4 = (LinearLayout) binding.footerView;
                Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.frameProgress");
                boolean isProgress = it instanceof WelcomeDownloadViewModel.ViewState.ProgressState;
                linearLayout4.setVisibility(isProgress ? 0 : 8);
                LinearLayout linearLayout5 = (LinearLayout) binding.sheetLogo;
                Intrinsics.checkNotNullExpressionValue(linearLayout5, "binding.frameReady");
                // The ready frame is shown only for the completed state; visibility keeps its
                // hidden value otherwise.
                if (isComplete) {
                    visibility = 0;
                }
                linearLayout5.setVisibility(visibility);
                // The idle state needs only the loading frame, so nothing else is filled in.
                if (isIdle) {
                    return;
                }
                if (isPlanReady) {
                    ((LinearLayout) binding.contentRoot).removeAllViews();
                    for (UpdatePlan.DownloadTask download : ((WelcomeDownloadViewModel.ViewState.PlanReadyState) it).plan.tasks) {
                        View inflate = LayoutInflater.from(((LinearLayout) binding.contentRoot).getContext()).inflate(R.layout.row_download_region, (LinearLayout) binding.contentRoot, false);
                        CheckedTextView checkedTextView = (CheckedTextView) inflate.findViewById(R.id.checkedTextView);
                        // Linear search for the first configured region with the task's region id;
                        // if none matches, the row gets null text.
                        Iterator<Region> it2 = ConfigStore.INSTANCE.getDataConfig().regions.iterator();
                        Object obj2 = null;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Object next = it2.next();
                            if (Intrinsics.areEqual(((Region) next).regionId, download.packageKey.regionId)) {
                                obj2 = next;
                                break;
                            }
                        }
                        Region region = (Region) obj2;
                        RegionInfo regionInfo = region != null ? region.regionName : null;
                        checkedTextView.setText(regionInfo != null ? regionInfo.resolve() : null);
                        // Rows start checked from the view model's selection, so choices survive a
                        // rebuild of the list.
                        checkedTextView.setChecked(viewModel.regionIds.contains(download.packageKey.regionId));
                        // Each row's listener captures this state so it can total sizes over the
                        // same plan after a tap.
                        checkedTextView.setOnClickListener(new RegionCheckListener(checkedTextView, viewModel, download, binding, it));
                        ((LinearLayout) binding.contentRoot).addView(inflate);
                    }
                    // Enabled only while at least one region is selected.
                    binding.actionButton.setEnabled(!viewModel.regionIds.isEmpty());
                    int totalSize = 0;
                    // Same total as the row listener computes after a tap: sizes of selected tasks
                    // only.
                    for (UpdatePlan.DownloadTask task2 : ((WelcomeDownloadViewModel.ViewState.PlanReadyState) it).plan.tasks) {
                        totalSize += viewModel.regionIds.contains(task2.packageKey.regionId) ? task2.selectedUpdate.downloadSize : 0;
                    }
                    DateFormatUtils.updateTotalSize(binding, totalSize);
                    return;
                } else if (isError) {
                    // The error state carries a string resource id, not text.
                    binding.secondaryMessageView.setText(((WelcomeDownloadViewModel.ViewState.ErrorState) it).messageResId);
                    return;
                } else if (isProgress) {
                    int percent = ((WelcomeDownloadViewModel.ViewState.ProgressState) it).percent;
                    // A negative percent leaves the indicator as it was; 40 shows 40 of 100 with
                    // the number drawn.
                    if (percent >= 0) {
                        ((CircularProgressIndicator) binding.progressView).setProgress(percent, 100);
                        ((CircularProgressIndicator) binding.progressView).setShouldDrawText(true);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                UpdateActivity activity = (UpdateActivity) target;
                ValueHolder valueHolder = (ValueHolder) obj;
                int i2 = UpdateActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Takes the content only once; later deliveries of the same holder yield nothing.
                Object content;
                if (!valueHolder.selected) {
                    valueHolder.selected = true;
                    content = valueHolder.value;
                } else {
                    content = null;
                }
                UpdateResult update = (UpdateResult) content;
                // Nothing is shown for an already consumed holder, a null value or an unsuccessful
                // result.
                if (update == null || !update.success) {
                    return;
                }
                String status = update.status;
                // The hash code picks a candidate and equals confirms it, so only the three named
                // status strings show a toast; any other status is ignored.
                int hashCode = status.hashCode();
                if (hashCode != -1076804532) {
                    if (hashCode != 791746898) {
                        if (hashCode == 1041101578 && status.equals("update_check_failed")) {
                            // Both failure statuses show the same error text with the result code
                            // filled in; duration 0 is the short toast length.
                            Toast makeText = Toast.makeText(activity, activity.getString(R.string.update_notification_error, Integer.valueOf(update.code)), 0);
                            makeText.show();
                        }
                    } else if (status.equals("updates_failed")) {
                        Toast makeText2 = Toast.makeText(activity, activity.getString(R.string.update_notification_error, Integer.valueOf(update.code)), 0);
                        makeText2.show();
                    }
                } else if (status.equals("no_updates")) {
                    // A successful check with no updates shows a fixed message without a code.
                    Toast.makeText(activity, R.string.update_notification_no_updates, 0).show();
                }
                return;
        }
    }
}
