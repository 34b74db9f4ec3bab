/*
 * Composes the two items of a dropdown menu that share one boolean state. The first item shows a
 * technical-data checkbox row; clicking it clears the state and then calls onUpdate. The second
 * item shows the update-settings text; clicking it clears the state and then calls onDelete. Each
 * click action is remembered, so recompositions reuse the same instance while the state and
 * callback stay unchanged.
 */
package app.packages2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class MenuContent extends Lambda implements Function3 {

    public final MutableState<Boolean> state;

    public final Function0<Unit> onUpdate;

    public final Function0<Unit> onDelete;

    public final Boolean technical;

    /**
     * The int argument is not stored.
     */
    public MenuContent(MutableState<Boolean> mutableState, Function0<Unit> function0, int i, Function0<Unit> function02, Boolean bool) {
        super(3);
        this.state = mutableState;
        this.onUpdate = function0;
        this.onDelete = function02;
        this.technical = bool;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        int intValue = ((Number) o3).intValue();
        // Skip check for a three-argument composable. The flags masked by 81 must equal 16 and the
        // composer must allow skipping. For example, 16 may skip, while 17 gives 17&81^16=1 and
        // composes.
        if ((intValue & 81 ^ 16) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState<Boolean> mutableState = this.state;
            Function0<Unit> function0 = this.onUpdate;
            composer.startReplaceableGroup(-3686552);
            // The remembered action is rebuilt only when the state or the callback has changed, or
            // when nothing has been remembered yet. Otherwise DropdownMenuItem receives the same
            // lambda instance.
            boolean changed = composer.changed(mutableState) | composer.changed(function0);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new HideThenCallAction(function0, mutableState);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            androidx.compose.material.AndroidMenu_androidKt.DropdownMenuItem((Function0) rememberedValue, null, false, null, null, (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819889061, true, new TechnicalDataItem(this.technical)), composer, 196608, 30);
            MutableState<Boolean> mutableState2 = this.state;
            Function0<Unit> function02 = this.onDelete;
            // This remember block uses the same group key as the first one. The two blocks are
            // told apart by their order, so they must always run in this sequence.
            composer.startReplaceableGroup(-3686552);
            boolean changed2 = composer.changed(mutableState2) | composer.changed(function02);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new HideThenNotifyAction(function02, mutableState2);
                composer.updateRememberedValue(rememberedValue2);
            }
            composer.endReplaceableGroup();
            // The item content is the shared settingsItem lambda from MenuItemContent, not a new
            // lambda built on each composition.
            androidx.compose.material.AndroidMenu_androidKt.DropdownMenuItem((Function0) rememberedValue2, null, false, null, null, MenuItemContent.settingsItem, composer, 0, 30);
        }
        return Unit.INSTANCE;
    }
}
