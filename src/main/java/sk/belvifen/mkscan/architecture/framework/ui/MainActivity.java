/*
 * Hosts the scanning screen and the preference sub-screens in one fragment container under a
 * toolbar. On first launch onCreate places ScanFragment without a back-stack entry.
 * onPreferenceStartFragment opens one of four known preference fragments through showFragment,
 * which pushes a back-stack entry and sets the title. The title is saved in onSaveInstanceState
 * and read back in onCreate under the same key, and the Up arrow follows the back-stack depth.
 */
package sk.belvifen.mkscan.architecture.framework.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import prefs.ScanningPreferencesFragment;

import app.scanner.ui.BackStackListener;
import app.scanner.ui.DoubleBackExitActivity;
import app.scanner.ui.ScanFragment;

import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.AboutPreferencesFragment;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.CompressionPreferencesFragment;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.NetworkPreferencesFragment;

/**
 * Main activity hosting the scanning and preference screens.
 */
public class MainActivity extends DoubleBackExitActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public final void showFragment(Fragment fragment,
                                   CharSequence title,
                                   int enterAnim,
                                   int exitAnim,
                                   int popEnterAnim,
                                   int popExitAnim) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The enter and exit pair plays when the new fragment comes in; the pop pair plays when
        // the entry is popped by Back or Up.
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);

        transaction.replace(R.id.fragment_container, fragment);
        // The back-stack entry lets Back or Up bring the previous fragment back. commit is
        // asynchronous, while the title below changes at once.
        transaction.addToBackStack(null);
        transaction.commit();

        setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show scanning preferencess' fragment to the user on launch
        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation the fragment manager restores its fragments
            // itself, and replacing here again would discard the restored screen.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // No addToBackStack, so the scanning screen sits at the bottom of the stack and is
            // never popped off to an empty container.
            transaction.replace(R.id.fragment_container, new ScanFragment());
            transaction.commit();
        } else {
            // Read with the same key that onSaveInstanceState writes; without it a recreated
            // activity would show the default title over a preference screen.
            CharSequence title = savedInstanceState.getCharSequence("sk.belvifen.mkscan.PreferencesActivity.title");
            setTitle(title);
        }

        // On a fresh start the count is 0, so the arrow is hidden; after recreation on a
        // sub-screen the restored entry shows it. Later changes go through BackStackListener.
        boolean enableArrowUp = (getSupportFragmentManager().getBackStackEntryCount() != 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enableArrowUp);
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new BackStackListener(this));
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // Besides returning the root, this inflates activity_main and installs the toolbar as the
        // support action bar, so the toolbar only becomes the action bar once this has run.
        setContentView(R.layout.activity_main);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.activity_main_rootview);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        return coordinatorLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("sk.belvifen.mkscan.PreferencesActivity.title", getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up pops one sub-screen when the stack has any; the default Up handling runs only when
        // nothing was popped.
        if (getSupportFragmentManager().popBackStackImmediate())
            return true;
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragmentCompat,
                                             Preference preference) {
        // The class comes from the preference's fragment attribute. Only the four known classes
        // are shown, and returning false leaves any other class unhandled here.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), preference.getFragment());

        if (fragment instanceof ScanningPreferencesFragment ||
                fragment instanceof CompressionPreferencesFragment ||
                fragment instanceof NetworkPreferencesFragment ||
                fragment instanceof AboutPreferencesFragment) {
            // The preference's extras become the new fragment's arguments.
            fragment.setArguments(preference.getExtras());
            showFragment(fragment, preference.getTitle(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return false;
    }
}
