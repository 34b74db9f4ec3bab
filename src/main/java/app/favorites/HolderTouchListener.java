/*
 * Reports each new touch on a favorite row's view to the holder's listener through
 * onViewHolderBound, without consuming any events.
 */
package app.favorites;

import android.view.MotionEvent;
import android.view.View;

import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.BaseViewHolder;

public final class HolderTouchListener implements View.OnTouchListener {
    
    public final BaseViewHolder holder;

    public HolderTouchListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BaseViewHolder holder = this.holder;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.listener.onViewHolderBound(holder);
        }
        // Returning false leaves the event unconsumed, so the view's normal click and drag
        // handling still runs.
        return false;
    }
}
