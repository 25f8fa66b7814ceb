package scheduling;

import android.content.Context;

import store.EventStore;

/** The scheduler for API 21 and above; holds the parts it is built with. */
public class ModernScheduler implements WorkScheduler {

    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public ModernScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
