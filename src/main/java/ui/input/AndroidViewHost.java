package ui.input;

import androidx.compose.ui.platform.l1_2;

/**
 * Host view for pointer input: gives density, view configuration, and a way to run a suspending
 * block inside the pointer await scope.
 */
public interface AndroidViewHost extends unit.ScreenDensity {
    l1_2 getViewConfiguration();

    <R> Object runWithContext(functions.BinaryFunction<? super PointerAwaitScope, ? super coroutines.ResumeHandle<? super R>, ? extends Object> block, coroutines.ResumeHandle<? super R> continuation);
}
