/*
 * Holds the backend lookup, work scheduler, event store and sync guard given at construction, and
 * exposes them as public final fields of a Repository.
 */
package app.injection;

import backend.BackendLookup;

import core.ServiceRuntime;

import scheduling.WorkScheduler;

import store.EventStore;

import sync.SyncGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class ScanRepository implements Repository {

    public final BackendLookup cache;
    public final WorkScheduler source;
    public final EventStore settings;
    public final SyncGuard listener;

    static {
        // Loading this class obtains the logger named after ServiceRuntime, which registers it
        // with the logging manager if it is not already there.
        Logger.getLogger(ServiceRuntime.class.getName());
    }

    public ScanRepository(final Executor executor, final BackendLookup cache, final WorkScheduler source, final EventStore settings, SyncGuard listener) {
        this.cache = cache;
        this.source = source;
        this.settings = settings;
        this.listener = listener;
    }
}
