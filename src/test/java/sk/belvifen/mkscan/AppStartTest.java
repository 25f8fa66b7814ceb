package sk.belvifen.mkscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import locator.ServiceLocator;
import sk.belvifen.mkscan.architecture.framework.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnTheScanScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(ServiceLocator.provider);
        assertEquals(activity.getString(R.string.common_app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_scanning_code).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_scanning_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_scanning_batch).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_scanning_upload).getVisibility());
    }
}
