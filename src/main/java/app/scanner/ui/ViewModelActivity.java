package app.scanner.ui;

import android.os.Bundle;

import androidx.lifecycle.u_2;

import injection.Injection;
import loading.LoadingDialog;
import sk.belvifen.mkscan.R;
import usecase.LoadingViewModel;

/**
 * Activity that connects {@link LoadingViewModel} to {@link #loadingDialog}. Default implementation
 * has no content view.
 */
public abstract class ViewModelActivity extends d.f_2 {

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the view model so it can be passed along with the loading state below.
        // Subclasses reach it through this field after super.onCreate().
        loadingDialog = new LoadingDialog(p(), R.string.use_case_loading_default);
        LoadingViewModel behavior = new u_2(k(), Injection.provideViewModelFactory(this))
            .a(LoadingViewModel.class);

        behavior.getLoadingState().d(this, loadingDialog);
    }

}
