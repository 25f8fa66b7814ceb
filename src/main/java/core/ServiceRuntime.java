package core;

/** The runtime whose class name names ScanRepository's logger. */
public class ServiceRuntime {
}
