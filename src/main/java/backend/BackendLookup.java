package backend;

/** Finds the backend that events are sent to; ScanRepository holds one. */
public interface BackendLookup {
}
