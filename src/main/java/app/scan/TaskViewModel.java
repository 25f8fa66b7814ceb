/*
 * Runs a mapping action on an AsyncTask, sends its output to the given live data and keeps the
 * running task in the shared Helpers holder.
 */
package app.scan;

import android.os.AsyncTask;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import base.TaskCallback;
import base.TaskState;

import common.Helpers;

import function.Mapper;

import task.BackgroundTask;

public class TaskViewModel extends ViewModel {

	public final Helpers taskHolder;

	public MutableLiveData<TaskState> currentResult;

	public TaskViewModel(Helpers taskHolder) {
		this.taskHolder = taskHolder;
	}

	public <T> void runTask(MutableLiveData<T> liveData, Mapper<Void, T> action) {
		MutableLiveData<TaskState> currentResult = this.currentResult;
		// currentResult may be unset. When present, it is set to RUNNING before the task starts,
		// and setValue must be called on the main thread.
		if (currentResult != null) {
			currentResult.setValue(TaskState.RUNNING);
		}
		final Helpers helpers = taskHolder;
		final TaskCallback callback = new TaskCallback(this, action, 1);
		final AsyncTask<Void, Void, Void> task = new BackgroundTask<>(liveData, callback);
		// Stores the task in the holder before execute, which replaces any earlier task reference.
		helpers.value = task;
		task.execute(new Void[0]);
	}
}
