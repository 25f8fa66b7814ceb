/*
 * Checks the screen the app opens on after AppTest's start. It prints every visible non-empty
 * text, expects the app name among them, checks which scan controls are visible and writes a
 * screenshot of the window to target/start.png. A second test checks that the binding mapper gives
 * a ScanSettingsBinding for an inflated fragment_scanning root and rejects a view tagged for
 * another layout.
 */
package sk.belvifen.mkscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;
import r4.ScanSettingsBinding;

/**
 * The start (README): the app as the host starts it, the texts it shows printed and a screenshot
 * written to target/start.png.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsOnTheScanScreen() throws Exception {
        // A non-null provider shows that the application's start code ran.
        assertNotNull(ServiceLocator.provider);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Shown: " + texts);
        assertTrue(texts.contains(activity.getString(R.string.common_app_name)));
        ScanSettingsBinding binding = (ScanSettingsBinding) binding();
        assertEquals(View.VISIBLE, binding.actionButton.getVisibility());
        assertEquals(View.VISIBLE, binding.singleButton.getVisibility());
        assertEquals(View.VISIBLE, binding.emptyStateIcon.getVisibility());
        assertEquals(View.VISIBLE, binding.batchModeSwitch.getVisibility());
        assertEquals(View.VISIBLE, binding.pdfConversionSwitch.getVisibility());
        assertEquals(View.INVISIBLE, binding.batchButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.finishBatchButton.getVisibility());
        // The bitmap takes the decor view's laid-out size; AppTest's NATIVE graphics mode makes
        // the drawing produce real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void mapperBindsOnlyTheTaggedRoot() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = activity.getLayoutInflater().inflate(R.layout.fragment_scanning, null);
        assertTrue(mapper.getDataBinder(null, root, R.layout.fragment_scanning) instanceof ScanSettingsBinding);
        View wrong = new View(activity);
        wrong.setTag("layout/other_0");
        try {
            mapper.getDataBinder(null, wrong, R.layout.fragment_scanning);
            // This line is reached only when getDataBinder returns instead of throwing.
            throw new AssertionError("a wrong tag was accepted");
        } catch (IllegalArgumentException expected) {
            // The message ends with the tag that was refused.
            assertTrue(expected.getMessage().endsWith("layout/other_0"));
        }
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped along with
     * all its children, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
