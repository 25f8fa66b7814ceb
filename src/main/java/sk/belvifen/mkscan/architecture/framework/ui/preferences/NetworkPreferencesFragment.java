/*
 * Shows the network settings screen and runs a connection test from it. onCreate calls
 * initViewModels. That method fetches the settings store and a RequestRunner, creates a
 * fragment-scoped ImageViewModel, and takes ErrorViewModel and the shared loading state from the
 * activity's store. onCreateView then observes the test model's state, so onCreate must run first
 * or connectionViewModel is null. Clicking the test preference clears the fragment's view models,
 * rebuilds them and starts the test task.
 */
package sk.belvifen.mkscan.architecture.framework.ui.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

import injection.Injection;
import locator.ServiceLocator;

import network.RequestRunner;

import prefs.InputTypeBinder;
import prefs.NetworkPreferencesListener;

import base.SharedViewModel;
import base.TaskState;

import app.scanner.ui.ScanStateObserver;

import settings.SettingsStore;

import sk.belvifen.mkscan.R;

import app.scan.ErrorViewModel;
import app.scan.ImageViewModel;
import app.scan.ScanActionHandler;
import app.scan.ScanViewModelFactory;
import app.scan.TaskViewModel;

public class NetworkPreferencesFragment extends PreferenceFragmentCompat {

    /**
     * Returned by getColor when index 0 of the styled attributes holds no color.
     */
    private static final int DEFAULT_INDEX = -1;
    public ImageViewModel connectionViewModel;

    public ErrorViewModel pinViewModel;

    public RequestRunner requestQueue;

    public SettingsStore settingsStore;

    public final void setupEditPreference(String key,
                                          int index) {

        // Missing keys are ignored, so the XML may leave out any of these preferences.
        EditTextPreference preference = (EditTextPreference) findPreference(key);
        if (preference == null) {
            return;
        }
        Drawable dr = preference.getIcon();
        Drawable tintedIc = null;
        if (dr != null) {
            // newDrawable().mutate() yields a separate copy, so tinting the dialog icon leaves the
            // preference's own icon untouched.
            Drawable.ConstantState constantState = dr.getConstantState();
            if (constantState != null) {
                // Get copy of the associated Drawable and tint it
                tintedIc = androidx.core.graphics.drawable.DrawableCompat.wrap(constantState.newDrawable().mutate());
            }

            if (tintedIc != null) {
                Context context = requireContext();
                int color = 0;
                TypedValue value = new TypedValue();
                Resources.Theme theme = context.getTheme();
                // If colorOnSurface does not resolve in the theme, color stays 0 and that is the
                // tint applied.
                if (!theme.resolveAttribute(R.attr.colorOnSurface, value, true)) {
                    value = null;
                }

                if (value != null) {
                    // value.data is used as the style resource to read colorOnSurface from; index
                    // 0 is that single requested attribute.
                    TypedArray styledAttributes = context.obtainStyledAttributes(value.data, new
                            int[]{R.attr.colorOnSurface});
                    if (styledAttributes != null) {
                        color = styledAttributes.getColor(0, DEFAULT_INDEX);
                        // A TypedArray must be recycled once read.
                        styledAttributes.recycle();
                    }
                }
                androidx.core.graphics.drawable.DrawableCompat.setTint(tintedIc, color);
                // Set drawable
                preference.setDialogIcon(tintedIc);
            }
        }

        // The binder is attached whether or not an icon was tinted.
        preference.setOnBindEditTextListener(new InputTypeBinder(index, preference));
    }

    public final void initViewModels() {
        Context context = requireContext();
        // Reads ServiceLocator.provider, which MkScanApplication sets at start.
        settingsStore = ServiceLocator.provider.getSettingsStore(context);

        Objects.requireNonNull(ServiceLocator.provider);
        requestQueue = new RequestRunner(new ServiceLocator(), 13);

        // The same factory serves the fragment and the activity scoped view models
        ScanViewModelFactory factory = Injection.provideViewModelFactory(requireContext());
        ViewModelStore parent = getViewModelStore();
        // Fragment-scoped, so clearing this fragment's store drops it; the models below live in
        // the activity's store and survive that.
        this.connectionViewModel = new ViewModelProvider(parent, factory).get(ImageViewModel.class);

        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity().getViewModelStore(), factory);
        this.pinViewModel = viewModelProvider.get(ErrorViewModel.class);
        MutableLiveData<TaskState> resultLiveData = viewModelProvider.get(SharedViewModel.class)
                .getLoadingState();

        TaskViewModel viewModel = this.connectionViewModel;
        LiveData currentResult;
        // currentResult is created lazily so that observe never receives null.
        if (viewModel.currentResult == null) {
            viewModel.currentResult = new MutableLiveData<>();
        }
        currentResult = viewModel.currentResult;
        Objects.requireNonNull(resultLiveData);
        // Bound to this fragment's lifecycle; each change is handed to a ScanStateObserver built
        // with the activity-shared loading state.
        currentResult.observe(this, new ScanStateObserver(resultLiveData, 1));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        if ("pref_key_network_test".equals(preference.getKey())) {
            // Clearing the store discards the previous ImageViewModel, so each test starts on a
            // fresh model instead of reusing the last state.
            getViewModelStore().clear();

            // Re-create viewmodels.
            initViewModels();
            // The observer is attached before runTask is called, and to the view lifecycle so that
            // it is removed when the view is destroyed.
            connectionViewModel.state.observe(getViewLifecycleOwner(), new NetworkPreferencesListener(this));
            connectionViewModel.runTask(connectionViewModel.state, new ScanActionHandler(connectionViewModel, 0));

            return true;
        }

        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_network, rootKey);

        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_network, false);

        // Must follow setPreferencesFromResource, because the preferences are looked up by key in
        // the inflated hierarchy.
        setupEditPreference("pref_key_network_server", 1);
        setupEditPreference("pref_key_network_port", 2);
        setupEditPreference("pref_key_network_timeout", 2);
        setupEditPreference("pref_key_network_pin", 2);

        Preference pinPreference = findPreference("pref_key_network_pin");
        if(pinPreference != null) {
            // A change listener that returns false rejects the value, so
            // NetworkPreferencesListener decides whether a new PIN is stored.
            pinPreference.setOnPreferenceChangeListener(new NetworkPreferencesListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Needs connectionViewModel from onCreate; observing with the view lifecycle keeps
        // observers from piling up when the view is recreated.
        connectionViewModel.state.observe(getViewLifecycleOwner(), new NetworkPreferencesListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which depends on the models created here.
        initViewModels();
    }
}
