/*
 * Adapts a q1_2 instance to the y4_2 interface by delegation. The methods d, h, i and j post a
 * task to the executor's a field and return at once. J and f post a task that fills an m0_2 result
 * holder and then return what P0 yields from that holder, using 500 and 50 respectively. The
 * remaining methods call q1_2 methods directly on the caller's thread.
 */
package measurement;

import android.os.Bundle;

import g9.a1_2;
import g9.b1_2;
import g9.e1_2;
import g9.g1_2;
import g9.m0_2;
import g9.q1_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import o9.y4_2;

/**
 * Forwards every call to the wrapped client; the asynchronous ones are posted to its executor.
 */
public final class MeasurementBridge implements y4_2 {
    /**
     * The only state; the constructor stores it without a check, so a null executor fails with
     * NullPointerException on first use.
     */
    public final q1_2 executor;

    public MeasurementBridge(q1_2 executor) {
        this.executor = executor;
    }

    @Override
    public final String J() {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        m0_2 result = new m0_2();
        // The result holder is passed to the posted task before P0 is read from it.
        analyticsExecutor.a.execute(new a1_2(analyticsExecutor, result));
        return result.P0(500);
    }


    @Override
    public final void d(Bundle bundle) {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        analyticsExecutor.a.execute(new a1_2(analyticsExecutor, bundle));
    }

    @Override
    public final void e(String str, String str2, Bundle bundle) {
        // Passes fixed arguments true, true and null; unlike i, this calls c directly instead of
        // posting through the a field.
        this.executor.c(str, str2, bundle, true, true, null);
    }

    @Override
    public final String f() {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        m0_2 result = new m0_2();
        analyticsExecutor.a.execute(new e1_2(analyticsExecutor, result));
        // Same pattern as J, but with 50 instead of 500.
        return result.P0(50);
    }

    @Override
    public final void h(String str) {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        analyticsExecutor.a.execute(new g1_2(analyticsExecutor, str));
    }

    @Override
    public final void i(String str, String str2, Bundle bundle) {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        analyticsExecutor.a.execute(new b1_2(analyticsExecutor, str, str2, bundle));
    }

    @Override
    public final void j(String str) {
        q1_2 analyticsExecutor = this.executor;
        Objects.requireNonNull(analyticsExecutor);
        // a1_2 is built here with a String, in d with a Bundle and in J with a result holder, so
        // each call selects a different constructor.
        analyticsExecutor.a.execute(new a1_2(analyticsExecutor, str));
    }

    @Override
    public final String T() {
        return this.executor.i();
    }

    @Override
    public final List<Bundle> a(String str, String str2) {
        return this.executor.j(str, str2);
    }

    @Override
    public final long b() {
        return this.executor.e();
    }

    @Override
    public final Map<String, Object> c(String str, String str2, boolean z) {
        return this.executor.k(str, str2, z);
    }

    @Override
    public final String g() {
        return this.executor.h();
    }

    @Override
    public final int k(String str) {
        return this.executor.d(str);
    }
}
