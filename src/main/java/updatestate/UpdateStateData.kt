package updatestate

import android.content.Context
import android.os.Parcelable
import hu.torsalor.menetrend.szeged.R
import kotlinx.parcelize.Parcelize

/**
 * The state of the update service (UPDATE_STATE_CHANGED broadcast and UpdateService's companion):
 * whether a run is in progress, the step it is at ("fetch_update", "downloading_update",
 * "applying_update", "finalizing_update" or null), the step's progress in percent (-1: unknown)
 * and, once a run has ended, its result.
 */
@Parcelize
class UpdateStateData(
    @JvmField val inProgress: Boolean = false,
    @JvmField val action: String? = null,
    @JvmField val progress: Int = -1,
    @JvmField val result: UpdateResult? = null
) : Parcelable {

    /** The step in words, with its progress where it is known. */
    fun describe(context: Context): String = when (action) {
        "downloading_update" ->
            if (progress == -1) context.getString(R.string.update_state_downloading)
            else context.getString(R.string.update_state_downloading_progress, progress)
        "applying_update" -> context.getString(R.string.update_state_installing)
        "finalizing_update" -> context.getString(R.string.update_state_finalizing)
        else -> context.getString(R.string.looking_for_updates)
    }
}
