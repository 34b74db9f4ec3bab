package hu.torsalor.menetrend.helpers.transit;

import kotlin.math.MathKt;

import app.progress.ProgressListener;

/**
 * Progress update filter that reports the overall progress across several parts.<br>
 * This is done by moving the new value inside the completed part range.
 */
public final class ProgressListenerWrapper implements ProgressListener {

    public final ProgressListener listener;
    public long completedSize;
    public long totalSize;
    public long partSize;

    public ProgressListenerWrapper(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Maps one part's 0..100 progress into overall progress. Example: completed 50, part 30, total
     * 100, part progress 50 gives 50 + 15 = 65.
     */
    @Override
    public void onProgressChanged(int progress) {
        // Negative values skip scaling and pass through unchanged. totalSize must be nonzero
        // before a non-negative update arrives.
        if (progress >= 0) {
            final double part1 = 100d * completedSize / totalSize;
            final double part2 = 1d * partSize / totalSize * progress;

            final int sum = MathKt.roundToInt(part1 + part2);

            progress = sum;
        }

        // A null listener makes this a no-op after the conversion.
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }
}
