package sk.belvifen.mkscanner.gplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Stands in for the camera barcode scanner of the mkscanner gplay module (a device). The code is
 * typed into codeField; doneButton returns CommonStatusCodes.SUCCESS (0) with the Barcode under
 * "Barcode". Backing out returns RESULT_CANCELED (also 0) without data. The extras AUTO_FOCUS,
 * USE_FLASH and AUTO_SCAN only concern a camera and are ignored.
 */
public class BarcodeCaptureActivity extends Activity {

    public EditText codeField;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeField = new EditText(this);
        codeField.setHint("Code");
        codeField.setSingleLine();
        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(v -> {
            final Barcode barcode = new Barcode();
            barcode.rawValue = codeField.getText().toString();
            barcode.displayValue = barcode.rawValue;
            setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", barcode));
            finish();
        });
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(codeField);
        layout.addView(doneButton);
        setContentView(layout);
    }
}
