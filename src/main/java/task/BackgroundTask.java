package task;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import base.TaskCallback;

/**
 * Runs a task's callback in the background and posts its result to the live data on the main
 * thread.
 */
public class BackgroundTask<T> extends AsyncTask<Void, Void, Void> {

	public final MutableLiveData<T> liveData;
	public final TaskCallback<T> callback;
	private T result;

	public BackgroundTask(MutableLiveData<T> liveData, TaskCallback callback) {
		this.liveData = liveData;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... params) {
		result = callback.run();
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		liveData.setValue(result);
		callback.finish();
	}
}
