// Stand-in for the document engine: the caret interface, kept to the members the app calls.
package emo.api.text.view;

public interface Caret {
    default int getY() { return 0; }
    default int getHeight() { return 0; }
    default void setVisible(boolean a0) { }
    default long getPosition() { return 0; }
    default void setBlinking(boolean a0) { }
    default void moveTo(long a0) { }
    default Object getBias() { return null; }
    default long getDot() { return 0; }
    default long getMark() { return 0; }
    default long[] getMultiSelection() { return null; }
    default Object getOffset() { return null; }
    default boolean isActive() { return false; }
    default boolean isAtLineEnd() { return false; }
    default void setHandleVisible(boolean a0) { }
    default void setPosition(long a0) { }
}
