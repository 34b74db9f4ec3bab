/*
 * Declares the single call through which posted work is brought up to date.
 */
package app.work

/**
 * Work that UiActionRunnable brings up to date on the main thread, posted as update(false).
 */
interface Worker {
    fun update(force: Boolean)
}
