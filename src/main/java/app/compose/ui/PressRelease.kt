package app.compose.ui

import androidx.compose.foundation.interaction.Interaction

/**
 * The end of a press: the press it ends is no longer pressed.
 */
class PressRelease(val press: Press) : Interaction
