// Stand-in for the document engine: word view, kept to the members the app calls.
package emo.wp.control;

import android.app.ActivityThread;
import android.graphics.PointF;
import emo.api.text.doc.PresentationRef;
import emo.api.text.view.EditorPane;
import emo.doc.control.EditorView;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.view.TextEditorView;
import emo.wp.funcs.wpshape.WPShapeMediator;

public class WordView extends TextEditor implements EditorView, TextEditorView {
    public WordView(PresentationRef a0, int a1) { super(ActivityThread.currentApplication(), a0, a1); }
    public void clearFindResult() { }
    public void setIsFindSearch(boolean a0) { }
    public Object getInputAttributes() { return null; }
    public <T extends EditorPane> T getWordProcessor() { return null; }
    public int getZoom() { return 0; }
    public void setHightColor(int a0) { }
    public void setInputActive(boolean a0) { }
    public void setViewBackground(Object a0) { }
    public void setWordProcessor(EditorPane a0) { }
    public void initView() { }
    public WPShapeMediator getMediator() { return null; }
    public void setViewSize(int a0, int a1, int a2, int a3) { }
    public void setForceScroll(boolean a0) { }
    public ViewState getViewState() { return null; }
    public void fitScreenSize() { }
    public int getViewTypeForZoom() { return 0; }
    public Object getViewPageSpace() { return null; }
    public PointF getScalePointCenter() { return null; }
    public void setMutilPointZoom(boolean a0) { }
    public int getScrollXRange() { return 0; }
    public boolean isWidthFixed() { return false; }
    public void setScalePointCenter(PointF a0) { }
    public void setScaling(boolean a0) { }
    public void resetScoll() { }
    public void hideSoftInput() { }
    public void setEditing(boolean a0) { }
    public void switchView(int a0) { }
    public void setInputType(int a0) { }
    public void setUnderlineType(int a0) { }
    public TableManager getTableManager() { return null; }
    public void setEditable(boolean a0) { }
    public void setOnlyRead(boolean a0) { }
    public void setHFEditing(boolean a0) { }
    public void fireUndoableEditUpdate(String a0) { }
    public void smoothScrollBy(int a0, int a1) { }
    public Object getWriteFlag() { return null; }
    public Object getHightColor() { return null; }
    public Object getUnderlineType() { return null; }
    public int getViewType() { return 0; }
    public boolean isScrolling() { return false; }
    public void setFitToWidth(boolean a0) { }
    public int getWordHeight() { return 0; }
    public int getWordWidth() { return 0; }
    public void prepareNextRevision() { }
    public void highlight(long a0, long a1) { }
    @Override
    public emo.wp.model.WPDocument getDocument() { return null; }
    @Override
    public void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
