/*
 * Runs a bare Activity under Robolectric and marks a new MainApp with setIsOA(true). It then
 * checks that SystemConfig.CheckVersion returns true and leaves a showing AlertDialog behind.
 */
package emo.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemConfigTrialTest {

    // The trial ended on SystemConfig.END_DATE, so CheckVersion shows the dialog that only
    // closes the app.
    @Test
    public void expiredTrialStopsTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MainApp(activity).setIsOA(true);

        assertTrue(SystemConfig.CheckVersion(activity));

        // This is the latest platform AlertDialog Robolectric recorded, and the androidx
        // AlertDialog stub counts too, since it extends the platform class.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
