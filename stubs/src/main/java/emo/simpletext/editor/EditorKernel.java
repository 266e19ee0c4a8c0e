// Stand-in for the document engine: the shared services of the text editors: documents, zoom,
// the active editor.
package emo.simpletext.editor;

import emo.api.text.doc.PresentationRef;
import emo.api.text.view.EditorPane;
import emo.doc.control.EditorView;
import emo.doc.layout.view.RootView;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;
import emo.wp.view.WordRootNode;

public class EditorKernel {
    private static final EditorKernel INSTANCE = new EditorKernel();
    private static final EditorPool POOL = new EditorPool();
    private static final EditorRegistry REGISTRY = new EditorRegistry();
    private static final DocumentManager DOCUMENTS = new DocumentManager();
    private static final DialogManager DIALOGS = new DialogManager();

    public static EditorKernel getInstance() {
        return INSTANCE;
    }

    public static EditorKernel getSheetManager() {
        return INSTANCE;
    }

    public static EditorKernel getRootManager() {
        return INSTANCE;
    }

    public static EditorPool getEditorPool() {
        return POOL;
    }

    public static ViewManager getZoomController() {
        return ViewManager.getInstance();
    }

    public static ViewManager getZoomManager() {
        return ViewManager.getInstance();
    }

    public static EditorRegistry getRegistry() {
        return REGISTRY;
    }

    public static DocumentManager getDocumentManager() {
        return DOCUMENTS;
    }

    public static DialogManager getDialogManager() {
        return DIALOGS;
    }

    public static void setCaretVisible(boolean a0) { }

    /** The word processor showing the editor. */
    public static EditorPane getEditorPane(TextEditor editor) {
        return editor instanceof WordView ? ((WordView) editor).getWordProcessor() : null;
    }

    public static boolean isAuxiliaryOffset(long a0) {
        return false;
    }

    public static TextEditor getActiveEditor() {
        return REGISTRY.getActive();
    }

    /** Kind 10 is a Word document's page layout, made from its text as it stands. */
    public RootView getIRoot(Object document, int kind) {
        return kind == 10 && document instanceof WPDocument ? new WordRootNode(((WPDocument) document).getText()) : null;
    }

    public RootView getIRoot(PresentationRef document, int kind) {
        return getIRoot((Object) document, kind);
    }

    public void disposeSheetTable() { }

    public int getCurrentViweZoom(EditorView view) {
        return Math.round(view.getZoom() * 100);
    }

    public int getCurrentViweZoom(WordView view) {
        return Math.round(view.getZoom() * 100);
    }

    public void setZoomData(WordView view, String percent) {
        ViewManager.getInstance().setZoomData(view, percent, true);
    }
}
