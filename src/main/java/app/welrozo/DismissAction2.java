/*
 * Function0 that, when invoked, passes a stored long and boolean to ComposeJava.setSystemBarsColor
 * for an Accompanist SystemUiController. SurfaceContent remembers one, filled with the toolbar
 * colour and the light-theme flag, and runs it as a SideEffect.
 */
package app.welrozo;

public final class DismissAction2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final com.google.accompanist.systemuicontroller.SystemUiController controller;
    public final boolean animated;
    public final long timeoutMillis;

    public DismissAction2(com.google.accompanist.systemuicontroller.SystemUiController controller, long timeoutMillis, boolean animated) {
        super(0);
        this.controller = controller;
        this.timeoutMillis = timeoutMillis;
        this.animated = animated;
    }

    public final void dismiss() {
        app.compose.ComposeJava.setSystemBarsColor(this.controller, this.timeoutMillis, this.animated, null, 4);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        dismiss();
        return kotlin.Unit.INSTANCE;
    }

}
