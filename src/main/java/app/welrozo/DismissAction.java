/*
 * Adapts a Unit callback into a zero-argument function object: invoking it runs onDismiss once and
 * returns Unit.
 */
package app.welrozo;

public final class DismissAction
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;

    public DismissAction(kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss) {
        super(0);
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke() {
        this.onDismiss.invoke();
        return kotlin.Unit.INSTANCE;
    }

}
