/*
 * Turns the fragment's launcher results and scanViewModel's live data updates into changes on
 * resultViewModel, messages and new use-case tasks. A captured photo starts an image task, and a
 * scanned code starts a query task. A granted permission dispatches again by request code. Live
 * data results either go to handleScanImage() or, for kind 3, put the scanned file into the result
 * list.
 */
package app.scanner.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.k0_2;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import image.ScannedFile;
import permission.PermissionResult;
import result.ErrorResult;
import sk.belvifen.mkscan.R;
import core.PhotoRepository;
import usecase.UseCaseTask;
import app.scan.ImageSelectionViewModel;
import app.scan.ScanViewModel;
import app.scan.ScanActionHandler;

/**
 * One class serves several launchers and observers, chosen by kind. onActivityResult() handles kinds
 * 0 to 2 from ScanFragment's launchers; onChanged() handles kinds 3 to 5 from scanViewModel's live data.
 */
public final class ScanResultCallback implements ActivityResultCallback, Observer {

    public final ScanFragment fragment;
    public final int kind;

    public ScanResultCallback(ScanFragment fragment, int kind) {
        super();

        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object object) {
        switch (kind) {
            case 0: {
                Boolean success = (Boolean) object;
                PhotoRepository repository = fragment.scanViewModel.repository;
                // The write access from launchCamera() is revoked before success is checked, so it
                // ends whether or not a photo was saved.
                if (repository.intentHolder != null) {
                    ErrorResult<Uri> photoResult;
                    photoResult = repository.createPhotoUri();

                    if (!photoResult.isError()) {
                        // take back the write access granted to the camera app
                        k0_2 holder = (k0_2) repository.intentHolder;
                        Uri uri = photoResult.getValue();
                        ((Context) holder.a).revokeUriPermission(uri, 2);
                    }
                }

                // On success, a kind 1 ScanActionHandler runs through scanResults, whose update
                // returns here as kind 3. A failed or cancelled capture posts the empty-value
                // message.
                if (success) {
                    ImageSelectionViewModel model = fragment.scanViewModel;
                    model.runTask(
                        model.scanResults,
                        new ScanActionHandler(model, 1)
                    );
                } else {
                    fragment.showMessage(
                        1,
                        R.string.scanning_code_error_empty_value_short,
                        ErrorResult.failure(
                            2,
                            fragment.getString(R.string.scanning_code_error_empty_value_detail)
                        )
                    );
                }
                break;
            }
            case 1: {
                String codeResult = (String) object;
                // TextUtils.isEmpty() treats a null string and an empty string alike, and both
                // count as a failed scan.
                if (TextUtils.isEmpty(codeResult)) {
                    fragment.showMessage(
                        1,
                        R.string.scanning_code_error_empty_value_short,
                        ErrorResult.failure(
                            2,
                            fragment.getString(R.string.scanning_code_error_empty_value_detail)
                        )
                    );
                } else {
                    // A new code replaces any image results. The query is kept for retry, the list
                    // is cleared and batchMode is turned off before the kind 2 query task reports
                    // to done, which returns here as kind 5.
                    fragment.resultViewModel.lastQuery = codeResult;
                    fragment.resultViewModel.results.clear();
                    fragment.resultViewModel.batchMode = false;
                    fragment.resultViewModel.enableEndItems();
                    ImageSelectionViewModel model = fragment.scanViewModel;
                    model.runTask(
                        model.done,
                        new UseCaseTask(model, codeResult, 2)
                    );
                }
                break;
            }
            default: {
                // Kind 2 and any other unmatched kind read a PermissionResult. A grant with an
                // unknown request code does nothing.
                PermissionResult permisionResult = (PermissionResult) object;
                if (!permisionResult.granted) {
                    fragment.showMessage(
                        3,
                        R.string.scanning_permission_short,
                        ErrorResult.failure(
                            3,
                            fragment.getString(R.string.scanning_permission_detail)
                        )
                    );
                } else {
                    int requestCode = permisionResult.requestCode;
                    if (requestCode == ScanFragment.REQ_CODE_PHOTO) {
                        fragment.launchCamera();
                    } else if (requestCode == ScanFragment.REQ_CODE_QR) {
                        fragment.cameraLauncher.launch(null, null);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onChanged(Object selection) {
        ErrorResult<ScannedFile> result =
            (ErrorResult<ScannedFile>) selection;

        // Cases match by value, so default placed before case 3 does not change routing. Kind 3
        // takes its own case, kind 4 takes case 4, and all other kinds take default.
        switch (kind) {
            case 4:
                fragment.handleScanImage(result, R.string.scanning_image_error_processing);
                break;
            default:
                fragment.handleScanImage(result, R.string.scanning_code_error_processing);
                break;
            case 3:
                if (result.isError()) {
                    fragment.showMessage(
                            2,
                            R.string.scanning_image_error_processing,
                            result
                    );
                } else {
                    ScannedFile file = result.getValue();
                    ScanViewModel model = fragment.resultViewModel;
                    // In batch mode the file is appended, but the list is cleared first while the
                    // batchMode field is true, as handleScanImage() leaves it. Example: with two
                    // files and batchMode true, a scan leaves only the new file; the next scan
                    // makes two.
                    if (model.isBatchModeEnabled()) {
                        if (model.batchMode) {
                            model.results.clear();
                        }
                        model.lastQuery = null;
                        model.results.add(file);
                        model.batchMode = false;
                        model.enableEndItems();
                        model.enableStartItems();
                    } else {
                        // Outside batch mode the list holds only this file, and a kind 3
                        // processing task on it reports through progress, handled here as kind 4.
                        model.lastQuery = null;
                        model.results.clear();
                        model.batchMode = true;
                        model.results.add(file);
                        model.enableEndItems();
                        model.enableStartItems();
                        ImageSelectionViewModel imageModel = fragment.scanViewModel;
                        imageModel.runTask(
                            imageModel.progress,
                            new UseCaseTask(imageModel, file, 3)
                        );
                    }
                }

                break;
        }
    }
}
