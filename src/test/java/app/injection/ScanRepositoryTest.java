/*
 * Checks that ScanRepository keeps the objects it is built with, under field names that differ
 * from their types: the lookup as cache, the scheduler as source, the event store as settings and
 * the guard as listener.
 */
package app.injection;

import static org.junit.Assert.assertSame;

import backend.BackendLookup;

import org.junit.Test;

import scheduling.WorkScheduler;

import store.EventStore;

import sync.SyncGuard;

public class ScanRepositoryTest {

    @Test
    public void holdsItsParts() {
        BackendLookup lookup = new BackendLookup() {};
        WorkScheduler scheduler = new WorkScheduler() {};
        EventStore store = new EventStore() {};
        SyncGuard guard = new SyncGuard() {};
        // Runnable::run is an executor that runs work on the calling thread.
        ScanRepository repository = new ScanRepository(Runnable::run, lookup, scheduler, store, guard);
        assertSame(lookup, repository.cache);
        assertSame(scheduler, repository.source);
        assertSame(store, repository.settings);
        assertSame(guard, repository.listener);
    }
}
