package app.scanner.ui;

import android.content.SharedPreferences;

/**
 * Listener that delegates all calls to
 * {@link android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(SharedPreferences, String)}
 * to marker in {@link ScanFragment}.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ScanFragment scanner;

    public PreferenceChangeListener(ScanFragment scanner) {
        super();
        this.scanner = scanner;
    }

    /**
     * Only sets the flag. ScanFragment checks it when its view is next created, clears its store and
     * fetches its view models again.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        scanner.preferencesChanged = true;
    }
}
