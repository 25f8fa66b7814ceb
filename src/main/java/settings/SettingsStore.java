package settings;

import android.content.SharedPreferences;

/**
 * The network and scanning settings, read from the default SharedPreferences. The edit
 * preferences store strings, so numbers are parsed; an unparsable number gives the default.
 */
public class SettingsStore {

    public final SharedPreferences preferences;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getServer() {
        return preferences.getString("pref_key_network_server", "127.0.0.1").trim();
    }

    public int getPort() {
        return getInt("pref_key_network_port", 8080);
    }

    /** Connect and read timeout in milliseconds. */
    public int getTimeout() {
        return getInt("pref_key_network_timeout", 5000);
    }

    public String getPin() {
        return preferences.getString("pref_key_network_pin", "1234");
    }

    public boolean isPdfConversionEnabled() {
        return preferences.getBoolean("pref_key_scanning_pdf_conversion_enabled", false);
    }

    private int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(preferences.getString(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
