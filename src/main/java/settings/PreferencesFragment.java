/*
 * Shows the root settings screen from prefs_root; a non-null rootKey roots the hierarchy at that
 * key's preference instead.
 */
package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import sk.belvifen.mkscan.R;

/**
 * The settings root; its entries open through MainActivity.onPreferenceStartFragment.
 */
public class PreferencesFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.prefs_root, rootKey);
	}
}
