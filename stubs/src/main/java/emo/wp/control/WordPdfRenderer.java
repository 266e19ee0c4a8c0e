// Stand-in for the document engine: word pdf renderer, kept to the members the app calls.
package emo.wp.control;

import android.graphics.Bitmap;
import emo.simpletext.editor.TextEditor;

public class WordPdfRenderer {
    public WordPdfRenderer(TextEditor a0) {}
    public WordPdfRenderer(WordView a0) {}
    public void drawPage(Bitmap a0, int a1) { }
    public void renderPage(Bitmap a0, int a1) { }
}
