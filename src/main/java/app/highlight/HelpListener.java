/*
 * Callbacks a help overlay reports: item clicks, content inflation and layout, closing.
 */
package app.highlight;

import android.view.View;

public interface HelpListener {
    void onItemClicked(int id);
    void onViewInflated(View view);
    void onViewLaidOut(View view);
    void onOverlayClosed(boolean user);
}
