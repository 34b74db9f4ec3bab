/*
 * Callback that receives a new progress value each time it changes.
 */
package app.progress;

public interface ProgressListener {
    void onProgressChanged(int progress);
}
