package scheduling;

/** Schedules the upload work; ModernScheduler and LegacyScheduler are the two kinds. */
public interface WorkScheduler {
}
