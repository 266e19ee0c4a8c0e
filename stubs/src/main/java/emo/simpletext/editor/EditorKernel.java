// Stand-in for the document engine: editor kernel, kept to the members the app calls.
package emo.simpletext.editor;

import emo.api.text.doc.PresentationRef;
import emo.api.text.view.EditorPane;
import emo.doc.control.EditorView;
import emo.doc.layout.view.RootView;
import emo.wp.control.WordView;

public class EditorKernel {
    public static EditorKernel getInstance() { return null; }
    public static EditorPool getEditorPool() { return null; }
    public static ViewManager getZoomController() { return null; }
    public static EditorRegistry getRegistry() { return null; }
    public static void setCaretVisible(boolean a0) { }
    public static DocumentManager getDocumentManager() { return null; }
    public static EditorPane getEditorPane(TextEditor a0) { return null; }
    public static boolean isAuxiliaryOffset(long a0) { return false; }
    public static EditorKernel getSheetManager() { return null; }
    public static ViewManager getZoomManager() { return null; }
    public static DialogManager getDialogManager() { return null; }
    public static TextEditor getActiveEditor() { return null; }
    public static EditorKernel getRootManager() { return null; }
    public RootView getIRoot(Object a0, int a1) { return null; }
    public RootView getIRoot(PresentationRef a0, int a1) { return null; }
    public void disposeSheetTable() { }
    public int getCurrentViweZoom(EditorView a0) { return 0; }
    public int getCurrentViweZoom(WordView a0) { return 0; }
    public void setZoomData(WordView a0, String a1) { }
}
