/*
 * Describes a batch of package downloads: each task pairs a package selector with the update
 * chosen for it, and the plan flags whether it is only an estimate. getTotalSize sums the chosen
 * updates' download sizes, and equality covers the flag and the task list in order.
 */
package app.packages;

import hu.torsalor.menetrend.api.entities.PackageUpdateInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePlan {
    /**
     * Neither argument is checked; a null list makes getTotalSize and hashCode throw.
     */
    public UpdatePlan(boolean estimateOnly, List<DownloadTask> tasks) {
        this.estimateOnly = estimateOnly;
        this.tasks = tasks;
    }

    public final boolean estimateOnly;
    public final List<DownloadTask> tasks;

    /**
     * Adds each task's downloadSize in list order; an empty list gives 0, and tasks sized 100 and
     * 250 give 350. A task whose selectedUpdate is null throws NullPointerException here.
     */
    public final int getTotalSize() {
        int sum = 0;
        Iterator<DownloadTask> it = tasks.iterator();
        while (it.hasNext()) {
            sum += it.next().selectedUpdate.downloadSize;
        }
        return sum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdatePlan(estimateOnly=");
        sb.append(estimateOnly);
        sb.append(", tasks=");
        sb.append(tasks);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The flag contributes 31 when true and 0 when false, before the list's hash is added.
        boolean z = estimateOnly;
        return ((z ? 1 : 0) * 31) + tasks.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePlan)) {
            return false;
        }
        UpdatePlan universalUpdatePlan = (UpdatePlan) obj;
        return estimateOnly == universalUpdatePlan.estimateOnly && Intrinsics.areEqual(tasks, universalUpdatePlan.tasks);
    }

    public static final class DownloadTask {
        /**
         * Only packageKey is checked; selectedUpdate may be null here, but then hashCode and
         * getTotalSize throw.
         */
        public DownloadTask(PackageSelector packageKey, PackageUpdateInfo selectedUpdate) {
            Intrinsics.checkParameterIsNotNull(packageKey, "packageKey");
            this.packageKey = packageKey;
            this.selectedUpdate = selectedUpdate;
        }

        public final PackageSelector packageKey;
        public final PackageUpdateInfo selectedUpdate;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DownloadTask(packageKey=");
            sb.append(packageKey);
            sb.append(", selectedUpdate=");
            sb.append(selectedUpdate);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return (packageKey.hashCode() * 31) + selectedUpdate.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DownloadTask)) {
                return false;
            }
            DownloadTask universalDownloadTask = (DownloadTask) obj;
            // Equal when both the selector and the chosen update match, compared null-safely.
            return Intrinsics.areEqual(packageKey, universalDownloadTask.packageKey) && Intrinsics.areEqual(selectedUpdate, universalDownloadTask.selectedUpdate);
        }
    }
}
