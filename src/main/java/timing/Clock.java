package timing;

/** A time source that a LegacyScheduler or LocalEventStore is built with. */
public interface Clock {
}
