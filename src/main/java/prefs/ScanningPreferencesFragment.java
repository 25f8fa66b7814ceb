package prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import sk.belvifen.mkscan.R;

/**
 * The scanning switches (batch mode, PDF conversion), under the keys the scan screen uses.
 */
public class ScanningPreferencesFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.prefs_scanning, rootKey);
		PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_scanning, false);
	}
}
