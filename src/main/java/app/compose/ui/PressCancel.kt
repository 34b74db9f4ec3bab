package app.compose.ui

import androidx.compose.foundation.interaction.Interaction

/**
 * A press that was cancelled before its release: the press it names is no longer pressed.
 */
class PressCancel(val press: Press) : Interaction
