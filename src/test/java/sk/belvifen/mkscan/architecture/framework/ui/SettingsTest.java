/*
 * Drives the settings screens through the toolbar. open() presses the settings item, clicks one
 * entry of the root preference screen and returns the fragment then shown; assertScreen() checks
 * that fragment's class, the toolbar title and whether an up arrow shows; up() presses home. The
 * tests cover going to each settings screen and back, the network connection test against the
 * ScanServer, the input types of the network edit dialogs together with a pin change, and the
 * about screen.
 */
package sk.belvifen.mkscan.architecture.framework.ui;

import static android.text.InputType.TYPE_CLASS_NUMBER;
import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.scanner.ui.ScanFragment;
import message.QuickMessage;
import prefs.ScanningPreferencesFragment;
import settings.PreferencesFragment;
import sk.belvifen.mkscan.AppTest;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.AboutPreferencesFragment;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.CompressionPreferencesFragment;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.NetworkPreferencesFragment;

public class SettingsTest extends AppTest {

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void assertScreen(Class<?> type, int title, boolean up) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(type, shown().getClass());
        assertEquals(activity.getString(title), toolbar.getTitle().toString());
        // An up arrow is a non-null navigation icon; the scan screen has none, while the settings
        // screens have one.
        assertEquals(up, toolbar.getNavigationIcon() != null);
    }

    /**
     * entry indexes the root screen as the navigation test pairs classes and titles: 0 scanning, 1
     * compression, 2 network, 3 about.
     */
    private PreferenceFragmentCompat open(int entry) {
        click(R.id.settings);
        ((PreferenceFragmentCompat) shown()).getPreferenceScreen().getPreference(entry).performClick();
        idle();
        return (PreferenceFragmentCompat) shown();
    }

    private void up() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
    }

    @Test
    public void settingsItemOpensEachScreenAndUpReturns() {
        Class<?>[] screens = {ScanningPreferencesFragment.class, CompressionPreferencesFragment.class,
                NetworkPreferencesFragment.class, AboutPreferencesFragment.class};
        int[] titles = {R.string.prefs_root_scanning_title, R.string.prefs_root_compression_title,
                R.string.prefs_root_network_title, R.string.prefs_root_about_title};
        // Each round ends back on the scan screen, so every open() starts from there; two presses
        // of up are needed because the settings root sits in between.
        for (int i = 0; i < 4; i++) {
            open(i);
            assertScreen(screens[i], titles[i], true);
            up();
            assertScreen(PreferencesFragment.class, R.string.menu_settings, true);
            up();
            assertScreen(ScanFragment.class, R.string.common_app_name, false);
        }
    }

    private void testConnection(NetworkPreferencesFragment network) throws Exception {
        // The click starts an AsyncTask held by the connection view model; waiting on it and then
        // idling shows its result message.
        network.findPreference("pref_key_network_test").performClick();
        ((AsyncTask<?, ?, ?>) network.connectionViewModel.taskHolder.value).get(10, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void connectionTestSucceedsThenFailsWithTheServerDown() throws Exception {
        NetworkPreferencesFragment network = (NetworkPreferencesFragment) open(2);
        testConnection(network);
        assertEquals(activity.getString(R.string.prefs_network_test_success), messageText());
        // With the server stopped, the test fails, and the details name the loopback address and
        // the port the server had.
        server.stop();
        testConnection(network);
        assertEquals(activity.getString(R.string.prefs_network_test_failure), messageText());
        QuickMessage.current.getView().findViewById(R.id.snackbar_action).performClick();
        idle();
        TextView details = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(details.getText().toString(), details.getText().toString()
                .startsWith("Connection failed\n\nCannot reach 127.0.0.1:" + server.getPort()));
    }

    private AlertDialog editDialog(NetworkPreferencesFragment network, String key) {
        network.findPreference("pref_key_network_" + key).performClick();
        idle();
        // The preference dialog is a DialogFragment added to the parent manager under this tag;
        // its AlertDialog holds the edit field.
        return (AlertDialog) ((DialogFragment) network.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
    }

    @Test
    public void pinChangeIsStoredAndInputTypesFitTheValues() {
        NetworkPreferencesFragment network = (NetworkPreferencesFragment) open(2);
        AlertDialog dialog = null;
        // The dialogs open one after another, and each one but the last is closed with the
        // negative button, so nothing is saved until the pin dialog. The server field takes URI
        // text, and the others take plain numbers.
        for (String key : new String[]{"server", "port", "timeout", "pin"}) {
            if (dialog != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                idle();
            }
            dialog = editDialog(network, key);
            assertEquals(key.equals("server") ? TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI : TYPE_CLASS_NUMBER,
                    ((EditText) dialog.findViewById(android.R.id.edit)).getInputType());
        }
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("4321");
        // Confirming the pin shows the change message and stores the value as a string under
        // pref_key_network_pin.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.prefs_network_pin_changed), messageText());
        assertEquals("4321", prefs().getString("pref_key_network_pin", null));
    }

    @Test
    public void aboutShowsVersionAndFixedDate() {
        PreferenceFragmentCompat about = open(3);
        assertEquals("1.0 (1)", about.findPreference("pref_key_about_version").getSummary());
        String date = about.findPreference("pref_key_about_date").getSummary().toString();
        // The date is matched against a pattern that admits two days rather than one exact string.
        assertTrue(date, date.matches("1[23]\\.12\\.2023"));
    }
}
