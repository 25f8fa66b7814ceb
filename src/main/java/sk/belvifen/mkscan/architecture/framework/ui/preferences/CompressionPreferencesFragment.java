/*
 * Shows the compression settings from prefs_compression and writes that XML's default values into
 * the default shared preferences; with readAgain false, PreferenceManager skips this once it has
 * been done.
 */
package sk.belvifen.mkscan.architecture.framework.ui.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import sk.belvifen.mkscan.R;

public class CompressionPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_compression, rootKey);

        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_compression, false);
    }
}
