package prefs;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import result.Result;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.NetworkPreferencesFragment;
import viewmodel.ErrorMessage;

/**
 * Reports the connection test's outcome and a PIN change as messages of the fragment's
 * ErrorViewModel (levels: 1 info, 2 error, 4 success).
 */
public final class NetworkPreferencesListener implements Observer<Result<Void>>, Preference.OnPreferenceChangeListener {

	private final NetworkPreferencesFragment fragment;

	public NetworkPreferencesListener(NetworkPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Result<Void> result) {
		if (result == null) {
			return;
		}
		fragment.pinViewModel.errorLiveData.setValue(result.isError()
				? new ErrorMessage(2, fragment.getString(R.string.prefs_network_test_failure), result.getCode(), result.value)
				: new ErrorMessage(4, fragment.getString(R.string.prefs_network_test_success), 0, null));
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.pinViewModel.errorLiveData.setValue(
				new ErrorMessage(1, fragment.getString(R.string.prefs_network_pin_changed), 0, null));
		return true;
	}
}
