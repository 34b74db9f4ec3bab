/*
 * Remembers effects and blocks in the composer, keyed on one or two values. Each launch helper
 * opens an outer and an inner replaceable group and compares its keys with composer.changed. It
 * stores a fresh wrapper when a key changed or nothing is remembered yet, then closes both groups.
 * The block helpers also capture the composer's apply context in their wrapper. sideEffect records
 * its function directly, and createCompositionScope builds a scope from the same apply context.
 */
package app.compose.effects;

import context.EmptyContext;
import context.ExecutionContext;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import functions.BinaryFunction;
import functions.TernaryFunction;
import functions.UnaryFunction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import s.ScriptUtils;

public final class ComposeEffectsKt {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final DefaultEffectHolder instance = new DefaultEffectHolder();

    /**
     * Builds a scope from the composer's apply context, a child task of that context's task
     * and the given parent context.
     */
    public static final CoroutineScope createCompositionScope(final ExecutionContext parent, final ComposeRecorder composer) {
        final Job.Key key = Job.Key;
        ((EmptyContext) parent).get(key);
        ExecutionContext coroutineContext = composer.getApplyCoroutineContext();
        Job parentTask = coroutineContext.get(key);
        // Combines the apply context, a new JobImpl whose parent is the job found in that context,
        // and the caller's context, added in that order.
        return ScriptUtils.createScope(coroutineContext.plus(new JobImpl(parentTask)).plus(parent));
    }

    /** Remembers a new effect whenever one of the two keys changes. */
    public static final void launchEffectForKeys(Object key1, Object key2, UnaryFunction effect, ComposeRecorder composer) {
        // Each helper uses its own outer group key, while helpers with the same number of keys
        // share one inner key.
        composer.startReplaceableGroup(592132916);
        TernaryFunction composableLambda = PlannerSearch.composableLambda;
        composer.startReplaceableGroup(-3686552);
        // The non-short-circuit | calls changed for both keys on every pass, so the second key is
        // still compared even when the first already differs.
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object value = composer.rememberedValue();
        // A new wrapper is stored when a key changed or on the first pass, while the remembered
        // value is still the empty marker; otherwise the earlier wrapper stays.
        if (changed || value == ComposeRecorder.Companion.empty) {
            composer.updateRememberedValue(new EffectWrapper(effect));
        }
        // Groups close innermost first, in reverse order of the two starts above.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    /** Remembers a new effect whenever the key changes. */
    public static final void launchEffectForKey(Object key, UnaryFunction effect, ComposeRecorder composer) {
        Intrinsics.checkNotNull(effect, "effect");
        composer.startReplaceableGroup(592131046);
        TernaryFunction composableLambda = PlannerSearch.composableLambda;
        composer.startReplaceableGroup(-3686930);
        boolean changed = composer.changed(key);
        Object value = composer.rememberedValue();
        if (changed || value == ComposeRecorder.Companion.empty) {
            composer.updateRememberedValue(new EffectWrapper(effect));
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    /** Remembers a new block bound to the apply context whenever one of the two keys changes. */
    public static final void launchBlockForKeys(Object key1, Object key2, BinaryFunction block, ComposeRecorder composer) {
        Intrinsics.checkNotNull(block, "block");
        composer.startReplaceableGroup(1036443237);
        TernaryFunction composableLambda = PlannerSearch.composableLambda;
        // The apply context is read before the inner group opens and is captured in any new
        // BlockWrapper.
        ExecutionContext applyScope = composer.getApplyCoroutineContext();
        composer.startReplaceableGroup(-3686552);
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object value = composer.rememberedValue();
        if (changed || value == ComposeRecorder.Companion.empty) {
            composer.updateRememberedValue(new BlockWrapper(applyScope, block));
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    /** Remembers a new block bound to the apply context whenever the key changes. */
    public static final void launchBlockForKey(Object key, BinaryFunction block, ComposeRecorder composer) {
        Intrinsics.checkNotNull(block, "block");
        composer.startReplaceableGroup(1036442245);
        TernaryFunction composableLambda = PlannerSearch.composableLambda;
        ExecutionContext applyScope = composer.getApplyCoroutineContext();
        composer.startReplaceableGroup(-3686930);
        boolean changed = composer.changed(key);
        Object value = composer.rememberedValue();
        if (changed || value == ComposeRecorder.Companion.empty) {
            composer.updateRememberedValue(new BlockWrapper(applyScope, block));
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static final void sideEffect(Function0 effect, ComposeRecorder composer) {
        Intrinsics.checkNotNull(effect, "effect");
        composer.startReplaceableGroup(-2102467972);
        TernaryFunction composableLambda = PlannerSearch.composableLambda;
        // Unlike the launch helpers, sideEffect compares no keys and records the effect on every
        // call.
        composer.recordSideEffect(effect);
        composer.endReplaceableGroup();
    }
}
