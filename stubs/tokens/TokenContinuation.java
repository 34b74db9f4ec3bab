// Stands in for: the continuation inside firebase-iid's FirebaseInstanceId.getInstanceId that
// turns a fetched token into the instance id result. The served firebase-iid keeps it private;
// the token is not stored here, since no token can be fetched (see messaging.RpcClient).
package tokens;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public final class TokenContinuation implements SuccessContinuation<String, InstanceIdResult> {
    private final FirebaseInstanceId instanceId;
    private final String authorizedEntity;
    private final String scope;
    private final String id;

    public TokenContinuation(FirebaseInstanceId instanceId, String authorizedEntity, String scope, String id) {
        this.instanceId = instanceId;
        this.authorizedEntity = authorizedEntity;
        this.scope = scope;
        this.id = id;
    }

    @Override
    public Task<InstanceIdResult> then(String token) {
        // instanceId, authorizedEntity and scope are held but unused; firebase-iid uses them to
        // save the token before it builds the result.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
