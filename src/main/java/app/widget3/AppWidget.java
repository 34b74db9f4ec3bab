/*
 * Concrete WidgetBase created from a context and a settings string.
 */
package app.widget3;

import android.content.Context;

import app.widget.WidgetBase;

public final class AppWidget extends WidgetBase {
    public AppWidget(Context context, String settings) {}
}
