/*
 * Builds a scheduling or event-store object from four injected providers, and kind decides both
 * which object is built and what type each provider's value is cast to. Kind 0 builds a scheduler
 * chosen by the running SDK level, kind 1 builds a WorkStarter, and any other kind builds a
 * LocalEventStore. Each call to get queries all four providers again and constructs a new object,
 * so nothing is cached here.
 */
package app.injection;

import android.content.Context;
import android.os.Build;

import provider.InstanceProvider;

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

import java.util.concurrent.Executor;

/** Builds one of several scheduling or store objects from four providers, chosen by {@code kind}. */
public final class ProviderFactory implements InstanceProvider {

    /**
     * Selects the branch in get. Every value other than 0 and 1 falls to the LocalEventStore
     * branch.
     */
    public final int kind;

    /**
     * Order matters: get casts each provider's value to a type fixed by its position and by kind,
     * so a provider in the wrong slot fails with a ClassCastException.
     */
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;
    public final InstanceProvider fourthProvider;

    public ProviderFactory(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                final Context context = (Context) firstProvider.get();
                final EventStore settings = (EventStore) secondProvider.get();
                final SchedulerConfig worker = (SchedulerConfig) thirdProvider.get();
                // The clock is fetched on every SDK level, but only the pre-Lollipop scheduler is
                // given it.
                final Clock helper = (Clock) fourthProvider.get();
                // API level 21 and above gets ModernScheduler, and older devices get
                // LegacyScheduler, which also takes the clock.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return new ModernScheduler(context, settings, worker);
                } else {
                    return new LegacyScheduler(context, settings, helper, worker);
                }

            case 1:
                final Executor executor = (Executor) firstProvider.get();
                final EventStore settings2 = (EventStore) secondProvider.get();
                final WorkScheduler source = (WorkScheduler) thirdProvider.get();
                final SyncGuard listener = (SyncGuard) fourthProvider.get();
                return new WorkStarter(executor, settings2, source, listener);

            default:
                // In this branch the first two providers both supply clocks, which are passed to
                // LocalEventStore in that order.
                final Clock context3 = (Clock) firstProvider.get();
                final Clock settings3 = (Clock) secondProvider.get();
                final StoreConfig worker3 = (StoreConfig) thirdProvider.get();
                final StoreHelper listener3 = (StoreHelper) fourthProvider.get();
                return new LocalEventStore(context3, settings3, worker3, listener3);
        }
    }
}
