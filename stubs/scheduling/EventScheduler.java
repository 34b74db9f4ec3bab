// Stands in for: the event scheduler of Google's transport runtime (datatransport's
// DefaultScheduler) in the four-part form the code builds (executor, backends, work scheduler,
// guard). The served DefaultScheduler also needs an event store, which the code does not give.
// Events are not sent anywhere here: each one is handed on to the work scheduler's queue for its
// transport context, and the callback is told it was scheduled.
package scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public class EventScheduler implements Scheduler {
    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final WorkScheduler workScheduler;
    private final SynchronizationGuard guard;

    public EventScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        executor.execute(() -> {
            if (backendRegistry.get(transportContext.getBackendName()) == null) {
                callback.onSchedule(new IllegalArgumentException("Transport backend '" + transportContext.getBackendName() + "' is not registered"));
                return;
            }
            // Only the work scheduler is told here; DefaultScheduler first saves the
            // backend-decorated event to its event store inside the guard, which this stub never
            // uses.
            workScheduler.schedule(transportContext, 1);
            callback.onSchedule(null);
        });
    }
}
