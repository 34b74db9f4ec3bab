/*
 * Plain data read by PackageList, whose UpdateHeader draws whichever of the three ErrorHost forms
 * the header holds.
 */
package app.packages2

import android.content.Context
import java.util.Date

/**
 * What the updates screen shows (UpdateStatusViewModel.buildState): its header, a row per
 * region's timetable database and a row per region's offline map.
 */
class UpdateStatus(
    @JvmField val header: ErrorHost,
    @JvmField val databaseRows: List<PackageRow>,
    @JvmField val mapRows: List<PackageRow>
) {

    /** The header: a running update, the size of the updates waiting, or the last check's time. */
    sealed class ErrorHost {
        /** progress in percent (-1: unknown); describe gives the step in words. */
        class InProgress(@JvmField val progress: Int, @JvmField val describe: (Context) -> String) : ErrorHost()
        /**
         * A byte count, shown as a short file size.
         */
        class UpdatesAvailable(@JvmField val downloadSize: Int) : ErrorHost()
        /**
         * A time of 0 ms or earlier is shown as never checked.
         */
        class LastChecked(@JvmField val lastCheck: Date) : ErrorHost()
    }
}
