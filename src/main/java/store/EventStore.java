package store;

/** Stores the events waiting to be sent; LocalEventStore is the one kind. */
public interface EventStore {
}
