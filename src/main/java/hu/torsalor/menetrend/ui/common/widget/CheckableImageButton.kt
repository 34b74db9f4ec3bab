/*
 * Gives the AppCompat image button a checked flag that drives its drawable state and is kept
 * across instance-state saving. toggle and setChecked store the flag and call
 * refreshDrawableState. That makes onCreateDrawableState run again and merge in state_checked
 * whenever the flag is on. The nested SavedState carries the flag alongside the parent's state,
 * and onRestoreInstanceState unwraps that state before passing its inner state to the parent.
 */
package hu.torsalor.menetrend.ui.common.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageButton

class CheckableImageButton(context: Context, attrs: AttributeSet) :
        AppCompatImageButton(context, attrs), Checkable {

    override fun onRestoreInstanceState(state: Parcelable) {
        // Other Parcelable types did not come from onSaveInstanceState here, so they go straight
        // to the parent.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            checked = state.checked
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState!!)
        savedState.checked = isChecked
        return savedState
    }

    private var checked = false

    override fun toggle() {
        // Calls setChecked instead of writing the field, so the icon's drawable state updates as
        // well.
        isChecked = !checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot gives mergeDrawableStates space for state_checked in the returned array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        refreshDrawableState()
    }

    class SavedState : BaseSavedState {
        var checked: kotlin.Boolean = false

        constructor(parcel: Parcel) : super(parcel) {
            // Must read in the same order as writeToParcel: parent fields first, then one int,
            // where 0 is unchecked.
            checked = parcel.readInt() != 0
        }

        constructor(parcelable: Parcelable) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (checked) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }

    class SavedStateCreator : Parcelable.Creator<SavedState> {
        override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
    }

    companion object {

        @JvmField
        val CHECKED_STATE_SET = intArrayOf(
                android.R.attr.state_checked
        )
    }

}
