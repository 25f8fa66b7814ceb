/*
 * Builds the Intent that opens a barcode scanner and turns that scanner's reply into the scanned
 * text. createIntent and parseResult both switch on EnumHelper.ordinal(1), so a reply is decoded
 * by the branch matching the launched scanner only while that call returns the same value both
 * times. Values 0, 1 and 2 select the in-app camera activity or one of two activities in other
 * packages, named by explicit component and action; any other value throws AssertionError in
 * either method. parseResult returns the scanned String, or null when no scan came back.
 */
package scanner.intents;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import config.ScannerTypeSelector;

import enums.EnumHelper;

import sk.belvifen.mkscanner.gplay.BarcodeCaptureActivity;

public class ScanIntentContract extends androidx.activity.result.contract.ActivityResultContract {

    public final ScannerTypeSelector typeSelector = new ScannerTypeSelector();

    public ScanIntentContract(int ignored) {
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        Objects.requireNonNull(typeSelector);
        final Intent intent;
        switch (EnumHelper.ordinal(1)) {
            case 1: {
                // External fiscal application scanner
                intent = new Intent();
                // Setting both the component and the action makes the intent reach exactly this
                // activity in the other package.
                intent.setComponent(new ComponentName("com.triosoft.a3softfiskal",
                                                       "com.triosoft.a3softfiskal.ui.scan.ScanActivity"));
                intent.setAction("ACTION_GET_ACTIVATION_STATUS");
                intent.putExtra("modalProgress", true);
                break;
            }
            case 2: {
                // External launcher scanner
                intent = new Intent();
                intent.setComponent(new ComponentName("emsystem.launcher", "emsystem.launcher.ui.ScanActivity"));
                intent.setAction("START_SCAN");
                break;
            }
            case 0: {
                // Built-in camera scanner
                intent = new Intent(context, BarcodeCaptureActivity.class);
                intent.putExtra("AUTO_FOCUS", true);
                intent.putExtra("USE_FLASH", false);
                intent.putExtra("AUTO_SCAN", true);
                break;
            }
            default:
                throw new AssertionError("Unknown scanner type");
        }
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Objects.requireNonNull(typeSelector);
        switch (EnumHelper.ordinal(1)) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    return intent.getStringExtra("SCAN_RESULT__INTENT_KEY");
                }
                break;
            }
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    // The other app's own RESULT_CODE extra must also be 0; a missing extra reads
                    // as -1, so the reply gives null even with RESULT_OK.
                    final int result = intent.getIntExtra("RESULT_CODE", -1);
                    if (result == 0) {
                        return intent.getStringExtra("SCAN_VALUE");
                    }
                }
                break;
            }
            case 0: {
                if (resultCode == 0) {
                    if (intent != null) {
                        // The reply carries a Barcode parcelable whose displayValue is returned; a
                        // null intent or a missing extra falls through to null.
                        com.google.android.gms.vision.barcode.Barcode barcode = intent.getParcelableExtra("Barcode");
                        if (barcode != null) {
                            return barcode.displayValue;
                        }
                    }
                }
                break;
            }
            default:
                throw new AssertionError("Unknown scanner type");
        }

        // Reached whenever the result code or extras do not match the branch, so callers must
        // treat null as no scan.
        return null;
    }
}
