/*
 * Handles a tap on one region row of the download plan. It flips the row's checkbox, mirrors that
 * choice in the view model's selected region ids, then refreshes the action button and the total
 * download size for the plan it was built with. Rows are created by the state observer, which
 * hands over the plan-ready state, so the cast in the size loop holds.
 */
package onboarding;

import android.view.View;
import android.widget.CheckedTextView;

import kotlin.jvm.internal.Intrinsics;
import app.packages.UpdatePlan;

import binding.SheetBinding;

import util.DateFormatUtils;

public final class RegionCheckListener implements View.OnClickListener {

    public final CheckedTextView checkBox;
    public final WelcomeDownloadViewModel viewModel;
    public final UpdatePlan.DownloadTask task;
    public final SheetBinding binding;
    public final WelcomeDownloadViewModel.ViewState state;

    public RegionCheckListener(CheckedTextView checkBox, WelcomeDownloadViewModel viewModel, UpdatePlan.DownloadTask task, SheetBinding binding, WelcomeDownloadViewModel.ViewState state) {
        this.checkBox = checkBox;
        this.viewModel = viewModel;
        this.task = task;
        this.binding = binding;
        this.state = state;
    }

    @Override
    public final void onClick(View it) {
        CheckedTextView checkBox = this.checkBox;
        WelcomeDownloadViewModel viewModel = this.viewModel;
        UpdatePlan.DownloadTask task = this.task;
        SheetBinding binding = this.binding;
        WelcomeDownloadViewModel.ViewState state = this.state;
        int i = WelcomeDownloadFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(task, "$task");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(state, "$state");
        checkBox.toggle();
        if (checkBox.isChecked()) {
            // The contains check keeps each region id in the selection at most once, even if a row
            // is toggled on repeatedly.
            if (!viewModel.regionIds.contains(task.packageKey.regionId)) {
                viewModel.regionIds.add(task.packageKey.regionId);
            }
        } else {
            viewModel.regionIds.remove(task.packageKey.regionId);
        }
        // The action button stays enabled only while at least one region is selected.
        binding.actionButton.setEnabled(!viewModel.regionIds.isEmpty());
        int totalSize = 0;
        // Sums download sizes of selected tasks only; with tasks of 10 and 25 and just the first
        // selected, the total is 10.
        for (UpdatePlan.DownloadTask task2 : ((WelcomeDownloadViewModel.ViewState.PlanReadyState) state).plan.tasks) {
            totalSize += viewModel.regionIds.contains(task2.packageKey.regionId) ? task2.selectedUpdate.downloadSize : 0;
        }
        DateFormatUtils.updateTotalSize(binding, totalSize);
    }
}
