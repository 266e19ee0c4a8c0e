// Stand-in for the document engine: a Word document's text laid out into plain pages, lines broken by the paint's measure.
package emo.wp.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import emo.core.text.view.EditorRoot;
import emo.core.text.view.WordRoot;
import emo.doc.layout.view.RootView;
import emo.doc.text.view.ViewNode;
import emo.interfaces.document.view.ViewRoot;
import java.util.ArrayList;
import java.util.List;

public class WordRootNode implements EditorRoot, WordRoot, RootView, ViewNode, ViewRoot {
    /** Page size (A4), margin and font size, in pixels at zoom 1. */
    public static final int PAGE_WIDTH = 768, PAGE_HEIGHT = 1086, MARGIN = 72, FONT_SIZE = 16;
    final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<WordPageView> pages = new ArrayList<>();
    /** The text offset each page starts at. */
    private final List<Integer> pageStarts = new ArrayList<>();

    /** Lays the text out: each paragraph broken into lines of the text width, lines filling pages. */
    public WordRootNode(String text) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(FONT_SIZE);
        paint.setTypeface(Typeface.SERIF);
        List<String> lines = new ArrayList<>();
        List<Integer> lineStarts = new ArrayList<>();
        int paraStart = 0;
        for (String para : text.split("\n")) {
            int at = 0;
            do {
                int end = Math.min(para.length(), at + Math.max(1,
                        paint.breakText(para, at, para.length(), true, PAGE_WIDTH - 2 * MARGIN, null)));
                int space = para.lastIndexOf(' ', end);
                if (end < para.length() && space > at) {
                    end = space + 1;
                }
                lines.add(para.substring(at, end));
                lineStarts.add(paraStart + at);
                at = end;
            } while (at < para.length());
            paraStart += para.length() + 1;
        }
        int perPage = Math.max(1, (int) ((PAGE_HEIGHT - 2 * MARGIN) / paint.getFontSpacing()));
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(new WordPageView(this, pages.size(), lines.subList(i, Math.min(lines.size(), i + perPage))));
            pageStarts.add(lineStarts.get(i));
        }
    }

    public boolean isLayoutEnd() { return true; }
    public boolean isLayoutValid() { return true; }
    public void addLayoutListener(WordRootNode.LayoutListener a0) { }
    public boolean isLayoutDone() { return true; }

    public PageNode getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /** The first page; each page leads on to the next. */
    public WordRoot getChildView() {
        return (WordPageView) getPage(0);
    }

    /** The text offset the page starts at. */
    public long getPageStart(int index) {
        return pageStarts.isEmpty() ? 0 : pageStarts.get(Math.max(0, Math.min(index, pageStarts.size() - 1)));
    }

    /** The index of the page holding the offset. */
    public int getPageOf(long offset) {
        int page = 0;
        while (page + 1 < pageStarts.size() && pageStarts.get(page + 1) <= offset) {
            page++;
        }
        return page;
    }

    @Override
    public int getChildCount() {
        return pages.size();
    }

    /** The lines of all pages. */
    public int getLineCount() {
        int lines = 0;
        for (WordPageView page : pages) {
            lines += page.getLineCount();
        }
        return lines;
    }

    public void relayout() { }
    public int getY() { return 0; }

    public static interface LayoutListener {
        void onLayoutChange();
    }
}
