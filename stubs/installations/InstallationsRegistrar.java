// Stands in for: firebase-installations' FirebaseInstallationsRegistrar, the installations service
// that Firebase Messaging needs for its token and topic requests. The real one needs the project's
// API key and Google's installations server, neither of which is here: every request fails with
// the "SERVICE_NOT_AVAILABLE" error that Firebase gives when the service can't be reached.
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class InstallationsRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(FirebaseInstallationsApi.class).factory(container -> new Installations()).build());
    }

    /** The installations service: no installation id or token can be had here. */
    static final class Installations implements FirebaseInstallationsApi {

        private static <T> Task<T> unavailable() {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }

        @Override
        public Task<String> getId() {
            return unavailable();
        }

        @Override
        public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
            return unavailable();
        }

        @Override
        public Task<Void> delete() {
            // This stub reports success without deleting anything, while Firebase deletes the
            // installation on its server and on the device.
            return Tasks.forResult(null);
        }

        @Override
        public FidListenerHandle registerFidListener(FidListener listener) {
            // The listener is never called, because no id is ever made, and unregistering through
            // the returned handle does nothing.
            return () -> { };
        }
    }
}
