package app.scanner.ui;

import android.content.DialogInterface;

import permission.PermissionRequest;

/**
 * Listener that is launching permission request on {@link #onClick(DialogInterface, int)} event.
 */
public final class PermissionRationaleClickListener implements DialogInterface.OnClickListener {

    public final ScanFragment.PermissionRequester parent;
    public final PermissionRequest request;

    public PermissionRationaleClickListener(ScanFragment.PermissionRequester parent, PermissionRequest request) {
        super();

        this.parent = parent;
        this.request = request;
    }

    /**
     * Runs for the positive button only. The negative button has no listener, so declining just
     * closes the dialog without asking.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // launch the actual permission request
        parent.fragment.cameraPermissionLauncher.launch(request, null);
    }
}
