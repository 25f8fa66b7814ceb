package scheduling;

import android.content.Context;

import store.EventStore;

import timing.Clock;

/** The scheduler below API 21, which also needs a clock; holds the parts it is built with. */
public class LegacyScheduler implements WorkScheduler {

    public final Context context;
    public final EventStore eventStore;
    public final Clock clock;
    public final SchedulerConfig config;

    public LegacyScheduler(Context context, EventStore eventStore, Clock clock, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.clock = clock;
        this.config = config;
    }
}
