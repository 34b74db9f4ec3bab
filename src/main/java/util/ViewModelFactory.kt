/*
 * Ignores modelClass and casts whatever create returns, so asking for a different view model class
 * fails with a ClassCastException where the result is used.
 */
package util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes a screen's view model with [create], which passes it the screen's arguments.
 */
class ViewModelFactory<VM : ViewModel>(private val create: () -> VM) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
