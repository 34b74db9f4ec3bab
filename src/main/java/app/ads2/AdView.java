/*
 * One created ad, with its load, its pause, resume and destroy lifecycle, and its Android View.
 */
package app.ads2;

import android.view.View;

public interface AdView {
    void load();
    void pause();
    void resume();
    void destroy();
    View getView();
}
