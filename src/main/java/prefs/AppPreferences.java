package prefs;

import android.content.SharedPreferences;

/**
 * The app's settings (the default SharedPreferences), read and written by the scan screen.
 */
public final class AppPreferences {

	public final SharedPreferences preferences;

	public AppPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}
}
