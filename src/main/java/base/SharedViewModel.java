package base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped view model shared by the screens: the state of their running task, which the
 * loading dialog observes.
 */
public class SharedViewModel extends ViewModel {

	private final MutableLiveData<TaskState> loadingState = new MutableLiveData<>();

	public MutableLiveData<TaskState> getLoadingState() {
		return loadingState;
	}
}
