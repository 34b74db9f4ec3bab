/*
 * Turns a stream of interactions into a pressed flag. collect() subscribes with an emitter that
 * keeps a list of presses not yet released or cancelled, and after each event sets isPressed to
 * whether that list is non-empty. Each collect() call starts with its own empty list.
 */
package app.compose.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PressedStateCollector(
    private val interactionSource: InteractionSource,
    private val isPressed: MutableState<Boolean>
) {
    suspend fun collect() {
        val interactions = mutableListOf<Interaction>()
        interactionSource.interactions.collect(
            PressedStateEmitter(interactions, isPressed)
        )
    }

    private class PressedStateEmitter(
        private val interactions: MutableList<Interaction>,
        private val isPressed: MutableState<Boolean>
    ) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            // Release and cancel remove the exact Press they carry; Press doesn't override equals,
            // so only that instance matches.
            when (value) {
                is Press -> interactions.add(value)
                is PressRelease -> interactions.remove(value.press)
                is PressCancel -> interactions.remove(value.press)
            }
            isPressed.value = interactions.isNotEmpty()
        }
    }
}
