/*
 * When another activity starts this one for a result, it writes the default region's favorites
 * into a new zip under the app's private files directory and returns a content URI for that file,
 * with read permission granted. If the export returns a nonzero message id, that message is shown
 * as a toast and the result is canceled. With no calling activity, nothing is written and no
 * result is set. The activity shows no UI and calls finish at the end of onCreate.
 */
package hu.torsalor.menetrend.ui.secondary.export;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import hu.torsalor.menetrend.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.favorites3.FavoriteStore2;

public final class ExportActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent result = null;

		ComponentName callingActivity = getCallingActivity();
		// getCallingActivity is null unless the caller used startActivityForResult, so a plain
		// launch skips the export entirely.
		String callingPackage = callingActivity == null ? null : callingActivity.getPackageName();
		if (callingPackage != null) {

			String scopeId = App.getInstance().getDefaultRegionId();
			// The millisecond timestamp keeps each export's file name distinct, except for two
			// exports of the same region within one millisecond.
			File file = new File(new File(getFilesDir(), "exports"), "favorites-" + scopeId + "-" + System.currentTimeMillis() + ".zip");
			// Creates the exports directory on first use; the false return when it already exists
			// is ignored.
			file.getParentFile().mkdirs();

			int errorMessage;
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					// The returned int is used as a string resource id, and 0 means success.
					errorMessage = FavoriteStore2.INSTANCE.getRegionStore(scopeId).exportTo(out);
				} finally {
					try {
						// A failure while closing is swallowed, so the result of exportTo still
						// decides the outcome.
						out.close();
					} catch (IOException ignored) {
					}
				}
			} catch (IOException e) {
				// An IOException from opening or writing the file propagates unchecked, so
				// onCreate ends before setResult or finish.
				throw ExportActivity.<RuntimeException>sneakyThrow(e);
			}

			if (errorMessage != 0) {
				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
			} else {
				// getUriForFile throws IllegalArgumentException unless this authority names a
				// FileProvider whose paths cover the exports directory.
				Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
				result = new Intent();
				result.setData(uri);
				// Lets the receiving activity read the URI without holding storage permission.
				result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			if (result != null)
				setResult(RESULT_OK, result);
			else
				setResult(RESULT_CANCELED);
		}

		finish();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast is not checked, so the original checked exception is thrown
		// unchanged. The RuntimeException return type lets callers write it after throw.
		throw (T) thrown;
	}
}
