// Stand-in for the document engine: text editor, kept to the members the app calls.
package emo.simpletext.editor;

import android.content.Context;
import android.widget.FrameLayout;
import emo.api.text.doc.PresentationRef;
import emo.doc.control.EditorView;
import emo.doc.text.edit.ITextObject;
import emo.doors.undo.DocUndoManager;
import emo.draw.control.ViewMediator;
import emo.pg.ptext.PGViewState;
import emo.pg.ptext.POutlineAccess;
import emo.pg.undo.PGUndoManager;
import emo.simpletext.core.TextComponent;
import emo.simpletext.view.TextPane;
import emo.table.control.FTState;
import emo.wp.control.MouseManager;
import emo.wp.control.WordHighlighter;

public class TextEditor extends FrameLayout implements EditorView, TextComponent, TextPane {
    public TextEditor(Context a0, PresentationRef a1, int a2) { super(a0); }
    public void addCaretListener(POutlineAccess a0) { }
    public void setViewState(PGViewState a0) { }
    public void installUndoManager(PGUndoManager a0) { }
    public int getZoom() { return 0; }
    public void repaint() { }
    public void uninstallUndoManager(PGUndoManager a0) { }
    public void dispose() { }
    public long[] getSelectionArray2() { return null; }
    public ViewMediator getMediator() { return null; }
    public DocUndoManager getUndoManager() { return null; }
    public void insertPicOrVideo(Object a0, Object a1, String a2, int a3) { }
    public FTState getFTState() { return null; }
    public int getComponentType() { return 0; }
    public String getText() { return null; }
    public String getText(long a0, long a1) { return null; }
    public String getSelectedText() { return null; }
    public Object getSelectionArray() { return null; }
    public boolean isMultiSelectMode() { return false; }
    public long getSelectionStart() { return 0; }
    public long getSelectionEnd() { return 0; }
    public WordHighlighter getHighlighter() { return null; }
    public ITextObject getTextObject() { return null; }
    public boolean isInkMark() { return false; }
    public boolean isWriteFlag() { return false; }
    public MouseManager getMouseManager() { return null; }
    public void setWriteFlag(int a0) { }
    public void select(long a0, long a1) { }
    public void stopViewEvent() { }
    public WordInfo getWordInfo() { return null; }
    public void startViewEvent() { }
    public void setAdjustVisible(boolean a0) { }
    public boolean isSelect() { return false; }
}
