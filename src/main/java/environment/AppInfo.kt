/*
 * Computes the flavour once, on first read, from the running app's package name.
 */
package environment

import hu.torsalor.menetrend.App

/**
 * Facts about this build of the app.
 */
object AppInfo {
    class BuildInfo(
        /** The edition (product flavour) of the app: the last part of its package name. */
        @JvmField val flavor: String
    )

    @JvmStatic
    val buildInfo: BuildInfo by lazy { BuildInfo(App.getInstance().packageName.substringAfterLast('.')) }
}
