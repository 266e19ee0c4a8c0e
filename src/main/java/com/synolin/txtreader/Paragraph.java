/*
 * Represents one paragraph of the file's text with its start and end position in the file and an
 * estimated line count. breakText splits the text into lines no wider than a given width, storing
 * each line as an inclusive [first, last] character range in mLines. getLineCount uses the real
 * line count once lines exist and falls back to the estimate otherwise.
 */
package com.synolin.txtreader;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 文件段落对象
 */

public class Paragraph {

    // 记录本段内容在整个文件中的位置
    public long startOffset;
    public long endOffset;
    //预估行数
    public int reckonLineCount;

    private int paraIndex; //段落索引

    public String text;

    // 文字渲染相关的数据
    public List<int[]> mLines;

    public Paragraph(String text, long startOffset, long endOffset) {
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public Paragraph(String text, long startOffset, long endOffset, int paraIndex) {
        this(text, startOffset, endOffset);
        this.paraIndex = paraIndex;
    }

    /**
     * Paint.breakText returns how many characters from start fit in width, e.g. a 10-character
     * text split 4, 4, 2 gives [0,3], [4,7], [8,9]. Returns whether the estimate matched the real
     * count.
     */
    public boolean breakText(Paint paint, float width) {
        if (mLines == null) {
            mLines = new ArrayList<int[]>();
        } else {
            mLines.clear();
        }
        int start = 0;
        int end = text.length();
        int measureLen;

        while (start < end) {
            measureLen = paint.breakText(text, start, end, true, width, null);
            mLines.add(new int[]{start, start + measureLen - 1});
            start += measureLen;
        }

        return reckonLineCount == mLines.size();
    }

    /**
     * Same split as breakText, but returns the number of lines instead of comparing it with the
     * estimate.
     */
    int breakText4SmallFile(Paint paint, float width) {
        if (mLines == null) {
            mLines = new ArrayList<int[]>();
        } else {
            mLines.clear();
        }
        int start = 0;
        int end = text.length();
        int measureLen;

        while (start < end) {
            measureLen = paint.breakText(text, start, end, true, width, null);
            mLines.add(new int[]{start, start + measureLen - 1});
            start += measureLen;
        }
        return mLines.size();
    }

    public boolean breakTextOk() {
        return mLines != null && mLines.size() > 0;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public int getLineCount() {
        // An empty text produces no lines, so the estimate is used for it even after breaking.
        return (mLines == null || mLines.size() == 0) ? reckonLineCount : mLines.size();
    }

    /**
     * Needs a prior breakText call; while mLines is still null the loop throws
     * NullPointerException.
     */
    public Vector<String> getLines() {
        Vector<String> lines = new Vector<>();
        for (int i = 0; i < mLines.size(); i++) {
            int[] section = mLines.get(i);
            //切割
            lines.add(text.substring(section[0], section[1] + 1));
        }
        return lines;
    }

    public int getParaIndex() {
        return paraIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    /**
     * After this, getLineCount returns 0 until the text is broken again or a new estimate is set.
     */
    public void resetLayout() {
        reckonLineCount = 0;
        if (mLines != null)
            mLines.clear();
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }
}
