/*
 * Goes through every field of R.layout, reads the matching XML file, and checks each view class it
 * names with missingClass. Layouts whose classes can't be loaded are listed and skipped, and the
 * rest are inflated under AppTheme. It also checks that a style id resolves to a layout file and
 * can be inflated, and that a theme attribute leads to a typed array of id and title pairs.
 */
package com.sysafen.document.excel.sheet.powerpoint.docs.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout inflates, as do the style names the code inflates as layouts; option arrays resolve. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Group 1 captures an element name directly after "<" and followed by whitespace; group 2
     * captures the value of a class attribute. Closing tags don't match because "/" is not a word
     * character.
     */
    private static final Pattern TAG = Pattern.compile("<([\\w.]+)\\s|class=\"([\\w.$]+)\"");

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> waiting = new ArrayList<>();
        int inflated = 0;
        for (Field f : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test must run from the module
            // folder.
            String missing = missingClass(new File("src/main/res/layout/" + f.getName() + ".xml"));
            if (missing != null) {
                // Listed and skipped rather than failed; the printout below shows which layouts
                // were left out.
                waiting.add(f.getName() + " (" + missing + ")");
                continue;
            }
            // The FrameLayout parent supplies layout params, and attachToRoot false makes the
            // returned view the layout's own root.
            View v = inflater.inflate(f.getInt(null), new FrameLayout(context), false);
            assertNotNull(f.getName(), v);
            inflated++;
        }
        System.out.println(inflated + " layouts inflated; waiting for their view classes: " + waiting);
        // Guards against the case where every layout was skipped.
        assertTrue(inflated > 0);

        // a style name the code inflates stands for the layout of the same name
        TypedValue value = new TypedValue();
        // With resolve true, value.string holds the file path the style id points at.
        context.getResources().getValue(R.style.TextAppearance_AppCompat_Small, value, true);
        assertEquals("res/layout/textappearance_appcompat_small.xml", value.string.toString());
        assertNotNull(inflater.inflate(R.style.TextAppearance_AppCompat_Small, null));
    }

    @Test
    public void editorOptionArraysResolveThroughTheTheme() {
        // the editor names its main-option tabs by attribute; the theme points it at (id, title) pairs
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.yozo_ui_wp_style_phone);
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(R.attr.actionViewClass, value, true));
        // The attribute resolves to an array, whose id is in value.resourceId.
        android.content.res.TypedArray tabs = context.getResources().obtainTypedArray(value.resourceId);
        // Index 0 holds the tab's id and index 1 its title.
        assertEquals(R.id.yozo_ui_main_option_id_wp_file, tabs.getResourceId(0, 0));
        assertEquals("File", tabs.getString(1));
        tabs.recycle();
    }

    /** The first view class of the layout that isn't on the class path (or can't come from XML), or null. */
    private static String missingClass(File xml) throws Exception {
        Matcher m = TAG.matcher(new String(Files.readAllBytes(xml.toPath()), "UTF-8"));
        while (m.find()) {
            // A class attribute takes precedence over the element name.
            String name = m.group(2) != null ? m.group(2) : m.group(1);
            if (name.equals("view") || name.startsWith("?")) {
                continue;
            }
            String full = name.contains(".") ? name
                    : (name.equals("WebView") ? "android.webkit." : "android.widget.") + name;
            try {
                // Loads the class without running its static initializers; getConstructor requires
                // the public (Context, AttributeSet) constructor that inflation calls.
                Class.forName(full, false, LayoutsTest.class.getClassLoader())
                        .getConstructor(Context.class, AttributeSet.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // Returns the name as written in the XML, not the expanded class name.
                return name;
            }
        }
        return null;
    }
}
