/*
 * Adapts a loader of one result type into a loader of another. load hands the delegate's pending
 * result, the converter and the background executor to b8_2.n and returns what that yields.
 * canLoad asks the delegate directly, so the converter has no effect on whether loading is
 * allowed.
 */
package app.ads4;

public final class ConvertingAdapter<DelegateT, AdapterT> implements AdLoaderAdapter<AdapterT> {

    public final AdLoaderAdapter<DelegateT> delegate;

    public final com.google.android.gms.internal.ads.s6_2<DelegateT, AdapterT> converter;

    public ConvertingAdapter(AdLoaderAdapter<DelegateT> delegate, com.google.android.gms.internal.ads.s6_2<DelegateT, AdapterT> converter) {
        this.delegate = delegate;
        this.converter = converter;
    }

    @Override
    public final PendingResult<AdapterT> load(AdRequestContext requestContext, AdConfiguration configuration) {
        return com.google.android.gms.internal.ads.b8_2.n(this.delegate.load(requestContext, configuration), this.converter, AdExecutors.background);
    }

    @Override
    public final boolean canLoad(AdRequestContext requestContext, AdConfiguration configuration) {
        return this.delegate.canLoad(requestContext, configuration);
    }
}
