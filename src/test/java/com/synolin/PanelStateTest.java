/*
 * Opens documents for editing through shared fixtures and checks two editing results. Pressing
 * Indent − on a paragraph already at the left margin must leave undo and save disabled. A text box
 * copied and pasted on a slide must be saved with its solid fill, its 3 pt outline (38100 EMU at
 * 12700 per point) and its 28 pt run size (sz counts hundredths of a point). The second test
 * builds a minimal pptx from raw XML and reads the saved slide part back as text to compare the
 * shape's properties.
 */
package com.synolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Indent − at the margin changes nothing; a pasted slide box keeps its format. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PanelStateTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void indentMinusAtTheMarginRecordsNoEdit() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        // A selection is made before the panel opens, so the indent command has a paragraph to act
        // on.
        DocumentFrameTest.wordView().select(20, 20);
        DocumentPanelsTest.expand(frame);
        ((View) DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_wp_option_id_para_indent), "Indent \u2212").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either button being enabled would mean an edit had been recorded, so both must stay off.
        assertFalse(frame.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled() || frame.findViewById(R.id.yozo_ui_toolbar_button_save).isEnabled());
    }

    @Test
    public void pastedSlideBoxKeepsItsFontFillAndOutline() throws Exception {
        String ns = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\" xmlns:a=\"a\"";
        // The slide is 12192000 by 6858000 EMU, 13.33 by 7.5 inches at 914400 EMU per inch; the
        // box sits about 1.04 inches from the left and 2.08 inches from the top.
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "box.pptx"), "ppt/presentation.xml", "<p:presentation " + ns
                + "><p:sldSz cx=\"12192000\" cy=\"6858000\"/></p:presentation>", "ppt/slides/slide1.xml", "<p:sld " + ns + "><p:cSld><p:spTree>"
                + "<p:sp><p:spPr><a:xfrm><a:off x=\"952500\" y=\"1905000\"/><a:ext cx=\"9525000\" cy=\"1428750\"/></a:xfrm><a:solidFill>"
                + "<a:srgbClr val=\"FFFF00\"/></a:solidFill><a:ln w=\"38100\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:ln></p:spPr>"
                + "<p:txBody><a:bodyPr/><a:p><a:r><a:rPr sz=\"2800\"/><a:t>Hire two people</a:t></a:r></a:p></p:txBody></p:sp></p:spTree></p:cSld></p:sld>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // The slide is given time to lay out before screen points are used on it.
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getPptSlideView();
        SlideEditTest.frameBox(page);
        SlideEditTest.longPress(page, 300, 260, "Copy");
        // The tap and the paste use the same point, (60, 650), away from the point where the copy
        // was pressed.
        DocumentFrameTest.tapSlide(page, 60, 650);
        SlideEditTest.longPress(page, 60, 650, "Paste");
        // Saving writes the slide part back into the same file, which is then read below.
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String xml = DocumentFrameTest.part(file, "ppt/slides/slide1.xml");
        // The match is on one exact string, so element order matters: the saved shape keeps the
        // fill, outline and run size, with an empty lstStyle added between bodyPr and the
        // paragraph.
        assertTrue(xml, xml.contains("<a:solidFill><a:srgbClr val=\"FFFF00\"/></a:solidFill><a:ln w=\"38100\"><a:solidFill><a:srgbClr val=\"FF0000\"/>"
                + "</a:solidFill></a:ln></p:spPr><p:txBody><a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr sz=\"2800\">"));
    }
}
