package app.welrozo;

/**
 * Wraps a click callback so it can be remembered across recompositions.
 */
public final class RetryAction
        extends ak.k_2
        implements zj.a_2 {

    public final zj.a_2<oj.q_2> onClick;

    public RetryAction(zj.a_2<oj.q_2> onClick) {
        super(0);
        this.onClick = onClick;
    }

    @Override
    public Object p() {
        this.onClick.p();
        return oj.q_2.a;
    }

}
