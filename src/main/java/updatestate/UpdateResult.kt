package updatestate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an update run ended (UpdateService's UPDATE_FINISHED broadcast): status is one of
 * "updates_available", "no_updates", "updates_installed", "updates_failed" and
 * "update_check_failed"; success is set for a run the user started (a manual run), whose result
 * the updates screen shows; code is the error code (-1 a failed check, -2 failed downloads, else
 * 0); time is when the run ended, in milliseconds.
 */
@Parcelize
class UpdateResult(
    @JvmField val status: String,
    @JvmField val success: Boolean,
    @JvmField val code: Int,
    @JvmField val time: Long
) : Parcelable
