package loading;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import base.TaskState;

/**
 * Shows a LoadingFragment while the observed task state is RUNNING and removes it when FINISHED.
 */
public final class LoadingDialog implements Observer<TaskState> {

	private static final String TAG = "loading";

	private final FragmentManager fragmentManager;
	private final int stringRes;
	private Fragment shown;

	public LoadingDialog(FragmentManager fragmentManager, int stringRes) {
		this.fragmentManager = fragmentManager;
		this.stringRes = stringRes;
	}

	@Override
	public void onChanged(TaskState state) {
		if (fragmentManager.isDestroyed()) {
			return;
		}
		// After a recreation the restored fragment is found by its tag.
		Fragment current = shown != null ? shown : fragmentManager.findFragmentByTag(TAG);
		if (state == TaskState.RUNNING) {
			if (current == null) {
				shown = LoadingFragment.newInstance(stringRes);
				fragmentManager.beginTransaction().add(shown, TAG).commitAllowingStateLoss();
			}
		} else if (current != null) {
			shown = null;
			fragmentManager.beginTransaction().remove(current).commitAllowingStateLoss();
		}
	}
}
