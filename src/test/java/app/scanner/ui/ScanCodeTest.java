/*
 * Plays the barcode path of the scan screen. scan() presses the code button, checks that
 * BarcodeCaptureActivity was started and answers it with a Barcode under the "Barcode" extra;
 * awaitTask() then waits for the screen to send the raw value to the ScanServer. The tests cover a
 * sent code, an empty code, the camera permission request, and server failures whose snackbar
 * action opens a dialog naming the kind of failure and its cause.
 */
package app.scanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import message.QuickMessage;
import server.ScanServer;
import sk.belvifen.mkscan.AppTest;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscanner.gplay.BarcodeCaptureActivity;

public class ScanCodeTest extends AppTest {

    private static final String CODE = "4006381333931";

    private void scan(String code) {
        click(R.id.btn_scanning_code);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeCaptureActivity.class.getName(), request.getComponent().getClassName());
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        // Result code 0 is the value of RESULT_CANCELED, yet the code still reaches the server, so
        // the screen reads the extra without checking that code.
        shadowOf(activity).receiveResult(request, 0, new Intent().putExtra("Barcode", barcode));
        idle();
    }

    /** Answers the system's permission request for the camera. */
    private void answerPermission(int result) {
        // Robolectric shows the system permission request as a started activity; the name and
        // result arrays in the answer match by index.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        idle();
    }

    /** Opens the snackbar's details action and returns the dialog's text. */
    private String details() {
        ((Snackbar) QuickMessage.current).getView().findViewById(R.id.snackbar_action).performClick();
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void assertFailure(int kindTitle, String cause) {
        assertEquals(activity.getString(R.string.scanning_code_error_processing), messageText());
        String details = details();
        // Details open with the title, a blank line and then the cause; passing details as the
        // message prints it when the check fails.
        assertTrue(details, details.startsWith(activity.getString(kindTitle) + "\n\n" + cause));
    }

    @Test
    public void scannedCodeReachesTheServer() throws Exception {
        grantCamera();
        scan(CODE);
        awaitTask();
        assertEquals(Collections.singletonList(CODE), server.codes());
        assertEquals(activity.getString(R.string.scanning_success), messageText());
        assertEquals(CODE, binding().messageText.getText().toString());
    }

    @Test
    public void emptyCodeIsNotSent() {
        grantCamera();
        scan("");
        assertEquals(activity.getString(R.string.scanning_code_error_empty_value_short), messageText());
        // An empty code starts no background task, so the task holder stays null.
        assertNull(scanFragment().scanViewModel.taskHolder.value);
    }

    @Test
    public void cameraPermissionIsAskedFor() {
        click(R.id.btn_scanning_code);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.scanning_permission_short), messageText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With a rationale due, the next press first shows an explanation dialog, and its positive
        // button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(R.id.btn_scanning_code);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The grant goes in before the answer so the app finds the camera allowed when the answer
        // arrives.
        grantCamera();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(BarcodeCaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void serverFailuresAreShownAndRetried() throws Exception {
        grantCamera();
        int port = server.getPort();
        // The port is kept so the server can come back on it; with nothing listening, the failure
        // is a connection failure whose cause starts with "Cannot reach".
        server.stop();
        scan(CODE);
        awaitTask();
        assertFailure(R.string.error_connection_failed, "Cannot reach");

        // Back on the same port with pin "x", requests get 403 "Wrong PIN", which the app reports
        // as a data processing failure.
        server = ScanServer.start(port, "x", null);
        click(R.id.btn_scanning_retry);
        awaitTask();
        assertFailure(R.string.error_data_processing_failed, "Refused by");

        server.pin = "1234";
        click(R.id.btn_scanning_retry);
        awaitTask();
        // Exactly one code is stored because neither failed attempt got past the server's checks.
        assertEquals(Collections.singletonList(CODE), server.codes());
        assertEquals(activity.getString(R.string.scanning_success), messageText());
    }
}
