package app.welrozo;

/**
 * Wraps a dismiss callback for use as a no-argument lambda.
 */
public final class DismissAction
        extends ak.k_2
        implements zj.a_2 {

    public final zj.a_2<oj.q_2> onDismiss;

    public DismissAction(zj.a_2<oj.q_2> onDismiss) {
        super(0);
        this.onDismiss = onDismiss;
    }

    @Override
    public Object p() {
        this.onDismiss.p();
        return oj.q_2.a;
    }

}
