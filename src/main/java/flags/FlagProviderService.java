package flags;

import android.content.Context;
import android.content.SharedPreferences;

import app.flags.FlagsStub;

import remote.RemoteObject;

/**
 * Answers the flag queries that FlagsStub unmarshals from the SharedPreferences file
 * {@link #PREFERENCES_NAME} of the Context that init() receives. Until init() runs, and for a name
 * with no stored value, each getter returns the caller's default. A value stored under the name
 * with another type throws ClassCastException. The {@code flags} argument of the getters is not
 * used.
 */
public class FlagProviderService extends FlagsStub {

    public static final String DESCRIPTOR = "flags.FlagProviderService";
    public static final String PREFERENCES_NAME = "flags";

    /** Written by the init() call and read by the getters, which may run on other binder threads. */
    private volatile SharedPreferences preferences;

    public FlagProviderService() { super(DESCRIPTOR); }

    public void init(RemoteObject remoteObject) {
        Context context = remoteObject.unwrap();
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanFlagValue(String name, boolean defaultValue, int flags) {
        SharedPreferences prefs = preferences;
        return prefs == null ? defaultValue : prefs.getBoolean(name, defaultValue);
    }

    public int getIntFlagValue(String name, int defaultValue, int flags) {
        SharedPreferences prefs = preferences;
        return prefs == null ? defaultValue : prefs.getInt(name, defaultValue);
    }

    public long getLongFlagValue(String name, long defaultValue, int flags) {
        SharedPreferences prefs = preferences;
        return prefs == null ? defaultValue : prefs.getLong(name, defaultValue);
    }

    public String getStringFlagValue(String name, String defaultValue, int flags) {
        SharedPreferences prefs = preferences;
        return prefs == null ? defaultValue : prefs.getString(name, defaultValue);
    }
}
