/*
 * Runs when the export request made for FavoritesFragment returns. It clears the fragment's
 * pending flag first. When the answer is OK and carries a uri, it parses the stream with the
 * fragment's import/export delegate, records the region on success and reports the resulting code
 * to the delegate's listener. refreshViewState runs last on every path that returns normally, so
 * the fragment also redraws after a cancelled answer.
 */
package common

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import favorites.FavoritesFragment
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.szeged.R
import java.io.FileNotFoundException

/**
 * Receives the answer of another app asked to export its favourites: the zip it returns is
 * imported into this region, and the region is remembered as imported so the offer is not shown
 * again.
 */
class ExportRequestCallback(private val fragment: FavoritesFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // This is cleared before any branch, so a cancelled answer or one without a uri also ends
        // the pending state.
        fragment.migrationPending = false
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            val delegate = fragment.favoritesImportExportDelegate
            try {
                val inputStream = App.getInstance().contentResolver.openInputStream(uri)!!
                // use closes the stream even when parse throws; a result of 0 means success, and
                // any other value goes to the listener unchanged.
                val error = inputStream.use { delegate.parse(it) }
                if (error == 0) {
                    val preferences = App.getInstance().preferences
                    val imported = preferences.getString("favorites_imported_regions", "")!!
                    // The list is comma-separated: a stored "a" with region "b" becomes "a,b", and
                    // an empty list becomes just "b", with no leading comma.
                    preferences.putString("favorites_imported_regions",
                        if (imported.isEmpty()) delegate.regionId else imported + "," + delegate.regionId)
                }
                delegate.listener.onProgress(error)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // A uri the resolver can't open is reported as a missing file; any other exception
                // propagates and skips the refresh below.
                delegate.listener.onProgress(R.string.the_selected_file_does_not_exists)
            }
        }
        fragment.refreshViewState()
    }
}
