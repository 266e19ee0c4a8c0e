// Stand-in for the document engine: paints a Word document's laid-out pages into bitmaps.
package emo.wp.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.wp.view.WordPageView;
import emo.wp.view.WordRootNode;

public class WordPdfRenderer {
    private final TextEditor editor;

    public WordPdfRenderer(TextEditor editor) {
        this.editor = editor;
    }

    public WordPdfRenderer(WordView view) {
        this((TextEditor) view);
    }

    /** Paints page index of the document scaled to the whole bitmap; no such page leaves it white. */
    public void drawPage(Bitmap bitmap, int index) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        WordRootNode root = (WordRootNode) EditorKernel.getInstance().getIRoot(editor.getDocument(), 10);
        WordPageView page = root == null ? null : (WordPageView) root.getPage(index);
        if (page != null) {
            canvas.scale(bitmap.getWidth() / (float) page.getWidth(), bitmap.getHeight() / (float) page.getHeight());
            page.paint(canvas);
        }
    }

    public void renderPage(Bitmap bitmap, int index) {
        drawPage(bitmap, index);
    }
}
