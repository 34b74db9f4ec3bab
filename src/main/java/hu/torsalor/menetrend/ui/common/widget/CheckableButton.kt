/*
 * Adds a checked flag to the AppCompat button and shows it through the drawable state, so a
 * selector can draw a checked look. setChecked and toggle store the flag and call
 * refreshDrawableState, which makes the framework rebuild the state in onCreateDrawableState,
 * adding state_checked while the flag is set. For instance state, onSaveInstanceState wraps the
 * parent's state in SavedState together with the flag. onRestoreInstanceState unwraps it and hands
 * the inner state back to the parent.
 */
package hu.torsalor.menetrend.ui.common.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatButton

class CheckableButton(context: Context, attrs: AttributeSet) :
        AppCompatButton(context, attrs), Checkable {

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only a SavedState written by this class carries the flag; any other Parcelable goes to
        // the parent untouched.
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
        // Routed through setChecked rather than the field, so the drawable state refreshes too.
        isChecked = !checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Requests one spare slot so that mergeDrawableStates has room to append state_checked.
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
            // Reads the int that writeToParcel appended after the parent's fields, at the same
            // position; any nonzero value means checked.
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
