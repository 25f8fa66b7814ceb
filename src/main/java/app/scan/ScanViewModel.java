/*
 * Keeps scan results in insertion order, the last query and a batch mode flag. It reads the
 * persisted batch setting from app preferences and turns on fixed groups of numbered options
 * through setOption.
 */
package app.scan;

import java.util.ArrayList;
import java.util.List;

import base.OptionsViewModel;

import image.ScannedFile;

import prefs.AppPreferences;

public class ScanViewModel extends OptionsViewModel {

	public final AppPreferences settings;

	public String lastQuery;
	public final List<ScannedFile> results = new ArrayList<>();

	public boolean batchMode = false;

	public ScanViewModel(AppPreferences settings) {
		this.settings = settings;
	}

	public ScannedFile getLatestResult() {
		final List<ScannedFile> results = this.results;
		// Returns null when there are no results, otherwise the most recently added entry; with
		// three results, the third is returned.
		if (results == null || results.isEmpty()) {
			return null;
		}

		return results.get(results.size() - 1);
	}

	public boolean isBatchModeEnabled() {
		// Reads the stored preference on each call and defaults to false when it is unset. It does
		// not consult the batchMode field.
		return this.settings.preferences.getBoolean("pref_key_scanning_batch_mode_enabled", false);
	}

	/**
	 * Both groups turn on options 10 and 22, so calling either one enables them.
	 */
	public final void enableStartItems() {
		setOption(true, 15);
		setOption(true, 14);
		setOption(true, 7);
		setOption(true, 6);
		setOption(true, 22);
		setOption(true, 10);
	}

	public final void enableEndItems() {
		setOption(true, 13);
		setOption(true, 9);
		setOption(true, 12);
		setOption(true, 10);
		setOption(true, 4);
		setOption(true, 16);
		setOption(true, 8);
		setOption(true, 1);
		setOption(true, 21);
		setOption(true, 3);
		setOption(true, 19);
		setOption(true, 20);
		setOption(true, 22);
	}

}
