package app.json2;

import oj.d_2;
import oj.k_2;

import app.types.y_2;

import app.ads4.ie_2;

public final class MoshiProvider {

    public static final MoshiProvider INSTANCE = null;

    /**
     * Built lazily through the factory, so the adapter setup runs only on first access.
     */
    public static final d_2 moshi = r6.a_2.v(MoshiFactory.INSTANCE);

    /**
     * Forces the lazy value and checks it is non-null before casting to the concrete type.
     */
    public static final y_2 getMoshi() {
        Object value = ((k_2) moshi).getValue();
        ie_2.f(value, "<get-moshi>(...)");
        return (y_2) value;
    }

}
