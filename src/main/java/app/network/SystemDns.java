/*
 * Resolves hostnames through the platform resolver, InetAddress.getAllByName, and returns every
 * address it yields as a list.
 */
package app.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class SystemDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            try {
                InetAddress[] inetAddressArr = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(inetAddressArr, "InetAddress.getAllByName(hostname)");
                return ArraysKt.toList(inetAddressArr);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Any throwable, including that checked UnknownHostException, is rethrown unchanged
            // through sneakyThrow, because lookup declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
