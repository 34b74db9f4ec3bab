/*
 * Zero-argument function that forwards its stored system UI controller, long value and flag to
 * ComposeJava.setSystemBarsColor; UpdateSurfaceContent remembers one and hands it to SideEffect.
 */
package app.packages2;

public final class RetryJobAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final com.google.accompanist.systemuicontroller.SystemUiController target;
    public final long delayMillis;
    public final boolean force;

    public RetryJobAction(com.google.accompanist.systemuicontroller.SystemUiController target, long delayMillis, boolean force) {
        super(0);
        this.target = target;
        this.delayMillis = delayMillis;
        this.force = force;
    }

    @Override
    public Object invoke() {
        enqueue();
        return kotlin.Unit.INSTANCE;
    }

    public final void enqueue() {
        // The field named delayMillis receives the toolbar color from UpdateSurfaceContent and
        // force receives its light-colors flag; null and 4 are passed as fixed arguments.
        app.compose.ComposeJava.setSystemBarsColor(target, delayMillis, force, null, 4);
    }

}
