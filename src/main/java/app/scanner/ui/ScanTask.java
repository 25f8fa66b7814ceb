/*
 * Runnable that ScanFragment hands to PermissionRequester as the action to run when the camera
 * permission is already held.
 */
package app.scanner.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import loading.LoadingFragment;

public final class ScanTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScanTask(Fragment target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 both call launchCamera(), and kind 2 opens the code scanner. Any other
        // kind expects a LoadingFragment target and shows its delayed view.
        switch (kind) {
            case 0:
                ((ScanFragment) target).launchCamera();
                break;
            case 1:
                ((ScanFragment) target).launchCamera();
                break;
            case 2:
                ((ScanFragment) target).cameraLauncher.launch(null, null);
                break;
            default:
                ((LoadingFragment) target).delayedView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
