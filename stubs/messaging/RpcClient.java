// Stands in for: firebase-iid's GmsRpc, the client that asks Google Play services for an instance
// id token. The served firebase-iid keeps it package-private, and Google Play services is not
// here: every request fails with the "SERVICE_NOT_AVAILABLE" error that GmsRpc gives when the
// service can't be reached.
package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RpcClient {
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final Executor FILE_IO_EXECUTOR = Executors.newSingleThreadExecutor();

    /** The executor the instance id's file work runs on. */
    public final Executor executor;

    private RpcClient(Executor executor) {
        this.executor = executor;
    }

    /** The client of the given instance id. */
    public static RpcClient of(FirebaseInstanceId instanceId) {
        return new RpcClient(FILE_IO_EXECUTOR);
    }

    /** Sends a token request for the id, sender and scope with the extra values of the bundle. */
    public Task<Bundle> send(String id, String authorizedEntity, String scope, Bundle extras) {
        // The request's arguments are ignored, so every call fails the same way whatever id,
        // sender, scope or extras it is given.
        return Tasks.forException(new IOException(ERROR_SERVICE_NOT_AVAILABLE));
    }

    /** The token that a reply bundle carries as "registration_id". */
    public Task<String> extractResponse(Task<Bundle> reply) {
        return reply.continueWith(Runnable::run, task -> {
            // A reply without "registration_id" always fails as SERVICE_NOT_AVAILABLE here, where
            // GmsRpc throws the reply's own "error" value when the reply has one.
            String token = task.getResult().getString("registration_id");
            if (token == null) {
                throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
            }
            return token;
        });
    }
}
