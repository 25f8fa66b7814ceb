/*
 * Builds a ProviderFactory from four lambdas and a kind, then uses assertSame to check that get()
 * passes the supplied objects unchanged into the right constructor. Kind 0 yields a
 * ModernScheduler, or a LegacyScheduler holding the clock when SDK_INT is forced to 19. Kind 1
 * yields a WorkStarter, and kind -3 a LocalEventStore.
 */
package app.injection;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import scheduling.LegacyScheduler;
import scheduling.ModernScheduler;
import scheduling.SchedulerConfig;
import scheduling.WorkScheduler;
import scheduling.WorkStarter;

import store.EventStore;
import store.LocalEventStore;
import store.StoreConfig;
import store.StoreHelper;

import sync.SyncGuard;

import timing.Clock;

@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EventStore store = new EventStore() {};
    private final SchedulerConfig config = new SchedulerConfig() {};
    private final Clock clock = new Clock() {};
    private final Clock clock2 = new Clock() {};

    /**
     * Each lambda returns its fixed argument, so assertSame can trace which slot fed which field.
     * What each slot means depends on the kind.
     */
    private static Object build(int kind, Object a, Object b, Object c, Object d) {
        return new ProviderFactory(() -> a, () -> b, () -> c, () -> d, kind).get();
    }

    @Test
    public void kindZeroBuildsTheSchedulerForTheSdk() {
        ModernScheduler modern = (ModernScheduler) build(0, context, store, config, clock);
        assertSame(context, modern.context);
        assertSame(store, modern.eventStore);
        assertSame(config, modern.config);
        // SDK_INT is a static field, so the real value is saved and restored in finally; otherwise
        // later tests in the same run would still see 19.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            // At SDK 19 the legacy scheduler is built, and the fourth slot becomes its clock.
            LegacyScheduler legacy = (LegacyScheduler) build(0, context, store, config, clock);
            assertSame(clock, legacy.clock);
            assertSame(config, legacy.config);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void kindOneBuildsAWorkStarter() {
        Executor executor = Runnable::run;
        WorkScheduler scheduler = new WorkScheduler() {};
        SyncGuard guard = new SyncGuard() {};
        // For kind 1 the slots are the executor, store, scheduler and guard, in that order.
        WorkStarter starter = (WorkStarter) build(1, executor, store, scheduler, guard);
        assertSame(executor, starter.executor);
        assertSame(store, starter.eventStore);
        assertSame(scheduler, starter.scheduler);
        assertSame(guard, starter.guard);
    }

    @Test
    public void otherKindsBuildALocalEventStore() {
        StoreConfig storeConfig = new StoreConfig() {};
        StoreHelper helper = new StoreHelper() {};
        // Here the slots are two clocks, a store config and a helper, kept as wall clock,
        // monotonic clock, config and helper.
        LocalEventStore local = (LocalEventStore) build(-3, clock, clock2, storeConfig, helper);
        assertSame(clock, local.wallClock);
        assertSame(clock2, local.monotonicClock);
        assertSame(storeConfig, local.config);
        assertSame(helper, local.helper);
    }
}
