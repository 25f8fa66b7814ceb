package store;

import timing.Clock;

/** The on-device event store; holds its two clocks, config and helper. */
public class LocalEventStore implements EventStore {

    public final Clock wallClock;
    public final Clock monotonicClock;
    public final StoreConfig config;
    public final StoreHelper helper;

    public LocalEventStore(Clock wallClock, Clock monotonicClock, StoreConfig config, StoreHelper helper) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.helper = helper;
    }
}
