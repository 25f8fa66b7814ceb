/*
 * Handles long presses on scan screen views, and kind picks the action. Kind 0 opens the
 * compression preferences screen through MainActivity.showFragment(). Any other kind shows the
 * last scaled scan result in an ImagePreviewDialog built from the Uri that the storage lookup
 * returns.
 */
package app.scanner.ui;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import common.Helpers;
import result.ErrorResult;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.MainActivity;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.CompressionPreferencesFragment;

/**
 * Long click listener on individual UI components that provides quick access to settings
 * and alternatives.
 */
public final class ScanClickListener implements View.OnLongClickListener {
    public final ScanFragment fragment;
    public final int kind;

    public ScanClickListener(ScanFragment fragment, int kind) {
        super();

        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // A nonzero kind looks up the scaled result file in the photo folder. If the lookup fails,
        // false is returned, so the press is not consumed and no dialog appears.
        if (kind != 0) {
            ErrorResult<Uri> imageUri = ((Helpers) fragment.scanViewModel.repository.storage).findFile(
                ScanFragment.PHOTO_SUB,
                ScanFragment.RESULT_FILE_SCALED
            );
            if (imageUri.isError()) {
                return false;
            }
            ImagePreviewDialog dialog = new ImagePreviewDialog(imageUri.getValue());
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
            return true;
        }
        Fragment current = this.fragment;
        FragmentActivity activity = current.requireActivity();
        Fragment destination;
        // The fragment is built by the activity's fragment factory from its class name.
        // showFragment() then receives it with the localized title and four animation resources.
        destination = activity.getSupportFragmentManager().getFragmentFactory().instantiate(
            activity.getClassLoader(),
            CompressionPreferencesFragment.class.getName()
        );

        ((MainActivity) activity).showFragment(
            destination,
            current.getString(R.string.prefs_root_compression_title),
            R.anim.zoom_in_from_corner,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            R.anim.zoom_out_to_corner
        );
        return true;
    }
}
