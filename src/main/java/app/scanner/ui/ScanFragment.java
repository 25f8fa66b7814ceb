/*
 * Hosts the scanning screen and links its buttons to photo capture, code scanning, upload and
 * retry. onCreate() registers three result launchers and a preferences listener, and onDestroy()
 * releases them. onCreateView() fetches the view models, attaches ScanResultCallback observers and
 * binds the layout. A camera button goes through PermissionRequester to a ScanTask or the
 * permission launcher. The capture or scan result returns in ScanResultCallback, which updates
 * resultViewModel and starts use-case tasks on scanViewModel. Messages go to an activity-scoped
 * ErrorViewModel.
 */
package app.scanner.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.k0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.Collections;
import java.util.List;

import r4.ScanSettingsBindingBase;
import injection.Injection;
import scanner.intents.ScanIntentContract;
import image.ScannedFile;
import permission.PermissionContract;
import permission.PermissionRequest;
import result.ErrorResult;
import settings.PreferencesFragment;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.MainActivity;
import core.PhotoRepository;
import base.TaskState;
import base.SharedViewModel;
import usecase.UseCaseTask;
import viewmodel.ErrorMessage;
import app.scan.ErrorViewModel;
import app.scan.ImageSelectionViewModel;
import app.scan.ScanViewModel;
import app.scan.ScanViewModelFactory;
import app.scan.TaskViewModel;
import androidx.core.content.ContextCompat;

/**
 * Scanning content page with buttons and actions for scanning codes and images.
 */
public class ScanFragment extends Fragment implements View.OnClickListener {

    /**
     * These name the folder and file that ScanClickListener looks up for the last compressed photo
     * preview.
     */
    static final String PHOTO_SUB = "scanned_photos";
    static final String RESULT_FILE_SCALED = "last_photo_compressed.jpg";

    /**
     * The request codes travel inside a PermissionRequest and come back in
     * PermissionResult.requestCode. After a grant, ScanResultCallback compares them to choose
     * between launchCamera() and the code scanner.
     */
    static final int REQ_CODE_PHOTO = 143;
    static final int REQ_CODE_QR = 307;

    public final ScanFragment.PermissionRequester permissionRequester
        = new PermissionRequester();

    /**
     * observeViewModels() fills these on every onCreateView(). The scan and result models live in
     * the fragment's store. messageViewModel lives in the activity's store, the scope in which
     * VibratingActivity observes errorLiveData.
     */
    public ScanViewModel resultViewModel;
    public ImageSelectionViewModel scanViewModel;
    public ErrorViewModel messageViewModel;

    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    public androidx.activity.result.ActivityResultLauncher<PermissionRequest> cameraPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher<Uri> imagePickerLauncher;
    public androidx.activity.result.ActivityResultLauncher<Void> cameraLauncher;
    public boolean preferencesChanged;

    /**
     * Creates the fragment with the preferences marked as unchanged.
     */
    public ScanFragment() {
        super();

        this.preferencesChanged = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mark the fragment as having an options menu
        setHasOptionsMenu(true);

        // Each launcher reports to a ScanResultCallback of its own kind: 0 for the photo, 1 for
        // the code, 2 for the permission. These kinds must match the cases in
        // ScanResultCallback.onActivityResult().
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            new ScanResultCallback(this, 0)
        );

        cameraLauncher = registerForActivityResult(new ScanIntentContract(1),
            new ScanResultCallback(this, 1)
        );

        // PermissionContract wraps RequestPermission so the result carries the request code next
        // to the granted flag. All three registrations run in onCreate() because
        // registerForActivityResult() must be called before the fragment is started.
        cameraPermissionLauncher = registerForActivityResult(new PermissionContract(new ActivityResultContracts.RequestPermission()),
            new ScanResultCallback(this, 2)
        );

