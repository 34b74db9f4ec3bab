/*
 * run does the write on the thread that calls it and keeps a reference to the context for as long
 * as the task lives.
 */
package app.ui.actions

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/**
 * The background half of UiActionRunnable's kind 0, which runs it on a one-thread executor: writes
 * the app's baseline profile for the given context (androidx.profileinstaller).
 */
class BackgroundContextTask(private val context: Context) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(context)
    }
}
