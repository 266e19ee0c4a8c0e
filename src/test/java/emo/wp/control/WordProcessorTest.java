package emo.wp.control;

import static org.junit.Assert.assertEquals;

import emo.doors.DocumentBinder;
import emo.doors.ModelSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The formatting panel sends font changes to the word processor as actions and reads the font at
 * the caret back to show it.
 */
@RunWith(RobolectricTestRunner.class)
public class WordProcessorTest {

    @Test
    public void fontSetThroughActionsIsReadBackForTheSelection() {
        WordProcessor wp = new WordProcessor(null, new ModelSheet(new DocumentBinder(), "doc"));
        WordView view = (WordView) wp.getView();
        view.getDocument().insertString(0, "Minutes\nPresent: all", null, false);
        view.select(0, 7);

        wp.actionEvent(54, "Serif");
        wp.actionEvent(47, Boolean.TRUE);
        wp.actionEvent(115, 18f);

        Object[] font = (Object[]) wp.getActionValue(46);
        assertEquals("Serif", font[1]);
        assertEquals(Boolean.TRUE, font[3]);
        assertEquals(18, font[0]);

        // the second paragraph keeps the document's defaults
        view.select(10, 10);
        Object[] body = (Object[]) wp.getActionValue(46);
        assertEquals(Boolean.FALSE, body[3]);
        assertEquals(12, body[0]);
    }
}
