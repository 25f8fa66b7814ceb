package app.scanner.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;

import java.util.Collections;

import sk.belvifen.mkscan.AppTest;
import sk.belvifen.mkscan.R;
import sk.belvifen.mkscanner.gplay.BarcodeCaptureActivity;

public class ScanCodeTest extends AppTest {

    private void scan(String code) {
        click(R.id.btn_scanning_code);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeCaptureActivity.class.getName(), request.getComponent().getClassName());
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        shadowOf(activity).receiveResult(request, 0, new Intent().putExtra("Barcode", barcode));
        idle();
    }

    @Test
    public void scannedCodeReachesTheServer() throws Exception {
        grantCamera();
        scan("4006381333931");
        awaitTask();
        assertEquals(Collections.singletonList("4006381333931"), server.codes());
        assertEquals(activity.getString(R.string.scanning_success), messageText());
        assertEquals("4006381333931", binding().messageText.getText().toString());
    }
}
