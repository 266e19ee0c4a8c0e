// Stand-in for the document engine: the editor pane interface, kept to the members the app calls.
package emo.api.text.view;

import android.view.View;
import com.android.compat.awt.SlideSize;
import emo.simpletext.edit.EditKit;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.editor.WordSheet;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

/**
 * The defaults build on getEditorView: getControl gives it only when it is a WordView, else null,
 * and getWordSheet wraps it anew on each call.
 */
public interface EditorPane {
    default WordView getControl() { return getEditorView() instanceof WordView view ? view : null; }
    default WordView getEditor() { return getControl(); }
    default void clearCache() { }
    default boolean isCaretVisible() { return false; }
    default TextEditor getTertiaryView() { return null; }
    default TextEditor getSecondaryView() { return null; }
    default EditKit getEditKit() { return null; }
    default TextEditor getTextEditor() { return getEditorView(); }
    default WPDocument getDocument() { return getControl() == null ? null : getControl().getDocument(); }
    default WordSheet getWordSheet() { return new WordSheet(getEditorView()); }
    SlideSize getLinkInfo(TextEditor a0);
    TextEditor getEditorView();
    void setTrackingEnabled(boolean a0);
    void actionEvent(int a0, Object a1);
    TextEditor getPrimaryView();
    void dispose();
    void onResume();
    void onDeactivate();
    Object getActionValue(int a0);
    Object getApplicationInfo(int a0, Object a1);
    View getView();
    boolean isZoomable();
    int getViewState();
    void resizeView(int a0, int a1);
    boolean unselect();
    /** Takes a WordProcessor.ZoomListener; the word processor answers with its own. */
    default void setZoomListener(Object listener) { }
}
