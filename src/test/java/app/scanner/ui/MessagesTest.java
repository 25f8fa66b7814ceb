/*
 * Exercises the scan screen's user feedback under Robolectric on top of AppTest. It covers the
 * snackbar and error dialog after a failed send, one snackbar replacing another, the loading
 * dialog while a background task runs, double back to exit, and the settings screen's action bar.
 * Time moves by idling the main looper, so delays are checked without real waiting.
 */
package app.scanner.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import loading.LoadingFragment;
import message.QuickMessage;
import sk.belvifen.mkscan.AppTest;
import sk.belvifen.mkscan.R;

public class MessagesTest extends AppTest {

    /**
     * Simulates a barcode scan. After camera permission and a tap on the scan button, the started
     * activity's request is answered with a Barcode whose displayValue is "42". The looper is then
     * idled so the result is handled.
     */
    private void scanCode() {
        grantCamera();
        click(R.id.btn_scanning_code);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Barcode barcode = new Barcode();
        barcode.displayValue = "42";
        shadowOf(activity).receiveResult(request, 0, new Intent().putExtra("Barcode", barcode));
        idle();
    }

    /**
     * Runs the main-looper tasks due within the given milliseconds, moving the fake clock forward.
     */
    private static void wait(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void failedScanShowsErrorWithDetailsAndVibrates() throws Exception {
        // With the server stopped, sending the code fails. That gives an error snackbar, a
        // one-shot medium vibration (repeat -1) and an action that opens a dialog. The dialog
        // message starts with the connection-failed text and the unreachable host and port.
        server.stop();
        scanCode();
        awaitTask();
        assertEquals(str(R.string.scanning_code_error_processing), messageText());
        View bar = ((Snackbar) QuickMessage.current).getView();
        assertEquals(activity.getColor(R.color.quickMessageDefaultBackgroundError), ((ColorDrawable) bar.getBackground()).getColor());
        assertArrayEquals(VibratingActivity.PATTERN_MEDIUM, shadowOf(activity.vibrator).getPattern());
        assertEquals(-1, shadowOf(activity.vibrator).getRepeat());
        assertEquals(str(R.string.quickMessageDefaultButtonTextDefaultId), text(bar, R.id.snackbar_action));
        bar.findViewById(R.id.snackbar_action).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(messageText(), text(dialog, R.id.alertTitle));
        assertTrue(text(dialog, android.R.id.message).startsWith(
                str(R.string.error_connection_failed) + "\n\nCannot reach 127.0.0.1:" + server.getPort()));
    }

    @Test
    public void nextMessageReplacesTheShownOneAndAClickDismissesIt() {
        // Upload and retry post messages in turn. After 500 ms the first snackbar is gone, and the
        // second, which shows no action button, is dismissed by a tap on its view.
        click(R.id.btn_scanning_upload);
        Snackbar first = (Snackbar) QuickMessage.current;
        click(R.id.btn_scanning_retry);
        wait(500);
        Snackbar second = (Snackbar) QuickMessage.current;
        assertNotSame(first, second);
        assertFalse(first.isShownOrQueued());
        assertTrue(second.isShown());
        assertEquals(str(R.string.view_scanning_retry_nothing_to_send), messageText());
        assertEquals(View.GONE, second.getView().findViewById(R.id.snackbar_action).getVisibility());
        second.getView().performClick();
        wait(500);
        assertFalse(second.isShownOrQueued());
    }

    @Test
    public void loadingDialogShowsWhileATaskRuns() throws Exception {
        // A paused executor holds the AsyncTask's background work, so the loading dialog can be
        // checked mid-task. Its delayed view turns visible only after 500 ms, and running the work
        // then removes the fragment and closes the dialog.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        scanCode();
        LoadingFragment loading = (LoadingFragment) activity.getSupportFragmentManager().findFragmentByTag("loading");
        Dialog dialog = loading.requireDialog();
        assertTrue(dialog.isShowing());
        assertEquals(str(R.string.use_case_loading_default),
                ((TextView) ((ViewGroup) loading.getView()).getChildAt(1)).getText().toString());
        assertEquals(View.INVISIBLE, loading.delayedView.getVisibility());
        wait(500);
        assertEquals(View.VISIBLE, loading.delayedView.getVisibility());
        background.runAll();
        awaitTask();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        // The first back press shows the toast. A second press 2000 ms later counts as a new first
        // press and shows a second toast, while a press 1900 ms after that kills the process.
        activity.onBackPressed();
        assertEquals(str(R.string.common_double_back_to_exit), ShadowToast.getTextOfLatestToast());
        wait(2000);
        activity.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(2, ShadowToast.shownToastCount());
        wait(1900);
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void settingsScreenSetsTitleAndUpArrowAndBackReturns() {
        ActionBar bar = activity.getSupportActionBar();
        shadowOf(activity).clickMenuItem(R.id.settings);
        idle();
        assertEquals(str(R.string.menu_settings), bar.getTitle().toString());
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(str(R.string.common_app_name), bar.getTitle().toString());
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(activity).clickMenuItem(R.id.settings);
        idle();
        activity.onBackPressed();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(str(R.string.common_app_name), bar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ScanFragment);
    }
}
