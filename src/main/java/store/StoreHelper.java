package store;

/** Prepares the storage behind a LocalEventStore. */
public interface StoreHelper {
}
