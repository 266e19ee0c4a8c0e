/*
 * Tracks a text selection over paged text laid out by the model, converting touch coordinates into
 * paragraph character offsets and turning a pair of offsets into one highlight rectangle per
 * selected line. A touch first seeds a one-character selection through setOffset. After that,
 * hitSelection picks which handle a drag moves, and setSelection(float, float) moves the start or
 * end, rebuilding selectionAreas from the two OffsetInfo values. That rectangle list is the shared
 * state: makeAnchorBounds derives the handle boxes from its first and last entries, and
 * paintSelection draws from it. While auto-scroll is enabled, setCurrentPos drives a chain of
 * short animators that ask the Callback to scroll when the touch nears a view edge; select-all
 * computes paragraph ranges on a background task and hands them to the scroll view.
 */
package com.synolin.txtreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.LinearInterpolator;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TxtSelectionHelper {
    /**
     * Which handle a drag is moving; set by hitSelection and read by setSelection(float, float) to
     * route the drag.
     */
    private static final int ANCHOR_NONE = 0;
    private static final int ANCHOR_START = 1;
    private static final int ANCHOR_END = 2;
    /**
     * Length in milliseconds of one auto-scroll step; each step moves at most scrollDistance
     * pixels per axis.
     */
    private static final int duration = 333;
    private static final TimeInterpolator interpolator = new LinearInterpolator();
    /**
     * Scale applied to coordinates for hit testing and drawing; it is fixed at 1, so the
     * multiplications by it leave values unchanged.
     */
    private final float zoom = 1f;
    private Callback callback;
    private TxtModel txtModel;
    private TxtScrollView txtScrollView;
    /**
     * Selection ends; offset is a character index inside the paragraph of the stored Line. Both
     * are null when nothing is selected.
     */
    private OffsetInfo startOffset;
    private OffsetInfo endOffset;
    /**
     * Highlight rectangles in content coordinates, one per selected row in top-to-bottom order;
     * the first one places the start handle and the last one the end handle.
     */
    private ArrayList<RectF> selectionAreas = new ArrayList<RectF>();
    /**
     * Distance in pixels (1 cm) from a view edge within which the touch triggers auto-scroll;
     * scrollDistance (also 1 cm) is the largest step per animation.
     */
    private int startScrollBoundary;
    private int scrollDistance;
    private boolean canAutoScroll;
    /**
     * Non-null while a scroll step runs; startScrollAnimator checks it so only one step runs at a
     * time.
     */
    private Animator scrollAnim;
    /**
     * Latest touch position from setCurrentPos, compared with the view bounds to choose the scroll
     * direction.
     */
    private float currentX;
    private float currentY;

    private Drawable anchorDrawable;
    /**
     * Radius (0.5 cm) of the touch circle around each handle's hit point; hitSelection also uses
     * it as the handle's downward offset.
     */
    private float anchorRadiusSize;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    /**
     * startPosition is the touch point when a handle was hit, and anchorPosition is that handle's
     * point at the same moment; their difference maps later touches onto the row under the handle.
     */
    private PointF startPosition = new PointF();
    private PointF anchorPosition = new PointF();
    private int currentAnchor = ANCHOR_NONE;
    /**
     * Zero-width boxes at the left edge of the first rectangle and the right edge of the last,
     * rebuilt by makeAnchorBounds.
     */
    private RectF startAnchor = new RectF();
    private RectF endAnchor = new RectF();

    /**
     * Cached select-all ranges; null until the background task fills them, after which selectAll
     * reuses them.
     */
    private List<SelectInfo> selectAllData = null;

    /**
     * Scratch objects that the Callback fills on each auto-scroll step, reused to avoid
     * allocation.
     */
    private RectF viewBounds = new RectF();
    private Rect scrollLimit = new Rect();

    /**
     * Loads the handle drawable and converts centimeter and dp sizes to pixels through dimension
     * resources; the callback must be non-null before any auto-scroll step runs.
     */
    public TxtSelectionHelper(Context context, TxtModel txtModel, Callback callback, TxtScrollView txtScrollView) {
        this.txtModel = txtModel;
        this.callback = callback;
        this.txtScrollView = txtScrollView;
        anchorDrawable = context.getResources().getDrawable(R.drawable.selection_anchor);
        anchorRadiusSize = getCmPixel(context, 0.5f);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x55C8E8F3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFF0AB0DA);
        strokePaint.setStrokeWidth(getDpPixel(context, 1));
        startScrollBoundary = Math.round(getCmPixel(context, 1));
        scrollDistance = Math.round(getCmPixel(context, 1));
    }

    /**
     * Builds one scroll step that runs from 0 to 1 linearly and sends only the change since the
     * previous frame, so the callback gets whole-pixel deltas that add up to the requested
     * distance. For example, with horDistance 40 and frames at ratios 0.25, 0.5 and 1, it sends
     * 10, 10 and 20; truncation on earlier frames is absorbed because the final frame yields the
     * full distance.
     */
    private ValueAnimator createScrollAnimator(final int horDistance, final int verDistance) {
        ValueAnimator vh = ValueAnimator.ofFloat(0, 1);
        vh.setInterpolator(interpolator);
        vh.setDuration(duration);
        vh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Per-animator totals already sent, kept so each update reports only the new part.
            int prevHorValue = 0;
            int prevVerValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                int hor = (int) (ratio * horDistance);
                int ver = (int) (ratio * verDistance);
                callback.autoScroll(hor - prevHorValue, ver - prevVerValue);
                prevHorValue = hor;
                prevVerValue = ver;
            }
        });
        return vh;
    }

    /**
     * Divides the 10 cm dimension resource by ten to get one centimeter, then multiplies; zero or
     * negative input gives 0. If size_10_cm resolved to 630 px, 0.5 cm would give 31.5 px.
     */
    private float getCmPixel(Context context, float cm) {
        return cm > 0 ? context.getResources().getDimension(R.dimen.size_10_cm) / 10 * cm : 0;
    }

    /**
     * Same scaling as getCmPixel, using the 10 dp resource.
     */
    private float getDpPixel(Context context, float dp) {
        return dp > 0 ? context.getResources().getDimension(R.dimen.size_10_dp) / 10 * dp : 0;
    }

    /**
     * Returns a zero-width box at the left margin spanning row lineIdx of the page, one line
     * height tall from the page top. It does not add marginTop, so it sits marginTop higher than
     * the matching getLineBound box; a missing page would throw here.
     */
    private RectF getLineAnchor(int pageIdx, int lineIdx) {
        PageView pageview = txtModel.getPage(pageIdx);
        RectF pageBounds = pageview.getBounds();
        float height = txtModel.getActualLineHeight();
        float left = txtModel.marginLeft;
        float top = pageBounds.top + (float) lineIdx * height;
        return new RectF(left, top, left, top + height);
    }

    /**
     * Computes the box covered by one row's text: left margin, a top at the page top plus
     * marginTop plus lineIdx line heights, and a right edge from measuring the row's characters.
     * Returns null when the page has no line data or lineIdx is past the last row.
     */
    private RectF getLineBound(int pageIdx, int lineIdx) {
        PageView pageview = txtModel.getPage(pageIdx);
        RectF pageBounds = pageview.getBounds();
        float height = txtModel.getActualLineHeight();
        Paint mPaint = txtModel.getPaint();
        Line[] lines = getLinesInfo(pageIdx);
        if (lines != null && lines.length > lineIdx) {
            Line line = lines[lineIdx];
            RectF lineAnchor;
            float left;
            float top;
            float right;
            float bottom;
            Paragraph para = txtModel.getParagraph(line.getParagraphIndex());
            int startOffset = (int) line.getStartOffset();
            int endOffset = (int) line.getEndOffset();
            lineAnchor = getLineAnchor(pageIdx, lineIdx);
            left = lineAnchor.left;
            top = pageBounds.top + txtModel.marginTop + (float) lineIdx * height;
            bottom = top + height;
            // A row whose start and end offsets match holds at most one character: if exactly one
            // character remains to the paragraph end it is measured, otherwise the box has zero
            // width.
            if (startOffset == endOffset) {
                String n = para.text.substring(startOffset, para.text.length());
                if (n.length() == 1) {
                    right = left + mPaint.measureText(n);
                } else {
                    right = left;
                }
            } else {
                // The row's end offset is treated as inclusive, so the substring end is moved one
                // past it, except when endOffset is already the paragraph's last index, where it
                // is used as is.
                int nextOffset = endOffset < para.text.length() - 1 ? endOffset + 1 : endOffset;
                String now = para.text.substring(startOffset, nextOffset);
                right = left + mPaint.measureText(now);
            }
            return new RectF(left, top, right, bottom);
        }
        return null;
    }

    /**
     * Flattens the paragraphs shown on a page into Line objects numbered from 0 in page order,
     * starting at the first paragraph's start row and stopping at the last paragraph's end row as
     * given by the PageView. Each entry of a paragraph's mLines is read as a start and end offset
     * pair. Returns null when the page or either end paragraph is missing or its line breaking is
     * not complete; paragraphs in between are not checked.
     */
    private Line[] getLinesInfo(int page) {
        PageView pageView = txtModel.getPage(page);
        if (pageView == null) return null;
        int start = pageView.getStartParaIndex();
        int end = pageView.getEndParaIndex();
        int startLineIdx = pageView.getStartLineIndex_startPara();
        int endLineIdx = pageView.getEndLineIndex_endPara();
        Paragraph startPara = txtModel.getParagraph(start);
        Paragraph endPara = txtModel.getParagraph(end);
        if (startPara != null && endPara != null && startPara.breakTextOk() && endPara.breakTextOk()) {
            Vector<Line> lines = new Vector<Line>();
            // One paragraph on the page: only its rows from startLineIdx through endLineIdx are
            // taken.
            if (start == end) {
                for (int i = startLineIdx, j = 0; i <= endLineIdx; i++, j++) {
                    int[] l = startPara.mLines.get(i);
                    lines.add(new Line(start, l[0], l[1], page, j));
                }
            } else {
                // k keeps counting across paragraphs, so each Line's index is its row on the page,
                // the same numbering getPointPageLineIndex produces.
                for (int i = start, k = 0; i <= end; i++) {
                    if (i == start) {
                        for (int j = startLineIdx; j <= startPara.mLines.size() - 1; j++, k++) {
                            int[] l = startPara.mLines.get(j);
                            lines.add(new Line(start, l[0], l[1], page, k));
                        }
                    } else if (i == end) {
                        for (int j = 0; j <= endLineIdx; j++, k++) {
                            int[] l = endPara.mLines.get(j);
                            lines.add(new Line(end, l[0], l[1], page, k));
                        }
                    } else {
                        Paragraph p = txtModel.getParagraph(i);
                        for (int j = 0; j <= p.mLines.size() - 1; j++, k++) {
                            int[] l = p.mLines.get(j);
                            lines.add(new Line(i, l[0], l[1], page, k));
                        }
                    }
                }
            }
            return lines.toArray(new Line[lines.size()]);
        }
        return null;
    }

    /**
     * Returns the pixel width of the row's characters from its start up to, but not including,
     * offset. For a row starting at 10 and offset 13 it measures three characters; an offset past
     * the rebuilt row text makes measureText throw.
     */
    private float getOffsetPaddingLeft(Line line, int offset) {
        int num = (int) (offset - line.getStartOffset());
        int s = (int) line.getStartOffset();
        int e = (int) line.getEndOffset();
        e = e > s ? e + 1 : e;
        Paragraph paragraph = txtModel.getParagraph(line.getParagraphIndex());
        String text = paragraph.text;
        String now = text.substring(s, e);
        Paint mPaint = txtModel.getPaint();
        return mPaint.measureText(now, 0, num);
    }

    /**
     * Finds the Line under a content point: the page by hit test, then the row from the vertical
     * position. Returns null when the page has no line data or the row is past the last one.
     */
    private Line getPointLine(float x, float y) {
        int pageIdx = getPointPageIndex(x, y);
        int lineIdx = getPointPageLineIndex(x, y, pageIdx);
        Line[] lines = getLinesInfo(pageIdx);
        if (lines != null && lines.length > lineIdx) {
            return lines[lineIdx];
        }
        return null;
    }

    /**
     * Maps a content point to a paragraph character offset. A point left of the row box gives the
     * row start, a point at or past its right edge gives the row end, and a point inside is
     * resolved by measuring growing prefixes until one reaches x. With 8 px characters and x 20 px
     * past the left edge, prefixes of 8 and 16 fall short and 24 covers it, so start plus 2 is
     * returned. Returns -1 when the row or its box can't be found.
     */
    private int getPointOffset(float x, float y) {
        int pageIdx = getPointPageIndex(x, y);
        int lineIdx = getPointPageLineIndex(x, y, pageIdx);
        Line[] lines = getLinesInfo(pageIdx);
        if (lines != null && lines.length > lineIdx) {
            Line line = lines[lineIdx];
            Paragraph para = txtModel.getParagraph(line.getParagraphIndex());
            int startOffset = (int) line.getStartOffset();
            int endOffset = (int) line.getEndOffset();
            endOffset = endOffset > startOffset ? endOffset + 1 : endOffset;
            String now = para.text.substring(startOffset, endOffset);
            RectF bound = getLineBound(pageIdx, lineIdx);
            if (bound != null) {
                Paint mPaint = txtModel.getPaint();
                if (x <= bound.left) {
                    return (int) line.getStartOffset();
                } else if (x >= bound.right) {
                    return (int) line.getEndOffset();
                } else {
                    int offset = (int) line.getStartOffset();
                    for (int i = 0; i < now.length(); i++) {
                        float w = mPaint.measureText(now, 0, i + 1);
                        // The first prefix that reaches x marks the touched character; if none
                        // does, the loop ends and the row start is returned.
                        if (x >= bound.left && x <= bound.left + w) {
                            offset += i;
                            break;
                        }
                    }
                    return offset;
                }
            }
        }
        return -1;
    }

    /**
     * Scans pages from two before the current page to the last and returns the first whose bounds
     * contain the point. A point outside every scanned page resolves to page 0.
     */
    private int getPointPageIndex(float x, float y) {
        for (int i = Math.max(0, txtModel.getCurrentPageIndex() - 2); i < txtModel.getPageCount(); i++) {
            PageView page = txtModel.getPage(i);
            if (page != null) {
                RectF bounds = page.getBounds();
                if (bounds.contains(x, y)) return i;
            }
        }
        return 0;
    }

    /**
     * Row index from the distance below the page top: ceil(dy / lineHeight) - 1, clamped at 0.
     * With a 40 px line height, dy from 41 to 80 gives row 1, and dy of 40 or less gives row 0.
     * There is no upper clamp, so callers check the row against the line count.
     */
    private int getPointPageLineIndex(float x, float y, int pageIdx) {
        PageView pageview = txtModel.getPage(pageIdx);
        RectF pageBounds = pageview.getBounds();
        float height = txtModel.getActualLineHeight();
        int index = (int) Math.ceil((y - pageBounds.top) / height) - 1;
        return index < 0 ? 0 : index;
    }

    /**
     * Rebuilds selectionAreas for the range start..end and returns whether it could. Both ends on
     * one row give one rectangle between the two offsets' x positions; several rows on one page
     * give a partial first row, full middle rows and a partial last row; a range across pages does
     * the same per page, with pages in between highlighted whole. Ends in reverse order (start
     * page after end page, start row after end row, or start offset not before end on one row)
     * return false and leave the rectangles unchanged.
     */
    private boolean setSelection(OffsetInfo start, OffsetInfo end) {
        int startPageIdx = start.getLine().getPageIndex();
        int endPageIdx = end.getLine().getPageIndex();
        if (startPageIdx == endPageIdx) {
            Line[] lines = getLinesInfo(startPageIdx);
            int startLineIdx = start.getLine().getIndex();
            int endLineIdx = end.getLine().getIndex();
            if (lines == null || startLineIdx < 0 || endLineIdx >= lines.length || startLineIdx > endLineIdx) {
                return false;
            }
            if (startLineIdx == endLineIdx) {
                if (start.getOffset() >= end.getOffset()) return false;
                RectF bound = getLineBound(startPageIdx, startLineIdx);
                if (bound == null) {
                    clearSelection();
                    return false;
                }
                float less = getOffsetPaddingLeft(start.getLine(), start.getOffset());
                Paragraph endPar = txtModel.getParagraph(end.getLine().getParagraphIndex());
                int index = end.getOffset();
                // When the end offset is the row's last offset, the end x is measured one
                // character further so that character is highlighted too, unless it is a newline.
                if (index == lines[startLineIdx].getEndOffset()) {
                    String text = endPar.text.substring(index, index + 1);
                    if (text.compareToIgnoreCase("\n") == 0) {
                        index = index;
                    } else {
                        index = index + 1;
                    }
                }
                float greater = getOffsetPaddingLeft(end.getLine(), index);
                float left = bound.left + less;
                float top = bound.top;
                float right = bound.left + greater;
                float btm = bound.bottom;
                // The list is cleared only after all checks pass, so a rejected range keeps the
                // previous highlight.
                selectionAreas.clear();
                selectionAreas.add(new RectF(left, top, right, btm));
            } else {
                selectionAreas.clear();
                for (int i = startLineIdx; i <= endLineIdx; i++) {
                    Line line = lines[i];
                    RectF bound = getLineBound(startPageIdx, i);
                    if (bound == null) {
                        clearSelection();
                        return false;
                    }
                    RectF newRect;
                    if (i == startLineIdx) {
                        float offset = getOffsetPaddingLeft(line, start.getOffset());
                        newRect = new RectF(bound);
                        newRect.left += offset;
                        // A start at the row's end would leave a zero-width rectangle on a
                        // non-empty row; it is moved back one character so at least that character
                        // shows.
                        if(newRect.width() == 0 && line.getEndOffset() > line.getStartOffset()) {
                            offset = getOffsetPaddingLeft(line, start.getOffset() - 1);
                            newRect.left = bound.left + offset;
                        }
                    } else if (i == endLineIdx) {
                        Paragraph endPar = txtModel.getParagraph(end.getLine().getParagraphIndex());
                        int index = end.getOffset();
                        if (index == line.getEndOffset()) {
                            String text = endPar.text.substring(index, index + 1);
                            if (text.compareToIgnoreCase("\n") == 0) {
                                index = index;
                            } else {
                                index = index + 1;
                            }
                        }
                        float offset = getOffsetPaddingLeft(end.getLine(), index);
                        newRect = new RectF(bound);
                        newRect.right = newRect.left + offset;
                        // Likewise a zero-width last rectangle on a non-empty row is widened to
                        // cover one character after the end offset.
                        if(newRect.width() == 0 && line.getEndOffset() > line.getStartOffset()) {
                            offset = getOffsetPaddingLeft(line, end.getOffset() + 1);
                            newRect.right = bound.left + offset;
                        }
                    } else {
                        newRect = bound;
                    }
                    selectionAreas.add(newRect);
                }
            }
        } else {
            // Across pages, pages whose line data is missing add no rectangles, so the highlight
            // can have gaps.
            if (startPageIdx > endPageIdx) return false;
            selectionAreas.clear();
            for (int i = startPageIdx; i <= endPageIdx; i++) {
                Line[] lines = getLinesInfo(i);
                if (lines != null) {
                    if (i == startPageIdx) {
                        int startLineIdx = start.getLine().getIndex();
                        for (int j = startLineIdx; j < lines.length; j++) {
                            RectF bound = getLineBound(i, j);
                            if (bound != null) {
                                RectF newRect;
                                if (j == startLineIdx) {
                                    Line line = lines[j];
                                    float offset = getOffsetPaddingLeft(line, start.getOffset());
                                    newRect = new RectF(bound);
                                    newRect.left += offset;
                                    if(newRect.width() == 0 && line.getEndOffset() > line.getStartOffset()) {
                                        offset = getOffsetPaddingLeft(line, start.getOffset() - 1);
                                        newRect.left = bound.left + offset;
                                    }
                                } else {
                                    newRect = bound;
                                }
                                selectionAreas.add(newRect);
                            }
                        }
                    } else if (i == endPageIdx) {
                        int endLineIdx = end.getLine().getIndex();
                        for (int j = 0; j <= endLineIdx; j++) {
                            RectF bound = getLineBound(i, j);
                            if (bound != null) {
                                RectF newRect;
                                if (j == endLineIdx) {
                                    Line line = lines[j];
                                    Paragraph endPar = txtModel.getParagraph(end.getLine().getParagraphIndex());
                                    int index = end.getOffset();
                                    if (index == line.getEndOffset()) {
                                        String text = endPar.text.substring(index, index + 1);
                                        if (text.compareToIgnoreCase("\n") == 0) {
                                            index = index;
                                        } else {
                                            index = index + 1;
                                        }
                                    }
                                    float offset = getOffsetPaddingLeft(end.getLine(), index);
                                    newRect = new RectF(bound);
                                    newRect.right = newRect.left + offset;
                                    if(newRect.width() == 0 && line.getEndOffset() > line.getStartOffset()) {
                                        offset = getOffsetPaddingLeft(line, end.getOffset() + 1);
                                        newRect.right = bound.left + offset;
                                    }
                                } else {
                                    newRect = bound;
                                }
                                selectionAreas.add(newRect);
                            }
                        }
                    } else {
                        // Middle pages are highlighted row by row in full width of their text.
                        for (int j = 0; j < lines.length; j++) {
                            RectF bound = getLineBound(i, j);
                            selectionAreas.add(bound);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Moves the end handle to a finger position. The row is looked up at the handle's grabbed y
     * plus the finger's movement since the grab, so the handle keeps its distance from the finger.
     * With the handle at y 500 grabbed at touch y 560 and the finger now at 600, the lookup uses
     * 540. Empty rows and ranges that setSelection rejects leave the selection unchanged; x is
     * used directly.
     */
    private boolean setSelectionEnd(float x, float y) {
        y *= zoom;
        float htmlY = anchorPosition.y * zoom - startPosition.y + y;
        // A selection must already exist, normally created by setOffset.
        if (selectionAreas.size() > 0) {
            int offset = getPointOffset(x, htmlY);
            if (offset < 0) return false;
            Line line = getPointLine(x, htmlY);
            if (line == null) return false;
            if (line.getStartOffset() == line.getEndOffset()) return false;
            OffsetInfo end = new OffsetInfo(offset, line);
            // endOffset is replaced only after the new rectangles are built, so a failed move
            // keeps the previous end.
            if (setSelection(startOffset, end)) {
                makeAnchorBounds();
                endOffset = new OffsetInfo(end.getOffset(), end.getLine());
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of setSelectionEnd for the start handle, pairing the new start with the stored end.
     */
    private boolean setSelectionStart(float x, float y) {
        y *= zoom;
        float htmlY = anchorPosition.y * zoom - startPosition.y + y;
        if (selectionAreas.size() > 0) {
            int offset = getPointOffset(x, htmlY);
            if (offset < 0) return false;
            Line line = getPointLine(x, htmlY);
            if (line == null) return false;
            if (line.getStartOffset() == line.getEndOffset()) return false;
            OffsetInfo start = new OffsetInfo(offset, line);
            if (setSelection(start, endOffset)) {
                makeAnchorBounds();
                startOffset = new OffsetInfo(start.getOffset(), start.getLine());
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one scroll step when auto-scroll is on and no step is running. For each axis the view
     * center picks the side, and only a touch within startScrollBoundary of that edge requests a
     * step of up to scrollDistance pixels, capped by the remaining scroll limit on that side; left
     * and up are negative. With 1 cm = 63 px, a touch 20 px from the right edge and 30 px left to
     * scroll gives h = 30. When a step ends, the listener clears scrollAnim and calls back in, so
     * scrolling repeats while the touch stays near an edge.
     */
    private void startScrollAnimator() {
        if (!canAutoScroll || scrollAnim != null) return;
        callback.getViewBounds(viewBounds);
        callback.getScrollLimit(scrollLimit);
        int h = 0;
        int v = 0;
        if (currentX < viewBounds.centerX()) {
            if (currentX < viewBounds.left + startScrollBoundary) {
                h = -Math.min(scrollLimit.left, scrollDistance);
            }
        } else {
            if (currentX > viewBounds.right - startScrollBoundary) {
                h = Math.min(scrollLimit.right, scrollDistance);
            }
        }
        if (currentY < viewBounds.centerY()) {
            if (currentY < viewBounds.top + startScrollBoundary) {
                v = -Math.min(scrollLimit.top, scrollDistance);
            }
        } else {
            if (currentY > viewBounds.bottom - startScrollBoundary) {
                v = Math.min(scrollLimit.bottom, scrollDistance);
            }
        }
        // Both deltas zero means no step, which also ends the chain.
        if (h != 0 || v != 0) {
            scrollAnim = createScrollAnimator(h, v);
            scrollAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollAnim = null;
                    startScrollAnimator();
                }
            });
            scrollAnim.start();
        }
    }

    /**
     * Resets to no selection, so the next setOffset call starts a new one.
     */
    void clearSelection() {
        startOffset = null;
        endOffset = null;
        selectionAreas.clear();
        currentAnchor = ANCHOR_NONE;
    }

    /**
     * Returns -1 when there is no end; the other offset accessors follow the same rule.
     */
    int getEndOffsetParaIndex() {
        return endOffset != null ? endOffset.getLine().getParagraphIndex() : -1;
    }

    int getEndOffsetParaOffset() {
        return endOffset != null ? endOffset.getOffset() : -1;
    }

    /**
     * The end handle's point (right, bottom of the last rectangle) scaled by zoom; null when
     * nothing is highlighted.
     */
    PointF getEndRB() {
        if (selectionAreas.isEmpty()) return null;
        RectF end = selectionAreas.get(selectionAreas.size() - 1);
        return new PointF(end.right * zoom, end.bottom * zoom);
    }

    RectF getEndRBRect() {
        if (selectionAreas.isEmpty()) return null;
        RectF end = selectionAreas.get(selectionAreas.size() - 1);
        return new RectF(end.left * zoom, end.top * zoom, end.right * zoom, end.bottom * zoom);
    }

    /**
     * Builds the selected text from the stored offsets. Within one paragraph the end offset is
     * exclusive; across paragraphs the first is taken from its start offset, middle ones whole,
     * and the last through endOffset inclusive. Returns null with no selection or when the start
     * paragraph comes after the end paragraph.
     */
    String getSelectedText() {
        int startIdx;
        int endIdx;
        if (startOffset != null && endOffset != null) {
            startIdx = startOffset.getLine().getParagraphIndex();
            endIdx = endOffset.getLine().getParagraphIndex();
            if (startIdx > endIdx) return null;
        } else {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (startIdx == endIdx) {
            String text = txtModel.getParagraph(startIdx).text;
            sb.append(text.substring(startOffset.getOffset(), endOffset.getOffset()));
        } else {
            for (int i = startIdx; i <= endIdx; i++) {
                String text = txtModel.getParagraph(i).text;
                if (i == startIdx) {
                    text = text.substring(startOffset.getOffset());
                } else if (i == endIdx) {
                    text = text.substring(0, endOffset.getOffset() + 1);
                }
                sb.append(text);
            }
        }
        return sb.toString();
    }

    /**
     * The start handle's point (left, top of the first rectangle) scaled by zoom; null when
     * nothing is highlighted.
     */
    PointF getStartLT() {
        if (selectionAreas.isEmpty()) return null;
        RectF start = selectionAreas.get(0);
        return new PointF(start.left * zoom, start.top * zoom);
    }

    RectF getStartLTRect() {
        if (selectionAreas.isEmpty()) return null;
        RectF start = selectionAreas.get(0);
        return new RectF(start.left * zoom, start.top * zoom, start.right * zoom, start.bottom * zoom);
    }

    int getStartOffsetParaIndex() {
        return startOffset != null ? startOffset.getLine().getParagraphIndex() : -1;
    }

    int getStartOffsetParaOffset() {
        return startOffset != null ? startOffset.getOffset() : -1;
    }

    /**
     * True only when both ends are set, rectangles exist, and the start comes first: an earlier
     * paragraph, or the same paragraph with a smaller offset.
     */
    boolean hasSelection() {
        if (startOffset == null || endOffset == null || selectionAreas.size() <= 0)
            return false;
        int startIdx = startOffset.getLine().getParagraphIndex();
        int endIdx = endOffset.getLine().getParagraphIndex();
        return endIdx >= startIdx && (endIdx != startIdx || startOffset.getOffset() < endOffset.getOffset());
    }

    boolean hitSelection() {
        return currentAnchor != ANCHOR_NONE;
    }

    /**
     * Tests whether a touch grabs a handle. Each hit point is the outer bottom corner of its
     * handle box, bottom-left for start and bottom-right for end, lowered by anchorRadiusSize to
     * where the drawable hangs; the nearer point within that radius wins, ties going to the start.
     * Records the touch and the grabbed handle's position for the drag mapping in
     * setSelectionStart and setSelectionEnd.
     */
    boolean hitSelection(float x, float y) {
        if (selectionAreas.isEmpty()) {
            currentAnchor = ANCHOR_NONE;
            return false;
        }
        y *= zoom;
        float sX = startAnchor.left * zoom;
        float sY = startAnchor.bottom * zoom + anchorRadiusSize;
        float eX = endAnchor.right * zoom;
        float eY = endAnchor.bottom * zoom + anchorRadiusSize;

        float sDis = PointF.length(x - sX, y - sY);
        float eDis = PointF.length(x - eX, y - eY);

        float min = Math.min(sDis, eDis);
        if (min <= anchorRadiusSize) {
            currentAnchor = sDis <= eDis ? ANCHOR_START : ANCHOR_END;
        } else {
            currentAnchor = ANCHOR_NONE;
        }
        // startPosition is updated even on a miss; anchorPosition then keeps its earlier value.
        startPosition.set(x, y);
        if (currentAnchor == ANCHOR_START) {
            anchorPosition.set(startAnchor.left, startAnchor.bottom - 1);
        } else if (currentAnchor == ANCHOR_END) {
            anchorPosition.set(endAnchor.left, endAnchor.bottom - 1);
        }
        return currentAnchor != ANCHOR_NONE;
    }

    /**
     * Derives zero-width handle boxes from the rectangles: start at the first one's left edge, end
     * at the last one's right edge, each keeping its row's top and bottom. Does nothing when the
     * list is empty, leaving old boxes in place.
     */
    public void makeAnchorBounds() {
        if (selectionAreas.isEmpty()) return;
        RectF start = selectionAreas.get(0);
        startAnchor.set(start);
        startAnchor.right = startAnchor.left;
        RectF end = selectionAreas.get(selectionAreas.size() - 1);
        endAnchor.set(end);
        endAnchor.left = end.right;
    }

    /**
     * Fills every rectangle, draws a vertical stroke at the selection's left start and right end,
     * and hangs the handle drawable centered under the bottom of each stroke; draws nothing with
     * no selection.
     */
    void paintSelection(Canvas canvas) {
        if (selectionAreas.isEmpty()) return;
        canvas.save();
        for (RectF area : selectionAreas) {
            canvas.drawRect(area, fillPaint);
        }
        canvas.restore();

        RectF startLeftTop = selectionAreas.get(0);
        RectF endRightBottom = selectionAreas.get(selectionAreas.size() - 1);
        float lx = startLeftTop.left * zoom;
        float ty = startLeftTop.top * zoom;
        float by = startLeftTop.bottom * zoom;
        canvas.drawLine(lx, ty, lx, by, strokePaint);
        float rx = endRightBottom.right * zoom;
        float rty = endRightBottom.top * zoom;
        float rby = endRightBottom.bottom * zoom;
        canvas.drawLine(rx, rty, rx, rby, strokePaint);
        float w = anchorDrawable.getIntrinsicWidth();
        float h = anchorDrawable.getIntrinsicHeight();

        lx = lx - w / 2;
        anchorDrawable.setBounds((int) lx, (int) by, (int) (lx + w), (int) (by + h));
        anchorDrawable.draw(canvas);
        rx = rx - w / 2;
        anchorDrawable.setBounds((int) rx, (int) rby, (int) (rx + w), (int) (rby + h));
        anchorDrawable.draw(canvas);
    }

    /**
     * The first call starts the background task; later calls reuse the cached ranges. Either way
     * the rectangles are cleared and the ranges go to the scroll view, and makeAnchorBounds then
     * sees whatever rectangles exist at that point, doing nothing if there are none.
     */
    void selectAll() {
        if (selectAllData == null) {
            new selectAllTask().execute();
        } else {
            if (txtScrollView != null) {
                selectionAreas.clear();
                txtScrollView.setSelectAllData(selectAllData);
                makeAnchorBounds();
            }
        }
    }

    /**
     * One SelectInfo per paragraph, holding its index and the start and end offsets the model
     * reports for it.
     */
    List<SelectInfo> selectAllContent() {
        List<Paragraph> allContent = txtModel.getAllParagraphs();
        List<SelectInfo> selectAllData = new ArrayList<SelectInfo>();

        for (int i = 0; i < allContent.size(); i++) {
            selectAllData.add(new SelectInfo(i, (int) txtModel.getParagraph(i).getStartOffset(), (int) txtModel.getParagraph(i).getEndOffset()));
        }

        return selectAllData;
    }

    /**
     * Computes the ranges off the main thread, pauses 800 ms, then publishes them on the main
     * thread the same way selectAll does with a cached result.
     */
    private class selectAllTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            selectAllData = selectAllContent();

            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (txtScrollView != null) {
                selectionAreas.clear();
                txtScrollView.setSelectAllData(selectAllData);
                makeAnchorBounds();
            }
        }

    }

    /**
     * Records the touch and tries a scroll step, which does nothing unless startAutoScroll was
     * called.
     */
    void setCurrentPos(float x, float y) {
        currentX = x;
        currentY = y;
        startScrollAnimator();
    }

    /**
     * Starts a selection from a touch when none exists. The point must fall inside its row's text
     * box; the touched character becomes a one-character selection, start at its offset and end
     * one past it, with a rectangle from that character's left x across its width. When a
     * selection already exists, only the handle boxes are rebuilt and true is returned.
     */
    boolean setOffset(float x, float y) {
        if (selectionAreas.isEmpty()) {
            int pageIdx = getPointPageIndex(x, y);
            int lineIdx = getPointPageLineIndex(x, y, pageIdx);
            RectF limit = getLineBound(pageIdx, lineIdx);
            if (limit == null || !limit.contains(x, y)) return false;
            Line line = getPointLine(x, y);
            int pointOffset = getPointOffset(x, y);
            if (pointOffset < 0) return false;
            if (line != null) {
                int pos = (int) (pointOffset - line.getStartOffset());
                int startOffset = (int) line.getStartOffset();
                int endOffset = (int) line.getEndOffset();
                // Inclusive end again, so the substring holds the row's last character.
                endOffset = endOffset > startOffset ? endOffset + 1 : endOffset;
                Paragraph paragraph = txtModel.getParagraph(line.getParagraphIndex());
                if (paragraph == null || paragraph.text == null) return false;
                String chinese = paragraph.text.substring(startOffset, endOffset);
                float left = 0;
                float right = 0;
                Paint mPaint = txtModel.getPaint();
                boolean error = false;
                try {
                    // Width of the row text before the touched character gives its left x.
                    left = mPaint.measureText(chinese, 0, pos);
                    // width of the touched character
                    right = mPaint.measureText(chinese, pos, pos + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    error = true;
                }
                if (error) return false;
                // The vertical extent comes from getLineAnchor, which omits marginTop, unlike the
                // rectangles from getLineBound.
                RectF anchors = getLineAnchor(pageIdx, lineIdx);
                float l = anchors.left + left;
                float t = anchors.top;
                float b = anchors.bottom;
                selectionAreas.add(new RectF(l, t, l + right, b));
                this.startOffset = new OffsetInfo(pointOffset, line);
                this.endOffset = new OffsetInfo(pointOffset + 1, line);
            }
        }
        makeAnchorBounds();
        return true;
    }

    /**
     * Routes a drag to the grabbed handle; with no handle grabbed the drag changes nothing.
     */
    boolean setSelection(float x, float y) {
        switch (currentAnchor) {
            case ANCHOR_START:
                return setSelectionStart(x, y);
            case ANCHOR_END:
                return setSelectionEnd(x, y);
            default:
                return false;
        }
    }

    /**
     * Appends a raw rectangle without touching the stored offsets.
     */
    void setSelectionAllAreas(float left, float top, float right, float bottom) {
        selectionAreas.add(new RectF(left, top, right, bottom));
    }

    /**
     * Selects by paragraph index and character offset rather than by coordinates. After the model
     * lays out that paragraph span, each page's rows are searched for the row of each paragraph
     * whose range holds the offset, inclusive at both ends. When both are found and setSelection
     * accepts them, the rectangles and stored offsets are replaced; otherwise false is returned
     * and the old selection stays.
     */
    boolean setSelectionInfo(int startScreenParagraphIndex, int endScreenParagraphIndex,
                             int startCharCursorIndex, int endCharCursorIndex) {
        OffsetInfo startInfo = null;
        OffsetInfo endInfo = null;

        txtModel.layoutSectionalPara(startScreenParagraphIndex, endScreenParagraphIndex);

        for (int i = 0; i < txtModel.getAllPages().size(); i++) {
            Line[] lines = getLinesInfo(i);
            if (lines != null) {
                for (Line line : lines) {
                    if (line.getParagraphIndex() == startScreenParagraphIndex) {
                        // An offset equal to one row's end and the next row's start matches both;
                        // later rows overwrite startInfo, so the last match wins.
                        if (startCharCursorIndex >= line.getStartOffset() && startCharCursorIndex <= line.getEndOffset()) {
                            startInfo = new OffsetInfo(startCharCursorIndex, line);
                        }
                    }
                    if (line.getParagraphIndex() == endScreenParagraphIndex) {
                        if (endCharCursorIndex >= line.getStartOffset()
                                && endCharCursorIndex <= line.getEndOffset()) {
                            endInfo = new OffsetInfo(endCharCursorIndex, line);
                            // This break only leaves the row loop of the current page; the page
                            // loop stops below once both ends are known.
                            break;
                        }
                    }
                }
                if (startInfo != null && endInfo != null) {
                    break;
                }
            }
        }

        if (startInfo != null && endInfo != null) {
            if (setSelection(startInfo, endInfo)) {
                makeAnchorBounds();
                startOffset = new OffsetInfo(startInfo.getOffset(), startInfo.getLine());
                endOffset = new OffsetInfo(endInfo.getOffset(), endInfo.getLine());
                return true;
            }
        }

        return false;
    }

    /**
     * Recomputes the stored offsets from the rectangles: the start from the first rectangle's
     * top-left corner, the end from the last rectangle's right edge at mid-height, which
     * getPointOffset maps to the row's end offset when at or past its text. It requires at least
     * one rectangle; an empty list throws.
     */
    void setStartAndEndOffset() {
        Line startLine = getPointLine(selectionAreas.get(0).left, selectionAreas.get(0).top);
        int startOffset = getPointOffset(selectionAreas.get(0).left, selectionAreas.get(0).top);
        this.startOffset = new OffsetInfo(startOffset, startLine);
        RectF endRect = selectionAreas.get(selectionAreas.size() - 1);
        float x = endRect.right;
        float y = (endRect.top + endRect.bottom) / 2;
        Line endLine = getPointLine(x, y);
        int endOffset = getPointOffset(x, y);
        this.startOffset = new OffsetInfo(startOffset, startLine);
        this.endOffset = new OffsetInfo(endOffset, endLine);
    }

    /**
     * Enables chaining of scroll steps. After stopAutoScroll, a step already running still
     * finishes, but no further step starts.
     */
    void startAutoScroll() {
        canAutoScroll = true;
    }

    void stopAutoScroll() {
        canAutoScroll = false;
    }

    /**
     * Host-view hooks: fill the visible bounds, fill the remaining scroll distance on each side,
     * and scroll by a pixel delta.
     */
    interface Callback {
        public void getViewBounds(RectF rect);

        public void getScrollLimit(Rect rect);

        public void autoScroll(int dx, int dy);
    }

    /**
     * A text position: a character offset within the paragraph of the given Line, with the Line
     * kept for its page and row lookups.
     */
    private class OffsetInfo {
        private Line line;
        private int offset;

        OffsetInfo(int offset, Line line) {
            this.offset = offset;
            this.line = line;
        }

        Line getLine() {
            return line;
        }

        int getOffset() {
            return offset;
        }
    }
}