        // SharedPreferences keeps only a weak reference to its listeners, so this field keeps the
        // listener alive until onDestroy() unregisters it.
        preferenceListener = new PreferenceChangeListener(this);
        Context context = requireContext();
        SharedPreferences preferences;
        // The file name and mode must match the ones used in onDestroy(), or the unregister call misses
        // this listener.
        String fileName = context.getPackageName() + "_preferences";
        int fileMode = Context.MODE_PRIVATE;
        preferences = context
            .getSharedPreferences(fileName, fileMode);

        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        // After a preferences change, the store is cleared before the view models are fetched, and the
        // flag is reset.
        if (preferencesChanged) {
            // Clearing the store drops the cached view models, so the get() calls in
            // observeViewModels() create new instances instead of returning the old ones.
            this.getViewModelStore().clear();
            preferencesChanged = false;
        }
        observeViewModels();

        // These observers follow the view lifecycle, so they end with the view, and a new set is
        // added on the next onCreateView(). Kinds 3, 4 and 5 select the matching branches of
        // ScanResultCallback.onChanged().
        scanViewModel.scanResults.observe(
            getViewLifecycleOwner(),
            new ScanResultCallback(this, 3)
        );
        scanViewModel.progress.observe(
            getViewLifecycleOwner(),
            new ScanResultCallback(this, 4)
        );
        scanViewModel.done.observe(
            getViewLifecycleOwner(),
            new ScanResultCallback(this, 5)
        );

