package store;

/** The settings a LocalEventStore is built with. */
public interface StoreConfig {
}
