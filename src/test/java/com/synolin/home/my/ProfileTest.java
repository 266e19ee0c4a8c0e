package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.service.YozoNetworkStateService;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J82 the name dialog changes the account's name on the server; J69 the home screen syncs the profile from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void aNewNameIsRefusedEmptyAndKeptByTheServer() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13100000001", "secret1");
        TextView shown = new TextView(home);
        ChangeNameActivity dialog = new ChangeNameActivity(home, shown);
        dialog.show();
        EditText name = dialog.findViewById(R.id.et_newname);
        name.setText(" ");
        dialog.findViewById(R.id.btn_true).performClick();
        assertEquals(home.getString(R.string.yozo_ui_warning_new_nick_name_should_not_be_null), ShadowToast.getTextOfLatestToast());

        name.setText("Ada Lovelace");
        dialog.findViewById(R.id.btn_true).performClick();
        Cloud.await(() -> "Ada Lovelace".equals(shown.getText().toString()));
        // what the server keeps comes back on the next sync
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(home);
        sp.removeSP("name");
        syncedProfile(sp);
        assertEquals("Ada Lovelace", sp.getSP("name"));
    }

    @Test
    public void theHomeScreenFillsTheProfileOnlyWithASession() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13100000002", "secret1");
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(home);
        syncedProfile(sp);
        assertEquals("13100000002", sp.getSP("phone"));

        // without the session cookie nothing is asked
        Cloud.logOut(home);
        sp.removeSP("phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(YozoNetworkStateService.class).create();
        Cloud.await(() -> true);
        assertEquals("", sp.getSP("phone"));
    }

    /** Starts the home screen and the network watch it starts, and waits for the profile it asks the server for. */
    private static void syncedProfile(SharedPreferencesUtil sp) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        sp.removeSP("phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(YozoNetworkStateService.class).create();
        Cloud.await(() -> !sp.getSP("phone").isEmpty());
    }
}
