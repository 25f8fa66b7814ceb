/*
 * Base activity that, on creation, keeps the subclass's CoordinatorLayout and the system Vibrator
 * and subscribes a kind 2 ScanActionHandler to the activity-scoped ErrorViewModel. Subclasses
 * supply getCoordinatorLayout(), which is called once, right after the parent's onCreate().
 */
package app.scanner.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import injection.Injection;
import app.scan.ErrorViewModel;
import app.scan.ScanActionHandler;

/**
 * Activity with a {@link Vibrator} and a {@link CoordinatorLayout} that observes the messages of
 * {@link ErrorViewModel}. Also it is extending {@link ViewModelActivity}.
 */
public abstract class VibratingActivity extends ViewModelActivity {

    /**
     * Timings are in milliseconds, following the Vibrator pattern convention: a start delay, then
     * alternating on and off durations.
     */
    public static final long[] PATTERN_SHORT = { 0, 200, 200, 200 };
    public static final long[] PATTERN_MEDIUM = { 0, 200, 100, 100 };
    public static final long[] PATTERN_LONG = { 0, 300, 100, 200 };
    public static final long[] PATTERN_DOUBLE = { 0, 300, 400, 600 };

    public Vibrator vibrator;
    public CoordinatorLayout coordinatorLayout;

    public abstract CoordinatorLayout getCoordinatorLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coordinatorLayout = getCoordinatorLayout();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ErrorViewModel errorViewModel = new ViewModelProvider(getViewModelStore(), Injection.provideViewModelFactory(this))
            .get(ErrorViewModel.class);
        errorViewModel.errorLiveData.observe(this, new ScanActionHandler(this, 2));
    }
}
