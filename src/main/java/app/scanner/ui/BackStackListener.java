/*
 * Keeps the action bar in step with the fragment back stack. On each change, the Up arrow is on
 * whenever any entry is stacked, and the activity title is set from the stack depth.
 */
package app.scanner.ui;

import androidx.fragment.app.FragmentManager;

import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.MainActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        boolean showNavigation = count != 0;

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showNavigation);
        }

        // Only depths 0 and 1 set a title; at depth 2 or more the title from the previous change
        // stays.
        switch (count) {
            case 0: {
                activity.setTitle(R.string.common_app_name);
                break;
            }
            case 1: {
                activity.setTitle(R.string.menu_settings);
                break;
            }
        }
    }
}
