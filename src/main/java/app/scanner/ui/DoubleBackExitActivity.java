package app.scanner.ui;

import android.os.Handler;
import android.widget.Toast;

import sk.belvifen.mkscan.R;

/**
 * A first back press only shows a hint and arms a 2000 ms window; a second press inside it calls
 * AppExit.exit(). With a screen on the back stack, a press pops that screen instead.
 */
public abstract class DoubleBackExitActivity extends VibratingActivity {

    public Handler handler = new Handler();
    public boolean backPressedOnce;
    public final Runnable resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        } else if (backPressedOnce) {
            AppExit.exit();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.common_double_back_to_exit, Toast.LENGTH_SHORT).show();
            handler.postDelayed(resetBackPressedTask, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Removes a pending reset so it cannot run after the activity is destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(resetBackPressedTask);
        }
    }

}
