/*
 * Builds a LoadingDialog on the support fragment manager and makes it observe the loading state of
 * the activity-scoped SharedViewModel, the state ScanFragment fills through ScanStateObserver.
 */
package app.scanner.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import injection.Injection;
import loading.LoadingDialog;
import sk.belvifen.mkscan.R;
import base.SharedViewModel;

/**
 * Activity that connects {@link LoadingViewModel} to {@link #loadingDialog}. Default implementation
 * has no content view.
 */
public abstract class ViewModelActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(getSupportFragmentManager(), R.string.use_case_loading_default);
        SharedViewModel behavior = new ViewModelProvider(getViewModelStore(), Injection.provideViewModelFactory(this))
            .get(SharedViewModel.class);

        // The observation follows this activity's lifecycle, so the dialog stops receiving states
        // once the activity is destroyed.
        behavior.getLoadingState().observe(this, loadingDialog);
    }

}
