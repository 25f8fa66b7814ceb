/*
 * Base of the UI tests. Before each test it empties FileProvider's path cache, starts a ScanServer
 * on a free loopback port with pin 1234, writes that port into the default preferences and builds
 * MainActivity through to resumed; after each test it stops the server. Helpers press views and
 * run the main looper, wait on the scan screen's background task, read the snackbar QuickMessage
 * holds and fetch the scan fragment's binding. The DecodingMedia shadow makes
 * MediaStore.Images.Media.getBitmap decode the Uri's stream.
 */
package sk.belvifen.mkscan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.scanner.ui.ScanFragment;
import message.QuickMessage;
import r4.ScanSettingsBindingBase;
import server.ScanServer;
import sk.belvifen.mkscan.architecture.framework.ui.MainActivity;

/**
 * Starts the app as the host does (MkScanApplication, then MainActivity) against the stub server,
 * with helpers to press buttons, wait for the background tasks and read the message shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.DecodingMedia.class)
public abstract class AppTest {

    protected ScanServer server;
    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        // FileProvider caches the first test's files dir in a static; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Port 0 lets the system pick a free port, which is read back with getPort().
        server = ScanServer.start(0, "1234", null);
        // The port is written before the activity is built, so the app finds it from its first
        // use.
        prefs().edit().putString("pref_key_network_port", "" + server.getPort()).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected ScanFragment scanFragment() {
        return (ScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test checks the result.
        idle();
    }

    protected static void idle() {
        // Runs only the main looper's queued work; background tasks are waited for by awaitTask.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the scan screen's background task and delivers its result. */
    protected void awaitTask() throws Exception {
        ((AsyncTask<?, ?, ?>) scanFragment().scanViewModel.taskHolder.value).get(10, TimeUnit.SECONDS);
        // get() blocks for up to 10 seconds and rethrows a task failure as an ExecutionException;
        // idling then delivers the result on the main thread.
        idle();
    }

    protected static String messageText() {
        // QuickMessage.current holds the message shown last, here a Snackbar whose text view is
        // read.
        return ((TextView) ((Snackbar) QuickMessage.current).getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    protected ScanSettingsBindingBase binding() {
        return DataBindingUtil.getBinding(scanFragment().getView());
    }

    /** The device decodes the photo; Robolectric's own MediaStore answers a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // decodeStream returns null for an empty or undecodable stream.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
