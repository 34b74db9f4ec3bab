// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The SDK's future helpers: n converts a future's value with a function on an executor, m reads
// the value of a finished future.
package com.google.android.gms.internal.ads;

import app.ads4.PendingResult;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

public final class b8_2 {
    private b8_2() {
    }

    public static <F, T> PendingResult<T> n(PendingResult<F> input, s6_2<F, T> function, Executor executor) {
        Result<T> result = new Result<>();
        result.setFuture(Futures.transform(input, function::b, executor));
        return result;
    }

    public static <T> T m(PendingResult<T> future) {
        return Futures.getUnchecked(future);
    }

    private static final class Result<T> extends AbstractFuture<T> implements PendingResult<T> {
        @Override
        protected boolean setFuture(com.google.common.util.concurrent.ListenableFuture<? extends T> future) {
            return super.setFuture(future);
        }
    }
}
