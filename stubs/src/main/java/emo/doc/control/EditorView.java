// Stand-in for the document engine: the editor view interface, kept to the members the app calls.
package emo.doc.control;

import android.view.View;

import emo.api.text.view.Caret;

public interface EditorView {
    default boolean isEditing() { return false; }
    default void beginEdit() { }
    default void beginEdit(boolean a0) { }
    default Caret getCaret() { return null; }
    default void scrollTo(int a0, int a1) { }
    default int getScrollX() { return 0; }
    default float getZoom() { return 1; }
    default boolean isFitScreenView() { return false; }
    default int getScrollY() { return 0; }
    default void showSoftInput() { }
    default View getEditor() { return null; }
    default boolean isPictureClip() { return false; }
    default boolean isInkMark() { return false; }
    default int getAppType() { return 0; }
}
