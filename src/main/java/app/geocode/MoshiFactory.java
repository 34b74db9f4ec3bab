package app.geocode;

import ak.k_2;

import app.types.y_2;

public final class MoshiFactory extends k_2 implements zj.a_2 {

    @Override
    public Object p() {
        // Builder with nothing registered, so only the default adapters are available.
        final y_2.a_2 builder = new y_2.a_2();
        return new y_2(builder);
    }

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(0);
    }
}
