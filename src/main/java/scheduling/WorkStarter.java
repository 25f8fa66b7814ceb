package scheduling;

import store.EventStore;

import sync.SyncGuard;

import java.util.concurrent.Executor;

/** Holds what starting the pending work needs: executor, event store, scheduler and guard. */
public class WorkStarter {

    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler scheduler;
    public final SyncGuard guard;

    public WorkStarter(Executor executor, EventStore eventStore, WorkScheduler scheduler, SyncGuard guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
