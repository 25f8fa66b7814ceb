package app.injection;

/** The type ScanRepository is offered under; it asks nothing of its implementations. */
public interface Repository {
}
