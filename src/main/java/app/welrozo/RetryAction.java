/*
 * Wraps a Unit callback as a zero-argument function. TroubleshootingButtonItem remembers one as
 * its click action, and each invoke runs onClick once.
 */
package app.welrozo;

public final class RetryAction
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public RetryAction(kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
        super(0);
        this.onClick = onClick;
    }

    @Override
    public Object invoke() {
        this.onClick.invoke();
        return kotlin.Unit.INSTANCE;
    }

}
