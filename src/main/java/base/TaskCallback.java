package base;

import app.scan.TaskViewModel;

import function.Mapper;

/**
 * The work of a view model's task (kind 1): the action runs in the background, and when it is done
 * the view model's state stream gets FINISHED.
 */
public final class TaskCallback<T> {

	public final TaskViewModel viewModel;
	public final Mapper<Void, T> action;
	public final int kind;

	public TaskCallback(TaskViewModel viewModel, Mapper<Void, T> action, int kind) {
		this.viewModel = viewModel;
		this.action = action;
		this.kind = kind;
	}

	/**
	 * Runs the action; called on the background thread.
	 */
	public T run() {
		return action.map(null);
	}

	/**
	 * Called on the main thread once the result is delivered.
	 */
	public void finish() {
		if (viewModel.currentResult != null) {
			viewModel.currentResult.setValue(TaskState.FINISHED);
		}
	}
}
