/*
 * Builds the info-window content for one stop: invoked with a parent ViewGroup, it passes that
 * parent's context, the parent and the stop captured at construction to InfoViews.createStopView.
 */
package app.map.layers;

import android.content.Context;
import android.view.ViewGroup;

import app.map3.InfoViews;
import transit.impl.vegas.model.NativeStop;

public final class StopViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final NativeStop stop;

    @Override
    public Object invoke(Object obj) {
        ViewGroup viewGroup = (ViewGroup) obj;
        Context context = viewGroup.getContext();
        return InfoViews.createStopView(context, viewGroup, this.stop, null);
    }

    public StopViewFactory(NativeStop nativeStop) {
        super(1);
        this.stop = nativeStop;
    }
}
