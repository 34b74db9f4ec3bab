/*
 * Density-aware host that exposes the view configuration and a suspending runner, which executes a
 * block inside a pointer-event await scope.
 */
package ui.input;

import androidx.compose.ui.platform.ViewConfiguration;

public interface AndroidViewHost extends androidx.compose.ui.unit.Density {
    ViewConfiguration getViewConfiguration();

    <R> Object runWithContext(kotlin.jvm.functions.Function2<? super androidx.compose.ui.input.pointer.AwaitPointerEventScope, ? super kotlin.coroutines.Continuation<? super R>, ? extends Object> block, kotlin.coroutines.Continuation<? super R> continuation);
}
