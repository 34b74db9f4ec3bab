/*
 * An interaction marking a press, holding a millisecond time value.
 */
package app.compose.ui

import androidx.compose.foundation.interaction.Interaction

class Press(val timeMillis: Long) : Interaction
