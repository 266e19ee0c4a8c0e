/*
 * Starts MainActivity with both storage permissions granted and checks, by visibility, that the
 * bottom "last" tab replaces the all-file-types hub with the recent-file list. It then clicks the
 * first child of the filter menu and expects the menu to be expanded. The shown helper counts a
 * view that is absent from the tree the same as one that is hidden.
 */
package com.synolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.synolin.home.views.filtermenu.FilterMenuLayout;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom tabs swap the home content, and the floating button opens the new-document menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Test
    public void tabsSwitchContentAndPlusOpensMenu() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // Both storage permissions are granted before setup, so the activity starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the international build opens on the all-documents hub
        assertTrue(shown(main.findViewById(R.id.ll_filetype_all)));
        // Before the tab is switched the recent list has not been added to the view tree at all,
        // so findViewById returns null.
        assertNull(main.findViewById(R.id.list_lastfile));

        main.findViewById(R.id.ll_bottommenu_last).performClick();
        assertTrue(shown(main.findViewById(R.id.list_lastfile)));
        assertFalse(shown(main.findViewById(R.id.ll_filetype_all)));

        FilterMenuLayout menu = main.findViewById(R.id.filter_menu);
        assertNotNull(menu);
        // The first child of the filter menu is clicked as the floating button.
        menu.getChildAt(0).performClick();
        assertTrue(menu.isExpanded());
    }

    private static boolean shown(View v) {
        // isShown also needs every ancestor to be visible, so a view under a hidden container
        // counts as not shown.
        return v != null && v.isShown();
    }
}
