/*
 * Plays the photo path of the scan screen under Robolectric. photo() presses a button, checks the
 * capture intent the app starts, writes a JPEG of the given size to the Uri that intent names and
 * answers it. awaitTask() then waits on the screen's background task, and each test compares what
 * the ScanServer received with what the binding shows. The tests cover a single photo that is
 * scaled, sent and previewed, a batch held back until upload, the PDF switch, and failed captures
 * that send nothing.
 */
package app.scanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import image.FileSize;
import server.ScanServer.Received;
import sk.belvifen.mkscan.AppTest;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscan.architecture.framework.ui.preferences.CompressionPreferencesFragment;

public class PhotoTest extends AppTest {

    /** Presses button and plays the camera app: writes a w x h JPEG (none if w is 0) and answers ok. */
    private void photo(int button, int w, int h, boolean ok) throws Exception {
        // The press must come first: getNextStartedActivityForResult hands back the capture intent
        // that this press started, so the checks below read what the app asked the camera for.
        click(button);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The expected output is last_photo.jpg in scanned_photos, the folder that file() reads
        // for the size checks.
        assertEquals("/scanned_photos/last_photo.jpg", uri.getPath());
        // A width of 0 writes nothing, so the app gets a result with no photo behind the Uri,
        // which is what cameraFailuresSendNothing needs.
        if (w > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The red part is w % 256, so each size gives a different picture: 3200 gives 128, 800
            // gives 32 and 2000 gives 208.
            bitmap.eraseColor(Color.rgb(w % 256, 90, 160));
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        shadowOf(activity).receiveResult(request, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
    }

    private File file(String name) {
        return new File(activity.getFilesDir(), "scanned_photos/" + name);
    }

    private String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void photoIsCompressedSentShownAndPreviewed() throws Exception {
        grantCamera();
        photo(R.id.btn_scanning_image, 3200, 2400, true);
        // awaitTask re-reads the task holder, so the second call waits on whatever task the screen
        // holds once the first result has been delivered; the server is checked only after both.
        awaitTask();
        awaitTask();
        List<Received> files = server.files();
        assertEquals(1, files.size());
        assertEquals("image/jpeg", files.get(0).contentType);
        long compressed = file("last_photo_compressed.jpg").length();
        assertEquals(compressed, files.get(0).data.length);
        Bitmap sent = BitmapFactory.decodeByteArray(files.get(0).data, 0, files.get(0).data.length);
        // 3200 x 2400 arrives as 1600 x 1200. In the batch test, 2000 x 1000 becomes 1600 x 800
        // (factor 0.8), so the long side is brought to 1600 at the same ratio.
        assertEquals(1600, sent.getWidth());
        assertEquals(1200, sent.getHeight());
        assertEquals(activity.getString(R.string.scanning_success), messageText());
        assertEquals("3200 x 2400 px", text(binding().originalInfoText));
        assertEquals("1600 x 1200 px", text(binding().processedInfoText));
        // Formatting through FileSize keeps the check independent of the size format; the original
        // size is that of the camera's file, and the processed size is that of the compressed one.
        assertEquals(new FileSize(file("last_photo.jpg").length()).toString(), text(binding().originalSizeText));
        assertEquals(new FileSize(compressed).toString(), text(binding().processedSizeText));
        assertEquals(View.VISIBLE, binding().originalSizeText.getVisibility());

        // A long press on the empty-state icon opens the preview dialog for the compressed photo.
        assertTrue(binding().emptyStateIcon.performLongClick());
        idle();
        ImagePreviewDialog dialog = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImagePreviewDialog) dialog = (ImagePreviewDialog) f;
        }
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.imageUri.toString().endsWith("/scanned_photos/last_photo_compressed.jpg"));
        dialog.dismiss();
        idle();

        // A long press on the single button opens the compression settings in the main container.
        binding().singleButton.performLongClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CompressionPreferencesFragment);
    }

    @Test
    public void batchOfTwoIsSentByUpload() throws Exception {
        grantCamera();
        // Turning batch mode on swaps the single button for the batch button.
        binding().batchModeSwitch.performClick();
        idle();
        assertEquals(View.VISIBLE, binding().batchButton.getVisibility());
        assertEquals(View.INVISIBLE, binding().singleButton.getVisibility());
        photo(R.id.btn_scanning_batch, 800, 600, true);
        awaitTask();
        assertEquals(View.INVISIBLE, binding().fileCountText.getVisibility());
        photo(R.id.btn_scanning_batch, 2000, 1000, true);
        awaitTask();
        assertTrue(server.files().isEmpty());
        assertEquals("2", text(binding().fileCountText));
        assertEquals(View.VISIBLE, binding().totalOriginalSizeText.getVisibility());
        assertEquals("1600 x 800 px", text(binding().processedInfoText));
        assertEquals(View.VISIBLE, binding().finishBatchButton.getVisibility());
        assertEquals(View.INVISIBLE, binding().resultButton.getVisibility());
        // Switching batch mode off swaps the finish button for the result button; switching it on
        // again keeps the two photos, which the upload then sends.
        binding().batchModeSwitch.performClick();
        idle();
        assertEquals(View.INVISIBLE, binding().finishBatchButton.getVisibility());
        assertEquals(View.VISIBLE, binding().resultButton.getVisibility());
        binding().batchModeSwitch.performClick();
        idle();

        click(R.id.btn_scanning_upload);
        awaitTask();
        List<Received> files = server.files();
        assertEquals(2, files.size());
        // The total processed size is the sum of both bodies the server received.
        assertEquals(new FileSize(files.get(0).data.length + files.get(1).data.length).toString(),
                text(binding().totalProcessedSizeText));
        assertEquals(activity.getString(R.string.scanning_success), messageText());
        assertEquals(View.INVISIBLE, binding().finishBatchButton.getVisibility());
    }

    @Test
    public void pdfConversionSendsPdf() throws Exception {
        grantCamera();
        binding().pdfConversionSwitch.performClick();
        photo(R.id.btn_scanning_image, 400, 300, true);
        awaitTask();
        awaitTask();
        Received file = server.files().get(0);
        assertEquals("application/pdf", file.contentType);
        // ISO-8859-1 maps each byte to one char, so the first five bytes compare directly with the
        // PDF header.
        assertEquals("%PDF-", new String(file.data, 0, 5, "ISO-8859-1"));
    }

    @Test
    public void cameraFailuresSendNothing() throws Exception {
        grantCamera();
        click(R.id.btn_scanning_retry);
        assertEquals(activity.getString(R.string.view_scanning_retry_nothing_to_send), messageText());
        // A cancelled capture is reported before any wait, while an ok result with no photo
        // written fails inside the background task.
        photo(R.id.btn_scanning_image, 0, 0, false);
        assertEquals(activity.getString(R.string.scanning_code_error_empty_value_short), messageText());
        photo(R.id.btn_scanning_image, 0, 0, true);
        awaitTask();
        assertEquals(activity.getString(R.string.scanning_image_error_processing), messageText());
        assertTrue(server.files().isEmpty());
    }
}