        ScanSettingsBindingBase binding;
        // The binding receives this fragment, resultViewModel as its view model, and this fragment
        // as click listener, so the layout's buttons reach onClick().
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scanning, container, false);
        binding.setFragment(this);
        binding.setViewModel(resultViewModel);
        binding.setOnClickListener(this);

        // Scan Button Preview
        ScanClickListener listener = new ScanClickListener(
            this,
            0
        );
        // The single and batch buttons share one kind 0 listener, so a long press on either opens
        // the compression settings.
        binding.singleButton.setOnLongClickListener(listener);
        binding.batchButton.setOnLongClickListener(listener);

        // Last compressed photo preview
        binding.emptyStateIcon.setOnLongClickListener(new ScanClickListener(this, 1));

        return binding.getRoot();
    }

    /**
     * Releases what onCreate() registered: the three launchers and the preferences listener.
     */
    @Override
    public void onDestroy() {
        // Unregister callbacks in activity result.
        imagePickerLauncher.unregister();
        cameraPermissionLauncher.unregister();
        cameraLauncher.unregister();
        Context context;
        context = requireContext();
        SharedPreferences preferences;
        String fileName = context.getPackageName() + "_preferences";
        int fileMode = Context.MODE_PRIVATE;
        preferences = context.getSharedPreferences(fileName, fileMode);
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.settings) {
            // The settings screen takes the menu item's title and the same four animation
            // resources as the long-press route in ScanClickListener.
            PreferencesFragment fragment = new PreferencesFragment();
            MainActivity activity = (MainActivity) requireActivity();
            activity.showFragment(
                    fragment,
                    item.getTitle(),
                    R.anim.zoom_in_from_corner,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    R.anim.zoom_out_to_corner
            );

            return true;
        }

        // Returning false lets other handlers process menu items other than settings.
        return false;
    }

    /**
     * Creates the photo Uri, grants the camera app write access to it and launches the capture.
     */
    public final void launchCamera() {
        ErrorResult<Uri> photo;
        photo = scanViewModel.repository.createPhotoUri();

        // If the Uri cannot be created, a level 2 filesystem message is posted and the method
        // returns before any grant or launch.
        if (photo.isError()) {
            showMessage(
                2,
                R.string.scanning_image_error_filesystem,
                photo
            );
            return;
        }

        PhotoRepository repository = scanViewModel.repository;
        // The grant is made only when the repository has an intent holder; otherwise the capture
        // launches with no explicit grant. The flag 2 is the write-access grant flag, and
        // ScanResultCallback kind 0 revokes it with the same value.
        if (repository.intentHolder != null) {
            ErrorResult<Uri> grantResult = repository.createPhotoUri();
            if (!grantResult.isError()) {
                k0_2 holder = (k0_2) repository.intentHolder;
                Uri uri = grantResult.getValue();
                ComponentName camera = ((Intent) holder.c)
                    .resolveActivity((PackageManager) holder.b);
                // Nothing is granted when no app resolves the intent any more.
                if (camera != null) {
                    ((Context) holder.a).grantUriPermission(camera.getPackageName(), uri, 2);
                }
            }
        }
        // TakePicture writes the photo into this Uri and reports only a success Boolean, which
        // ScanResultCallback kind 0 receives.
        imagePickerLauncher.launch(photo.getValue(), null);
    }

    /**
     * ScanResultCallback calls this for kinds 4 and 5. Whatever the outcome, it first sets
     * batchMode and options 19, 20 and 22 on the result model. It then posts a level 2 message
     * with errorRes and the error on failure, or a level 4 success message otherwise.
     */
    public final void handleScanImage(final ErrorResult<?> imageResult,
                                      final int errorRes) {
        ScanViewModel model = resultViewModel;
        model.batchMode = true;
        model.setOption(true, 19);
        model.setOption(true, 20);
        model.setOption(true, 22);

        if (imageResult.isError()) {
            showMessage(
                2,
                errorRes,
                imageResult
            );
        } else {
            showMessage(
                4,
                R.string.scanning_success,
                null
            );
        }
    }

    /**
     * Both providers use one factory from Injection. Because get() returns the stored instance
     * when one exists, repeated calls keep the same view models until the store is cleared.
     */
    public final void observeViewModels() {
        ScanViewModelFactory factory;
        Context context = requireContext();
        factory = Injection.provideViewModelFactory(context);

        ViewModelProvider scanFactory = new ViewModelProvider(this.getViewModelStore(), factory);
        scanViewModel = scanFactory.get(ImageSelectionViewModel.class);
        resultViewModel = scanFactory.get(ScanViewModel.class);

        FragmentActivity activity = requireActivity();
        ViewModelProvider messageFactory = new ViewModelProvider(activity.getViewModelStore(), factory);
        messageViewModel = messageFactory.get(ErrorViewModel.class);

        // Forward loading states of the scan view model to the shared loading view model.
        MutableLiveData<TaskState> loading = messageFactory
            .get(SharedViewModel.class)
            .getLoadingState();
        // currentResult is created here if it is missing, so the observer always has live data to
        // attach to. Each TaskState it emits is copied into the activity-scoped SharedViewModel,
        // which is the state ViewModelActivity sends to its loading dialog.
        TaskViewModel model = scanViewModel;
        if (model.currentResult == null) {
            model.currentResult = new MutableLiveData<>();
        }
        LiveData state = model.currentResult;
        state.observe(
            this.getViewLifecycleOwner(),
            new ScanStateObserver(loading, 0)
        );
    }

    /**
     * With null error, the code becomes 0 and the value becomes null. setValue() must be called on
     * the main thread, so callers post from UI callbacks.
     */
    public final void showMessage(final int level,
                                  final int text,
                                  final ErrorResult<?> error) {
        ErrorMessage message = new ErrorMessage(level,
            getResources().getString(text),
            (error == null) ?
                0 : error.getCode(),
            (error == null) ?
                null : error.value);
        messageViewModel.errorLiveData.setValue(message);
    }

    @Override
    public void onClick(View v) {
        // Each camera button sends a ScanTask through PermissionRequester. The task runs only when
        // permission is already held; a later grant is routed by request code instead. The task
        // kind and the code must therefore agree: ScanTask 2 with REQ_CODE_QR, and kinds 1 and 0
        // with REQ_CODE_PHOTO.
        int id = v.getId();
        if (id == R.id.btn_scanning_code) {
            permissionRequester.requestCameraPermission(
                    new ScanTask(this, 2),
                    REQ_CODE_QR
            );
            return;
        }

        if (id == R.id.btn_scanning_image) {
            permissionRequester.requestCameraPermission(
                    new ScanTask(this, 1),
                    REQ_CODE_PHOTO
            );
            return;
        }

        if (id == R.id.btn_scanning_batch) {
            permissionRequester.requestCameraPermission(
                    new ScanTask(this, 0),
                    REQ_CODE_PHOTO
            );
            return;
        }

        // The upload sends the whole list as a kind 4 UseCaseTask, whose result lands in progress
        // and is handled by ScanResultCallback kind 4. An empty list posts a level 1
        // nothing-to-send message instead.
        if (id == R.id.btn_scanning_upload) {
            List<ScannedFile> results = Collections
                .unmodifiableList(resultViewModel.results);
            if ((results == null) || results.size() <= 0) {
                showMessage(
                    1,
                    R.string.view_scanning_retry_nothing_to_send,
                    null
                );
            } else {
                scanViewModel.runTask(
                    scanViewModel.progress,
                    new UseCaseTask(scanViewModel, results, 4)
                );
            }
            return;
        }

        // Retry picks one source in this order: a stored code query, then the whole list in batch
        // mode, then the single latest result. Example: with lastQuery null, batch mode on and two
        // results, both are uploaded through progress. With batch mode off and no latest result,
        // the nothing-to-send message appears.
        if (id == R.id.btn_scanning_retry) {
            ScanViewModel model = resultViewModel;
            String lastQuery = model.lastQuery;
            ScannedFile result = model.getLatestResult();
            List<ScannedFile> results = Collections
                .unmodifiableList(resultViewModel.results);
            boolean batchMode = resultViewModel.isBatchModeEnabled();
            if (lastQuery != null) {
                scanViewModel.runTask(
                    scanViewModel.done,
                    new UseCaseTask(scanViewModel, lastQuery, 2)
                );
            } else if (batchMode && !results.isEmpty()) {
                scanViewModel.runTask(
                    scanViewModel.progress,
                    new UseCaseTask(scanViewModel, results, 4)
                );
            } else if (!batchMode && (result != null)) {
                scanViewModel.runTask(
                    scanViewModel.progress,
                    new UseCaseTask(scanViewModel, result, 3)
                );
            } else {
                showMessage(
                    1,
                    R.string.view_scanning_retry_nothing_to_send,
                    null
                );
            }
            return;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings, menu);
    }

    /**
     * Checks the camera permission and then runs the task at once, explains first in a dialog, or
     * asks the system directly. Both paths that ask end in ScanResultCallback kind 2, which
     * dispatches again by request code.
     */
    public class PermissionRequester {

        final ScanFragment fragment = ScanFragment.this;

        public PermissionRequester() {
            super();
        }

        public void requestCameraPermission(final Runnable onConfirmation,
                                            final int id) {
            final PermissionRequest request;
            request = new PermissionRequest(
                id,
                Manifest.permission.CAMERA
            );

            Context context = requireContext();
            int status = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
            );
            boolean hasPermission;
            hasPermission = status == PackageManager.PERMISSION_GRANTED;

            if (hasPermission) {
                // When permission is already granted, the task runs synchronously and no launcher
                // result is produced.
                onConfirmation.run();
                return;
            }

            boolean shouldExplain;
            // Without a host no rationale is shown, and the request goes straight to the launcher.
            shouldExplain = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

            // The positive button passes this same request to PermissionRationaleClickListener,
            // which launches it. Negative, cancel and outside touch only close the dialog, with no
            // request and no message.
            if (shouldExplain) {
                PermissionRationaleClickListener listener
                        = new PermissionRationaleClickListener(this, request);

                AlertDialog dialog = new AlertDialog.Builder(requireContext())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.scanning_permission_explanation_title)
                        .setMessage(R.string.scanning_permission_explanation_message)
                        .setPositiveButton(R.string.scanning_permission_explanation_positive, listener)
                        .setNegativeButton(R.string.scanning_permission_explanation_negative, null)
                        .create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(null);
                dialog.setOnDismissListener(null);

                dialog.show();
            } else {
                ScanFragment.this
                        .cameraPermissionLauncher
                        .launch(request, null);
            }
        }
    }

}
