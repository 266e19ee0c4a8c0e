// Stand-in for the document engine: one laid-out page of a Word document, painting its lines on white.
package emo.wp.view;

import android.graphics.Canvas;
import android.graphics.Color;
import emo.doc.text.view.ViewNode;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.view.LayoutView;
import java.util.List;

public class WordPageView extends PageNode implements ViewNode, LayoutView, emo.core.text.view.WordRoot {
    private final WordRootNode root;
    private final int index;
    private final List<String> lines;

    WordPageView(WordRootNode root, int index, List<String> lines) {
        this.root = root;
        this.index = index;
        this.lines = lines;
    }

    public int getPageIndex() { return index; }
    public int getLineCount() { return lines.size(); }
    public int getWidth() { return WordRootNode.PAGE_WIDTH; }
    public int getHeight() { return WordRootNode.PAGE_HEIGHT; }
    /** Where the view draws the page: the top of its first line there, at zoom 1. */
    public int getY() {
        TextEditor view = EditorKernel.getActiveEditor();
        return (int) (view.getOffsetY(root.getPageStart(index)) / view.getZoom());
    }
    public WordPageView getNextView() { return (WordPageView) root.getPage(index + 1); }
    public List<WordRange> getRanges() { return null; }
    public ViewNode getParent() { return root; }

    /** Paints the page at page size: white, its lines from the top margin down. */
    public void paint(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float y = WordRootNode.MARGIN;
        for (String line : lines) {
            y += root.paint.getFontSpacing();
            canvas.drawText(line, WordRootNode.MARGIN, y - root.paint.descent(), root.paint);
        }
    }
}
