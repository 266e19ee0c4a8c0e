// Stand-in for the document engine: the presentation ref interface, kept to the members the app calls.
package emo.api.text.doc;

import emo.doors.DocumentSheet;
import emo.pg.ptext.POutlineAccess;
import emo.pg.ptext.POutlineSecede;
import emo.pg.ptext.PTextTracker;
import emo.pg.undo.PGUndoManager;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.TextAttributes;
import emo.wp.funcs.track.TrackHandler;

/**
 * Every default here does nothing or gives a fixed null, 0 or false, whatever is passed in or was
 * set before.
 */
public interface PresentationRef extends emo.interfaces.document.model.DocumentModel {
    default void setContentType(int a0) { }
    default STAttrStyleManager getAttributeStyleManager() { return null; }
    default long getLength(long a0) { return 0; }
    default void setLeafAttributes(long a0, long a1, TextAttributes a2) { }
    default void setParagraphAttributes(long a0, long a1, TextAttributes a2) { }
    default void dispose() { }
    default void setTrackRevisions(boolean a0) { }
    default void setRevisionViewMode(int a0) { }
    default String getTextString(long a0, long a1) { return null; }
    default String getTextString(long a0, int a1) { return null; }
    default void setDocAttributes(TextAttributes a0, boolean a1) { }
    default DocumentSheet getSysSheet() { return null; }
    default Object getAuxSheet() { return null; }
    default void insertString(long a0, String a1, Object a2, boolean a3) { }
    default Object getHandler(int a0) { return null; }
    default boolean isTrackRevisions() { return false; }
    default Object getSection(long a0) { return null; }
    default void moveShapeLeaf(Object a0, long a1) { }
    default long getPosition(Object a0) { return 0; }
    default void addDocTracker(POutlineAccess a0, byte a1) { }
    default void addDocTracker(POutlineSecede a0, byte a1) { }
    default void addDocTracker(PTextTracker a0, byte a1) { }
    default void addDocumentListener(emo.doc.text.model.DocumentListener a0) { }
    default void loginSynch(PresentationRef a0) { }
    default void removeUndoListener(PGUndoManager a0) { }
    default Object getHyperLink() { return null; }
    default emo.doc.text.model.LeafElement getLeaf(long a0) { return null; }
    default Object getSectionMargin() { return null; }
    default void replaceText(long a0, int a1, String a2) { }
}
