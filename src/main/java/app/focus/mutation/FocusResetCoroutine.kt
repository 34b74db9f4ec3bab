/*
 * Ends a stored focus interaction by emitting its matching Unfocus to the source, when a source is
 * given.
 */
package app.focus.mutation

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

suspend fun FocusResetCoroutine(
	interactionState: MutableState<FocusInteraction.Focus?>,
	interactionSource: MutableInteractionSource?
) {
	interactionState.value?.let { focusInteraction ->
		interactionSource?.emit(FocusInteraction.Unfocus(focusInteraction))
		// Cleared after emitting, so a second call finds null and emits nothing.
		interactionState.value = null
	}
}
