package provider;

import android.content.Context;

import androidx.preference.PreferenceManager;

import settings.SettingsStore;

/**
 * Hands out the app's services; MkScanApplication puts one in ServiceLocator.provider.
 */
public class AppServiceProvider {

    public SettingsStore getSettingsStore(Context context) {
        return new SettingsStore(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
