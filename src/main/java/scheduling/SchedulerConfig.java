package scheduling;

/** The settings a scheduler is built with. */
public interface SchedulerConfig {
}
