package base;

/**
 * State of a view model's background task, shown by the loading dialog.
 */
public enum TaskState {
	RUNNING,
	FINISHED
}
