/*
 * Builds the About screen from prefs_about and fills two summaries. One is the installed version,
 * read from PackageManager for this package and formatted with versionName and versionCode into a
 * string resource. The other is a fixed timestamp formatted as a date. Each preference is skipped
 * when the XML does not contain it.
 */
package sk.belvifen.mkscan.architecture.framework.ui.preferences;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.belvifen.mkscan.R;

public class AboutPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_about, rootKey);

        Preference versionPreference = findPreference("pref_key_about_version");
        if (versionPreference != null) {
            String version = "";
            try {
                Context context = requireContext();
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = getResources().getString(R.string.prefs_about_version_summary,
                                         info.versionName, info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                //Does not happen, this causes version to remain empty
            }
            // The summary stays empty when the package lookup throws.
            versionPreference.setSummary(version);
        }

        Preference datePreference = findPreference("pref_key_about_date");
        if (datePreference != null) {
            // The d.M.yyyy pattern prints day and month without zero padding, separated by dots.
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());

            // The timestamp is a constant in milliseconds since the epoch, so the date shown never
            // changes at run time; the device's default time zone decides the calendar day.
            datePreference.setSummary(dateFormatter.format(new Date(1702414959968L)));
        }
    }
}
