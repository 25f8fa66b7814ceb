package sync;

/** Guards the event store while work runs; held by WorkStarter and ScanRepository. */
public interface SyncGuard {
}
