/*
 * Splits a plain-text file into paragraphs, paginates them for a fixed page size and font, draws
 * single pages onto an Android Canvas, and can export every page as an image into a PDF. readFile
 * detects the charset, reads each line as a Paragraph with character offsets, and then
 * calculatePage fills PageView objects with line references: exact line breaks for files up to 1
 * MiB, width-sum estimates above that. Exact breaking then happens lazily in batches of 300
 * paragraphs, tracked by paraLayoutFlag, and adjustPage redistributes lines whenever a batch
 * changes the counts. Drawing goes drawPageBitmap, then slicePage to fill pageLines, then draw.
 * Font, size and mode changes rebuild the paints and layout, then use firstParaCurrentPage and
 * markOffset to find the reader's page again.
 */
package com.synolin.txtreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.text.format.Time;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import emo.commonkit.UnitConverter;
import emo.main.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * 大文本读取
 */
public class TxtModel {

    /**
     * Bounds in sp; setFontSize converts them with Utils.sp2px before comparing, so fontSize
     * itself holds pixels.
     */
    public static final int MAX_FONT_SIZE = 28;
    public static final int MIN_FONT_SIZE = 10;
    static final int FONT_SIZE_ZOOM_STEP = 2;
    /**
     * Fallback charset used whenever detection fails or yields a name outside the accepted
     * families.
     */
    private static final String GBK = "GBK";

    /**
     * 每个布局分区包含的段落数
     */
    private static final int paraLayoutNumber = 300;


    /**
     * 换页模式 页面之间驱动高度，用于流定位
     */
    private static final int PAGE_MODEL_DRIVER_HEIGHT = 5;

    /**
     * 左边距
     */
    public int marginLeft = 45;
    /**
     * 右边距
     */
    public int marginRight = 45;
    /**
     * 上边距
     */
    public int marginTop = 0;
    /**
     * 下边距
     */
    public int marginBottom = 0;

    /**
     * 页面背景图
     */
    private Bitmap bgBitmap;
    /**
     * 行间距
     */
    private float lineHeight;

    /**
     * File size in bytes; calculatePage compares it against 1048576 to choose exact or estimated
     * pagination.
     */
    private long fileLength;

    /**
     * Charset name from getFileIncode, used to decode the whole file in calculateParagraph.
     */
    private String txtCode = GBK;

    /**
     * Text lines of the page last prepared by slicePage; draw renders exactly these, and font or
     * size changes clear them.
     */
    private Vector<String> pageLines; //某页所有行

    /**
     * One Paragraph per line of the file, kept in file order so that the list position matches
     * each paragraph's paraIndex.
     */
    private List<Paragraph> allParagraphs = new ArrayList<Paragraph>(); //段落列表

    /**
     * Page i is stored at position i; slicePage and layoutParaByPageIndex check getPageIndex
     * against the position before using a page.
     */
    private List<PageView> allPages = new ArrayList<PageView>(); //页面列表

    /**
     * Text paint sized fontSize * zoom; it is used both to measure line breaks and to draw, and
     * setFontSize replaces the object.
     */
    private Paint paint; //画笔

    /**
     * Paint for the footer time and percentage, at half the unzoomed font size.
     */
    private Paint paintBottom; //画笔

    /**
     * Light gray paint for the corner marks drawn by paintPageMargine.
     */
    private Paint paintLine; //画笔

    /**
     * Visible sizes are in zoomed pixels (page minus margins, times zoom); page sizes are
     * unzoomed.
     */
    private int visibleWidth,  // 页面可绘内容的宽度
            visibleHeight, // 页面可绘内容的高度
            pageWidth, // 页宽
            pageHeight; // 页高

    /**
     * Unzoomed pixel size; every paint and line-height calculation multiplies it by zoom.
     */
    private int fontSize = 40;
    private int fontColor = Color.BLACK;

    private Context mContext;

    /**
     * Always clamped into the page range by setCurrentPageIndex.
     */
    private int currentPageIndex = 0; //当前页号

    /**
     * Index of the paragraph at the top of the current page; together with markOffset it locates
     * the page again after a relayout.
     */
    private int firstParaCurrentPage;

    /**
     * Character offset into the decoded text of the reading position, built from paragraph start
     * offsets plus line lengths.
     */
    private long markOffset;

    /**
     * Lines per page from getMaxLineCount; every PageView is created with this capacity.
     */
    private int maxLineCount;

    /**
     * One flag per batch of 300 paragraphs, set once layoutParaBat has processed the batch; the
     * array holds count / 300 + 1 entries, so 600 paragraphs give 3 flags.
     */
    private boolean[] paraLayoutFlag;

    /**
     * 在换页模式不使用
     */
    float totalHeight = 0;

    /**
     * Receives LayoutChange after adjustPage and CurrentPageChange after setCurrentPageIndex.
     */
    private TxtEventListener txtEventListener;

    private int bgColor = Color.WHITE;

    private String filePath;

    /**
     * Page model uses wider margins and leaves a PAGE_MODEL_DRIVER_HEIGHT gap between stacked
     * pages.
     */
    private boolean isPageModel = false;

    /**
     * Set to true only while saveToPdf runs.
     */
    private boolean isPrintModel = false;

    /**
     * Scale applied to page size, margins and font; setZoom only stores it, and init or
     * repaintByScale applies it.
     */
    private float zoom = 1 ;

    /**
     * True in page-turn mode: draw adds the time and percentage footer, and page positions for the
     * scroll view are not computed.
     */
    private boolean isTurnView;

    /**
     * Running character offsets while calculateParagraph reads lines; each paragraph starts where
     * the previous one ended.
     */
    private long startOffset = 0;
    private long endOffset = 0;


    public TxtModel(Context context, TxtEventListener listener, String filePath, int pageWidth, int pageHeight, int fontSize,
                    int fontColor, boolean isTurnView) {
        // Delegates with isPageModel false, i.e. scroll-style margins.
        this(context, listener, filePath, pageWidth, pageHeight, fontSize, fontColor, isTurnView, false);
    }

    public TxtModel(Context context, TxtEventListener listener, String filePath, int pageWidth, int pageHeight, int fontSize,
                    int fontColor, boolean isTurnView, boolean isPageModel) {
        mContext = context;
        this.txtEventListener = listener;
        this.filePath = filePath;
        this.pageHeight = pageHeight;
        this.pageWidth = pageWidth;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.isTurnView = isTurnView;
        this.isPageModel = isPageModel;
        // Margins must be set before init, because init derives the visible width and height from
        // them; the file itself is not read until readFile.
        initMargin();
        init();
    }



    /**
     *  文本初始化几项设置
     */
    private void init() {
        // 页面行
        pageLines = new Vector<String>();

        // 画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(fontSize * zoom);
        paint.setColor(fontColor);
        // Line height starts as fontSize * 1.5, and getMaxLineCount then stretches it so the lines
        // fill the visible height exactly.
        lineHeight = getLineHeight(paint, (int) (fontSize * zoom));

        // 右下角进度
        paintBottom = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBottom.setTextAlign(Align.LEFT);
        // Integer division on the unzoomed size, e.g. 41 gives 20.
        paintBottom.setTextSize(fontSize / 2);
        paintBottom.setColor(fontColor);

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(Color.LTGRAY);

        // Example: page width 1080, zoom 1, margins 45 and 45 give 990 pixels for text.
        visibleWidth = (int) (pageWidth * zoom - marginLeft * zoom - marginRight * zoom);// 页面可绘内容的宽度
        visibleHeight = (int) (pageHeight * zoom - marginTop * zoom - marginBottom * zoom);// 页面可绘内容的高度

        // Must run after visibleHeight and lineHeight are set, since it reads both and rewrites
        // lineHeight.
        maxLineCount = getMaxLineCount();// 最大行数
    }

    private void initMargin() {
        if (isPageModel) {
            // Page model margins scale with UnitConverter.scale; the other mode keeps fixed side
            // margins and no top or bottom margin.
            marginLeft = marginRight = (int) (UnitConverter.scale * 90);
            marginTop = marginBottom = (int) (UnitConverter.scale * 72);
        } else {
            marginLeft = marginRight = 45;
            marginTop = marginBottom = 0;
        }
    }

    /**
     * 按段落已排版的行重新分页
     */
    private synchronized void adjustPage() {
        // Reuses the existing PageView objects from page 0 on, resetting each before refilling it,
        // so page objects survive a relayout.
        PageView curPage = allPages.get(0);
        if (curPage == null) {
            return;
        }
        curPage.reset();

        int paraCount = allParagraphs.size();
        int pageIndex = 0;
        for (int paraIndex = 0; paraIndex < paraCount; paraIndex++) {
            Paragraph paragraph = allParagraphs.get(paraIndex);
            // Uses the paragraph's current line count, which after layoutParaBat reflects the
            // exact break rather than the estimate.
            int lineCount = paragraph.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                // A full page moves filling to the next one, reusing an existing page object when
                // there is one and appending a new page otherwise.
                if (curPage.isFull()) {
                    pageIndex++;
                    if (pageIndex < allPages.size()) {
                        curPage = allPages.get(pageIndex);
                    } else {
                        curPage = new PageView(pageIndex, maxLineCount);
                        allPages.add(curPage);
                    }
                    curPage.reset();
                }
                curPage.addLine(paragraph.getParaIndex(), i);
            }
        }
        // 移除多余的页面
        for (int i = allPages.size() - 1; i > 0 && allPages.get(i).getPageIndex() > curPage.getPageIndex(); i--) {
            allPages.remove(i);
        }
        // Scroll mode needs fresh page tops and bounds because the page count may have changed.
        if (!isTurnView) {
            setPageData4ScrollView();
        }
        txtEventListener.onCallback(TxtEventListener.CallbackType.LayoutChange);
    }

    private void calculatePageFast() {
        // Average width of one CJK glyph, taken from a four-character sample so every ideograph
        // costs the same.
        float charWidthCn = paint.measureText("示例文字") / 4;
        char[] _chars = new char[1];
        // Width cache for character codes 0 to 254, so that Latin text needs no per-character
        // measuring.
        float[] _charWidths = new float[255];
        for (int i = 0; i < 255; i++) {
            _chars[0] = (char) i;
            _charWidths[i] = paint.measureText(_chars, 0, 1);
        }

        PageView curPage = new PageView(0, maxLineCount);
        allPages.add(curPage);

        char[] chars = null;
        float[] charWidths = null;

        int paraCount = allParagraphs.size();
        int pageIndex = 0;
        for (int paraIndex = 0; paraIndex < paraCount; paraIndex++) {
            float lineWidth = 0;
            Paragraph paragraph = allParagraphs.get(paraIndex);

            chars = paragraph.text.toCharArray();
            charWidths = new float[chars.length];
            for (int i = 0; i < chars.length; i++) {
                // Cached width for codes below 255, the shared CJK width for the isChinese2 range,
                // and a single measurement for everything else.
                if (chars[i] >= 0 && chars[i] < 255) {
                    charWidths[i] = _charWidths[(int) (chars[i])];
                    lineWidth += charWidths[i];
                } else if (isChinese2(chars[i])) {
                    lineWidth += charWidthCn;
                } else {
                    _chars[0] = chars[i];
                    lineWidth += paint.measureText(_chars, 0, 1);
                }
            }
            // Estimate that ignores break positions: 2500 pixels of text in a 990-pixel line gives
            // ceil(2.53) = 3 lines.
            int lineCount = (int) Math.ceil(lineWidth / visibleWidth);
            // The estimate is kept on the paragraph; layoutParaBat later breaks it exactly and may
            // change the count.
            paragraph.reckonLineCount = lineCount;

            int lineIndex = 0;
            for (int i = 0; i < lineCount; i++) {
                if (curPage.isFull()) {
                    pageIndex++;
                    curPage = new PageView(pageIndex, maxLineCount);
                    allPages.add(curPage);
                }
                curPage.addLine(paragraph.getParaIndex(), lineIndex++);
            }
        }
        if (!isTurnView) {
            setPageData4ScrollView();
        }
    }

    private void calculatePageNormal() {
        PageView curPage = new PageView(0, maxLineCount);
        allPages.add(curPage);

        int paraCount = allParagraphs.size();
        int pageIndex = 0;
        for (int paraIndex = 0; paraIndex < paraCount; paraIndex++) {
            Paragraph paragraph = allParagraphs.get(paraIndex);
            // Small files are broken exactly up front, so later batch layout has little to reflow.
            int lineCount = paragraph
                    .breakText4SmallFile(paint, visibleWidth);
            paragraph.reckonLineCount = lineCount;

            int lineIndex = 0;
            for (int i = 0; i < lineCount; i++) {
                if (curPage.isFull()) {
                    pageIndex++;
                    curPage = new PageView(pageIndex, maxLineCount);
                    allPages.add(curPage);
                }
                curPage.addLine(paragraph.getParaIndex(), lineIndex++);
            }
        }
        if (!isTurnView) {
            setPageData4ScrollView();
        }
    }

    private boolean calculateParagraph() {
        // A missing file makes readFile return false before any paragraph is created.
        if (!new File(filePath).exists()) {
            return false;
        }
        fileLength = new File(filePath).length();
        // The charset is detected from the raw bytes before the reader decodes the file with it.
        txtCode = getFileIncode(new File(filePath));
        FileInputStream fis = null;
        LongTextBufferReader brr = null;
        try {
            fis = new FileInputStream(filePath);
            InputStreamReader isr = new InputStreamReader(fis, txtCode);
            brr = new LongTextBufferReader(isr);

            String line = null;
            int paraIndex = 0;
            startOffset = 0;
            while (brr.ready() && (line = brr.readLine()) != null) {
                // The newline is appended so each offset range includes it; offsets count decoded
                // characters, so "ab" spans 0 to 3 and the next line starts at 3.
                line += "\n";
                endOffset = startOffset + line.length();
                Paragraph paragraph = new Paragraph(line, startOffset, endOffset, paraIndex);
                allParagraphs.add(paragraph);
                startOffset = endOffset;
                paraIndex++;
            }
            // An empty file still gets one newline paragraph, so pagination always has at least
            // one line to place.
            if (allParagraphs.size() == 0) {
                Paragraph paragraph = new Paragraph("\n", 0, 1, 0);
                allParagraphs.add(paragraph);
            }

            // Flags are sized after all paragraphs are read, one per 300-paragraph batch.
            paraLayoutFlag = new boolean[allParagraphs.size() / paraLayoutNumber + 1];

            fis.close();
            brr.close();

            if (paraLayoutFlag == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // On a read error the result depends on whether the flags were allocated before the
            // failure; paragraphs read so far stay in the list.
            e.printStackTrace();
            try {
                if (brr != null) {
                    brr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
            if (paraLayoutFlag == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void draw(Canvas g2d, int currentPageIndex) {
        float currentY = 0;

        // With no lines prepared, nothing is painted, not even the background.
        if (pageLines.size() > 0) {
            if (bgBitmap == null) {
                g2d.drawColor(this.bgColor);
            } else {
                g2d.drawBitmap(bgBitmap, 0, 0, null);
            }

            currentY = (marginTop * zoom) + 0;

            float dYBG = 0;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Glyph height is ascent plus descent; any line height above it is split evenly above
            // and below the text.
            float currentYTip = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
            float lineHeight1 = lineHeight;

            if (lineHeight1 > currentYTip) {
                // Example: line height 60 and glyph height 47 give a 6.5-pixel offset, so the text
                // sits vertically centered in its line.
                dYBG = (lineHeight1 - currentYTip) / 2;
            }


            for (String line : pageLines) {
                // The baseline is the line top, plus the centering offset, plus the ascent, so
                // glyph tops align with the line top.
                g2d.drawText(line, (marginLeft * zoom), currentY + dYBG + Math.abs(fontMetrics.ascent), paint);
                currentY += lineHeight1;
            }
        }

        if (isTurnView) {
            // Percentage is (index + 1) / page count, so page index 3 of 8 shows 50.0%.
            float percent = (float) ((currentPageIndex + 1) * 1.0 / allPages.size());
            DecimalFormat df = new DecimalFormat("#0.0");
            String strPercent = df.format(percent * 100) + "%";
            Time time = new Time();
            time.setToNow();
            String strTime = "";
            // Minutes are zero-padded by hand, e.g. 9 and 5 give "9 : 05".
            if (time.minute < 10) {
                strTime = time.hour + " : 0" + time.minute;
            } else {
                strTime = time.hour + " : " + time.minute;
            }
            int startX = 0;
            // The percentage is placed its own width plus 5 pixels from the right edge; both
            // footer texts sit 5 pixels above the unzoomed page bottom.
            startX = (int) (paintBottom.measureText(strPercent)) + 5;
            g2d.drawText(strTime, marginLeft / 2, pageHeight - 5, paintBottom); // 画时间
            g2d.drawText(strPercent, pageWidth - startX, pageHeight - 5, paintBottom); // 画百分比
        }
    }


    public static String getFileIncode(File file){
        if (!file.exists()) {
            return GBK;
        }
        // Feeds 4096-byte chunks to the universalchardet detector until it reports done or the
        // file ends.
        byte[] buf = new byte[4096];
        String fileIncode;
        java.io.FileInputStream fis = null;
        try {
            fis = new java.io.FileInputStream(file);
            org.mozilla.universalchardet.UniversalDetector detector = new org.mozilla.universalchardet.UniversalDetector(null);
            int nread;
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }
            detector.dataEnd();
            fileIncode = detector.getDetectedCharset();
            detector.reset();

            fis.close();
            // No result falls back to GBK.
            if (fileIncode == null) {
                fileIncode = GBK;
            }
            String fIncodeToUpper = fileIncode.toUpperCase();
            // Only names containing ANSI, GBK, UNICODE or UTF are kept; any other detected name,
            // e.g. GB18030, is replaced by GBK.
            if (fIncodeToUpper.indexOf("ANSI") == -1 && fIncodeToUpper.indexOf("GBK") == -1
                    && fIncodeToUpper.indexOf("UNICODE") == -1 && fIncodeToUpper.indexOf("UTF") == -1) {
                fileIncode = GBK;
            }
        } catch (Exception e) {
            // Any read or detection error also yields GBK, so callers always receive a charset
            // name.
            e.printStackTrace();
            fileIncode = GBK;
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return fileIncode;
    }

    private float getLineHeight(Paint paint, int fontSize) {
        // fontSize plus half of it rounded down: 40 gives 60, and 25 gives 37.
        return fontSize + (int)(fontSize / 2.0F);
    }

    /**
     * 获取最大行数
     */
    private int getMaxLineCount() {
        float tempMaxLineCount = 0;
        float tempVisibleHeight = visibleHeight;
        // Counts the whole lines that fit strictly, truncating the remainder each step: a height
        // of 1000 with lines of 60 yields 16 lines, leaving 40.
        while (tempVisibleHeight > lineHeight) {
            tempMaxLineCount += 1;
            tempVisibleHeight = (int) (tempVisibleHeight - lineHeight);
        }
        // Spreads the leftover height over the lines, so in that example the line height becomes
        // 1000 / 16 = 62.5.
        lineHeight = visibleHeight / tempMaxLineCount;
        return (int) tempMaxLineCount;
    }

    /**
     * Returns the character offset in the file where the given line of a page begins, using each
     * paragraph's mLines pairs (start and end within the paragraph) plus its start offset.
     */
    private long getPageLineOffset(int pageIndex, int pageLineIndex) {
        PageView page = getPage(pageIndex);
        if (page == null) {
            // Returns 0 when the page, a paragraph or its line list is missing.
            return 0;
        }
        int startParaIndex = page.getStartParaIndex();
        int endParaIndex = page.getEndParaIndex();
        int startLineIndex = page.getStartLineIndex_startPara();
        int endLineIndex = page.getEndLineIndex_endPara();

        Paragraph paragraph;
        List<int[]> lines = null;
        if (startParaIndex == endParaIndex) {
            paragraph = getParagraph(startParaIndex);

            if (paragraph == null) {
                return 0; //意外情况
            }
            lines = paragraph.mLines;
            if (lines == null || lines.size() == 0) {
                return 0;
            }
            // On a single-paragraph page, a line index beyond the paragraph falls back to the
            // page's first line.
            if (lines.size() > (pageLineIndex + startLineIndex)) {
                return (lines.get(pageLineIndex + startLineIndex)[0] + paragraph.getStartOffset());
            } else {
                return (lines.get(startLineIndex)[0] + paragraph.getStartOffset());
            }
        } else {
            // A multi-paragraph page is flattened into Line entries for the first paragraph from
            // its start line, middle paragraphs whole, and the last paragraph up to its end line
            // inclusive.
            List<Line> linelist = new LinkedList<Line>();
            for (int j = startParaIndex; j <= endParaIndex; j++) {
                paragraph = getParagraph(j);
                if (paragraph == null) {
                    return 0;
                }
                lines = paragraph.mLines;
                if (lines == null || lines.size() == 0) {
                    return 0;
                }
                if (j == startParaIndex) {
                    for (int i = startLineIndex; i < lines.size(); i++) {
                        int[] line = lines.get(i);
                        long temp_startOffset = (line[0] + paragraph.getStartOffset());
                        long temp_endOffset = (line[1] + paragraph.getStartOffset() + 1);
                        linelist.add(new Line(j, temp_startOffset, temp_endOffset));
                    }
                } else if (j == endParaIndex) {
                    for (int i = 0; i <= endLineIndex; i++) {
                        // An end line past the paragraph's breaks means layout and page data
                        // disagree, and the offset 0 is returned.
                        if (i >= lines.size()) {
                            return 0;
                        }
                        int[] line = lines.get(i);
                        long temp_startOffset = (line[0] + paragraph.getStartOffset());
                        long temp_endOffset = (line[1] + paragraph.getStartOffset() + 1);
                        linelist.add(new Line(j, temp_startOffset, temp_endOffset));
                    }
                } else {
                    for (int i = 0; i < lines.size(); i++) {
                        int[] line = lines.get(i);
                        long temp_startOffset = (line[0] + paragraph.getStartOffset());
                        long temp_endOffset = (line[1] + paragraph.getStartOffset() + 1);
                        linelist.add(new Line(j, temp_startOffset, temp_endOffset));
                    }
                }
            }
            // An out-of-range index falls back to the first line of the page.
            if (linelist.size() > pageLineIndex) {
                return (linelist.get(pageLineIndex).getStartOffset());
            } else {
                return (linelist.get(0).getStartOffset());
            }
        }
    }

    public static boolean isChinese(final char c) {
        final Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Block test: besides ideographs it also accepts CJK symbols, general punctuation and
        // full-width forms.
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    public static boolean isChinese2(final char c) {
        // Plain range check covering the unified ideographs up to 0x9FBB; calculatePageFast uses
        // it to apply the shared CJK width.
        return c >= 0x4E00 && c <= 0x9FBB;
    }

    public static boolean isLowerEn(final char c) {
        // ASCII a to z only.
        return (c >= 0x61 && c <= 0x7A);
    }

    public static boolean isNumber(final char c) {
        // ASCII 0 to 9 only.
        return (c >= 0x30 && c <= 0x39);
    }

    public static boolean isUpperEn(final char c) {
        // ASCII A to Z only.
        return (c >= 0x41 && c <= 0x5A);
    }

    /**
     * 获取段落所在段落分区索引, 以段落索引除以分区段落数 300
     *
     * @param paraIndex 段落索号
     */
    private int getParaAreaIndex(int paraIndex) {
        // Example: paragraph 650 is in batch 2.
        return paraIndex / paraLayoutNumber;
    }

    /**
     * 块状布局布局段落
     *
     * @param paraAreaIndex, 段落分区索号
     * @return true:无需在重新布局， false:需要重新布局
     */
    private boolean layoutParaBat(int paraAreaIndex) {
        //等分布局页面
        int firstParaIndex = paraAreaIndex * paraLayoutNumber;
        // The last batch may be short: with 1000 paragraphs, batch 3 covers paragraphs 900 to 999.
        int paraFrom = Math.max(firstParaIndex, 0);
        int paraTo = Math.min(paraFrom + paraLayoutNumber - 1, allParagraphs.size() - 1);
        boolean paraLayoutFinished = true;
        for (int i = paraFrom; i <= paraTo; i++) {
            Paragraph curPara = allParagraphs.get(i);
            // Paragraphs that are already broken are skipped, so repeated calls only break the
            // rest.
            if (!curPara.breakTextOk()) {
                if (!curPara.breakText(paint, visibleWidth))
                    paraLayoutFinished = false;
            }
        }
        // The flag is set even when some break returned false, so the batch is not processed
        // again; callers answer a false result with adjustPage.
        paraLayoutFlag[paraAreaIndex] = true;
        return paraLayoutFinished;
    }

    /**
     * 重新设置字体和页面大小
     *
     * @param fontSize size.
     * @param width    new width.
     * @param height   new height.
     */
    private void resetFontAndPageSize(int fontSize, int width, int height) {
        // Font first, because resetSize then recomputes line height and visible size from it;
        // layout is cleared and paginated again, and finally the page holding firstParaCurrentPage
        // and markOffset is laid out.
        setFontSize(fontSize);
        resetSize(width, height);
        resetPageAndParagraph();
        calculatePage();
        layoutParaByPageIndex(getPageIndexByParaIndex());
    }

    /**
     * 设置段落数据（仅在连续滚动模式）.
     */
    private void setPageData4ScrollView() {
        // Stacks pages top to bottom in zoomed pixels: page height 1600 in page model at zoom 1
        // gives tops 0, 1605 and 3210.
        totalHeight = 0;
        int pageCount = allPages.size();
        for (int i = 0; i < pageCount; i++) {
            PageView page = allPages.get(i);

            page.setSize(pageWidth * zoom, pageHeight * zoom);
            page.setTop(totalHeight);
            page.setBounds(0, totalHeight, pageWidth * zoom, totalHeight + pageHeight * zoom);
            totalHeight += (pageHeight + (isPageModel ? PAGE_MODEL_DRIVER_HEIGHT : 0)) * zoom;
        }
    }

    /**
     * 根据索引排版段落,并从段落中选取该获取制定页码 pageIndex 的内容
     *
     * @param pageIndex 指定获取页码
     */
    private void slicePage(int pageIndex) {
        // Out-of-range indices are clamped to the first or last page instead of failing.
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        pageIndex = pageIndex > allPages.size() - 1 ? allPages.size() - 1 : pageIndex;
        PageView page = allPages.get(pageIndex);
        if (page != null && page.getPageIndex() == pageIndex) {
            int startPara = 0;
            int endPara = 0;
            startPara = page.getStartParaIndex();
            endPara = page.getEndParaIndex();

            //进行段落排版
            int paraAreaStartIndex = getParaAreaIndex(startPara);
            int paraAreaEndIndex = getParaAreaIndex(endPara);
            boolean paraLayoutFinished = true;
            if (!paraLayoutFlag[paraAreaStartIndex]) { //未等分布局页面
                if (!layoutParaBat(paraAreaStartIndex)) { //放满
                    paraLayoutFinished = false;
                }
            }
            if (!paraLayoutFlag[paraAreaEndIndex]) { //未等分布局页面
                if (!layoutParaBat(paraAreaEndIndex)) {   //放满
                    paraLayoutFinished = false;
                }
            }
            // After a reflow the page contents may differ, so the slice is redone; the second pass
            // ends because the flags are now set and no batch is laid out again.
            if (!paraLayoutFinished) {//重排页面
                adjustPage();
                slicePage(pageIndex);
                return;
            }

            //整理每页拥有的行
            pageLines.clear();
            for (int i = page.getStartParaIndex(); i <= page.getEndParaIndex(); i++) {
                Paragraph paragraph = allParagraphs.get(i);

                Vector<String> tem = (Vector) (paragraph.getLines());
                for (int j = 0; j < tem.size(); j++){
                    if ((i == page.getStartParaIndex())) {
                        if (i == page.getEndParaIndex()) {
                            if (j >= page.getStartLineIndex_startPara() && j <= page.getEndLineIndex_endPara()) {
                                pageLines.add(tem.get(j));
                            }
                        } else {
                            if (j >= page.getStartLineIndex_startPara()) {
                                pageLines.add(tem.get(j));
                            }
                        }
                    } else if (i == page.getEndParaIndex()) {
                        if (j <= page.getEndLineIndex_endPara()) {
                            pageLines.add(tem.get(j));
                        }
                    } else {
                        pageLines.add(tem.get(j));
                    }
                }
            }
        }
    }

    /**
     * 计算页码
     */
    void calculatePage() {
        // 1048576 bytes is 1 MiB; only files above this use the faster width estimate.
        if (fileLength <= 1048576) {
            calculatePageNormal();
        } else {
            calculatePageFast();
        }
    }

    /**
     * 释放其它对象 为null, 帮助GC
     */
    void dispose() {
        // Clears every list and recycles the background bitmap; the model needs readFile again
        // before use.
        allPages.clear();
        allParagraphs.clear();
        pageLines.clear();
        if (this.bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    /**
     * 将页码pageIndex的内容绘制到画布上
     *
     * @param pageIndex 页码
     * @return 页码有效并已绘制时为 true
     */
    boolean drawPageBitmap(int pageIndex, Canvas g2d) {
        if ((pageIndex >= 0) && (pageIndex < allPages.size())) {
            // slicePage must run first, since draw renders whatever pageLines holds.
            slicePage(pageIndex);
            draw(g2d, pageIndex);
            return true;
        }
        return false;
    }

    /**
     * 获取行高
     */
    float getActualLineHeight() {
        return lineHeight;
    }

    List<PageView> getAllPages() {
        return allPages;
    }

    List<Paragraph> getAllParagraphs() {
        return allParagraphs;
    }

    int getBgColor() {
        return bgColor;
    }

    int getCurrentPageIndex() {
        return currentPageIndex;
    }

    long getFileLength() {
        return fileLength;
    }

    int getFirstParaCurrentPage() {
        return firstParaCurrentPage;
    }

    int getFontColor() {
        return fontColor;
    }

    int getFontSize() {
        return fontSize;
    }

    long getMarkOffset() {
        return markOffset;
    }

    PageView getPage(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < allPages.size()) {
            return allPages.get(pageIndex);
        }
        return null;
    }

    int getPageCount() {
        return allPages.size();
    }

    /**
     * 由段落索引值获取到该段落所在的页码
     */
    int getPageIndexByParaIndex() {
        // Finds the page that holds the saved reading position by scanning the pages whose last
        // paragraph is at or after firstParaCurrentPage.
        int pageCount = allPages.size();
        int pageIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            PageView page = allPages.get(i);
            if (firstParaCurrentPage <= page.getEndParaIndex()) {
                for (int iPara = page.getStartParaIndex(); iPara <= page.getEndParaIndex(); iPara++) {
                    Paragraph paragraph = allParagraphs.get(iPara);
                    if (paragraph.getParaIndex() == firstParaCurrentPage) {
                        if (iPara == page.getStartParaIndex()) {
                            Paragraph para = allParagraphs.get(firstParaCurrentPage);
                            if (!para.breakTextOk()) {
                                para.breakText(paint, visibleWidth);
                            }
                            Vector<String> lines = para.getLines();
                            long markerLocation = para.startOffset;
                            for (int j = 0; j < lines.size(); j++) {
                                if (j < page.getStartLineIndex_startPara()) {
                                    String temStr = lines.get(j);
                                    markerLocation += temStr.length();
                                }
                            }
                            if (markerLocation < markOffset) {
                                return i;
                            }
                        } else if (iPara == page.getEndParaIndex()) {
                            Paragraph para = allParagraphs.get(firstParaCurrentPage);
                            if (!para.breakTextOk()) {
                                para.breakText(paint, visibleWidth);
                            }
                            Vector<String> lines = para.getLines();
                            long markerLocation = para.startOffset;
                            for (int j = 0; j < lines.size(); j++) {
                                if (j <= page.getEndLineIndex_endPara()) {
                                    String temStr = lines.get(j);
                                    markerLocation += temStr.length();
                                }
                            }
                            if (markerLocation > markOffset) {
                                return i;
                            }
                        } else {
                            pageIndex = i;  //该段落既不在页首也不在页尾，记录该页并检查下一页
                            break;
                        }
                        // The candidate page is remembered so that, if no page matches exactly,
                        // the last one holding the paragraph is returned; 0 if none.
                        pageIndex = i;
                    }
                }
            }
        }
        return pageIndex;
    }

    PointF getPageSize() {
        return new PointF(pageWidth * zoom, pageHeight * zoom);
    }

    Paint getPaint() {
        return paint;
    }

    /**
     * 获取段落索引值为 index 的段落
     */
    Paragraph getParagraph(int index) {
        // Indices beyond the list give null; callers check for it.
        if (index < allParagraphs.size()) {
            return allParagraphs.get(index);
        } else {
            return null;
        }
    }

    /**
     * 仅连续滚动模式调用
     */
    float getTotalHeight() {
        return totalHeight;
    }

    int getVisibleHeight() {
        return visibleHeight;
    }

    int getVisibleWidth() {
        return visibleWidth;
    }

    public float getZoomValue() {
        return this.zoom;
    }

    /**
     * 是否是首页
     *
     * @return true:是首页 ，false：非首页
     */
    boolean isFirstPage() {
        if (currentPageIndex <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否是最后一页
     *
     * @return true:是最后一页，false:非最后一页
     */
    boolean isLastPage() {
        if (currentPageIndex >= (allPages.size() - 1)) {
            return true;
        }
        return false;
    }

    boolean isTurnView() {
        return isTurnView;
    }

    /**
     * 布局指定页所在的段落分区
     *
     * @param pageIndex 页码
     */
    void layoutParaByPageIndex(int pageIndex) {
        // Flags exist only after readFile, so calls made earlier do nothing.
        if (paraLayoutFlag == null) {
            return;
        }
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        pageIndex = pageIndex > allPages.size() - 1 ? allPages.size() - 1 : pageIndex;
        PageView page = allPages.get(pageIndex);
        if (page != null && page.getPageIndex() == pageIndex) {
            int startPara = 0;
            int endPara = 0;
            startPara = page.getStartParaIndex();
            endPara = page.getEndParaIndex();

            //进行段落排版
            int paraAreaStartIndex = getParaAreaIndex(startPara);
            int paraAreaEndIndex = getParaAreaIndex(endPara);
            boolean paraLayoutFinished = true;
            if (!paraLayoutFlag[paraAreaStartIndex]) { //未等分布局页面
                if (!layoutParaBat(paraAreaStartIndex)) {
                    //放满
                    paraLayoutFinished = false;
                }
            }
            if (!paraLayoutFlag[paraAreaEndIndex]) { //未等分布局页面
                if (!layoutParaBat(paraAreaEndIndex)) {
                    //放满
                    paraLayoutFinished = false;
                }
            }
            // Same reflow as slicePage, but without collecting lines; the recursion ends because
            // the batches are now flagged.
            if (!paraLayoutFinished) {  //重排页面
                adjustPage();
                layoutParaByPageIndex(pageIndex);
            }
        }
    }

    /**
     * 局部等分布局段落
     *
     * @param fromParaIndex, 段落起始索引
     * @param toParaIndex,   段落结束索引
     */
    void layoutSectionalPara(int fromParaIndex, int toParaIndex) {
        // Lays out every unflagged batch touched by the range, then calls adjustPage once, only if
        // at least one batch was processed.
        boolean isLayout = false;
        for (int i = fromParaIndex; i <= toParaIndex; i++) {
            int paraAreaIndex = getParaAreaIndex(i);
            if (!paraLayoutFlag[paraAreaIndex]) { //未等分布局页面
                layoutParaBat(paraAreaIndex);
                if (!isLayout) {
                    isLayout = true;
                }
            }
        }
        if (isLayout) {//重排页面
            adjustPage();
        }
    }


    protected void paintPageMargine(Canvas canvas, float zoomValue) {
        // Draws an L-shaped mark 24 units long at each corner of the text area, pointing out into
        // the margin, and only where both adjoining margins are positive; the scroll layout has no
        // top or bottom margin, so it gets no marks.
        if (marginTop > 0 && marginLeft > 0) { // 左上角的边角
            canvas.drawLine((marginLeft * zoomValue), (marginTop - 24) * zoomValue,
                    marginLeft * zoomValue, marginTop * zoomValue, paintLine);
            canvas.drawLine((marginLeft - 24) * zoomValue, (marginTop)
                    * zoomValue, marginLeft * zoomValue, marginTop
                    * zoomValue, paintLine);
        }
        if (marginTop > 0 && marginRight > 0) { // 右上角的边角
            canvas.drawLine((pageWidth - marginRight) * zoomValue, (marginTop - 24)
                    * zoomValue, (pageWidth - marginRight) * zoomValue,
                    marginTop * zoomValue, paintLine);
            canvas.drawLine((pageWidth - marginRight)
                    * zoomValue, marginTop * zoomValue, (pageWidth
                    - marginRight + 24) * zoomValue, marginTop * zoomValue, paintLine);
        }
        if (marginBottom > 0 && marginLeft > 0) { // 左下角的边角
            canvas.drawLine(marginLeft * zoomValue, (pageHeight - marginBottom)
                            * zoomValue, marginLeft * zoomValue,
                    (pageHeight - marginBottom + 24) * zoomValue,
                    paintLine);
            canvas.drawLine((marginLeft - 24)
                    * zoomValue, (pageHeight - marginBottom)
                    * zoomValue, marginLeft * zoomValue,
                    (pageHeight - marginBottom) * zoomValue,
                    paintLine);
        }
        if (marginBottom > 0 && marginRight > 0) { // 右下角的边角
            canvas.drawLine((pageWidth - marginRight) * zoomValue,
                    (pageHeight - marginBottom) * zoomValue, (pageWidth - marginRight)
                            * zoomValue, (pageHeight - marginBottom + 24) * zoomValue,
                    paintLine);
            canvas.drawLine((pageWidth - marginRight)
                    * zoomValue, (pageHeight - marginBottom) * zoomValue,
                    (pageWidth - marginRight + 24) * zoomValue, (pageHeight
                            - marginBottom) * zoomValue, paintLine);
        }
    }

    boolean readFile() {
        // Paragraphs must exist before pagination; a false result means nothing was read.
        if (!calculateParagraph()) {//读取文件文本段落出错，返回，原因：文件不存在
            return false;
        }
        calculatePage();
        return true;
    }

    /**
     * 根据缩放倍数从新绘制页面
     */
    public void repaintByScale() {
        // Rebuilds paints and sizes for the current zoom and repositions pages; the existing
        // pagination is kept.
        init();
        setPageData4ScrollView();
    }

    void resetPageAndParagraph() {
        // Every paragraph loses its line breaks and every batch flag is cleared, so the next
        // layout starts over; pages are emptied for calculatePage.
        paraLayoutFlag = new boolean[allParagraphs.size() / paraLayoutNumber + 1];
        allPages.clear();
        int paragraphsSize = allParagraphs.size();
        for (int i = 0; i < paragraphsSize; i++) {
            Paragraph paragraph = allParagraphs.get(i);
            paragraph.resetLayout();
        }
    }

    public void resetPageModel(boolean isPageModel, int fontSize){
        this.isPageModel = isPageModel;
        // Zoom returns to 1 and the margins switch to the new mode before init recomputes sizes,
        // then the text is paginated again and the saved position laid out.
        zoom = 1;
        initMargin();
        visibleWidth = (int) (pageWidth * zoom - marginLeft * zoom - marginRight * zoom);// 页面可绘内容的宽度
        visibleHeight = (int) (pageHeight * zoom - marginTop * zoom - marginBottom * zoom); // 页面可绘内容的高度
        init();
        setFontSize(fontSize);
        resetPageAndParagraph();
        calculatePage();
        layoutParaByPageIndex(getPageIndexByParaIndex());

    }

    /**
     * 重新设置页面大小
     *
     * @param width  width.
     * @param height height.
     */
    void resetSize(int width, int height) {
        // Fresh flags so every batch is broken again for the new width.
        paraLayoutFlag = new boolean[allParagraphs.size() / paraLayoutNumber + 1];
        totalHeight = 0; //换页模块不使用，只有再连续显示时才使用
        pageHeight = height;
        pageWidth = width;

        lineHeight = getLineHeight(paint, (int) (fontSize * zoom));

        pageLines.clear();

        visibleWidth = (int) (pageWidth * zoom - marginLeft * zoom - marginRight * zoom);// 页面可绘内容的宽度
        visibleHeight = (int) (pageHeight * zoom - marginTop * zoom - marginBottom * zoom); // 页面可绘内容的高度
        // Line count depends on the new visible height and the line height recomputed above.
        maxLineCount = getMaxLineCount();
    }

    public interface ITaskCancelled {
        /**
         * 是否停止了任务
         * @return true 为任务停止了
         */
        boolean isTaskCancelled();
    }

    /**
     * 另存为 pdf 文稿
     */

    public void saveToPdf(File dstFile, ITaskCancelled cancelledTask) {
        if (dstFile == null) {
            return;
        }

        // Set for the duration of the export and reset in finally.
        isPrintModel = true;

        Document document = null;
        FileOutputStream fos = null;
        Bitmap _bitmap = null;
        try {
            String filePath = dstFile.getAbsolutePath();
            File destFile = new File(filePath);
            // Any existing file is removed before writing.
            if (destFile.exists()) {
                destFile.delete();
            }
            fos = new FileOutputStream(filePath);

            PointF cloneSize = new PointF(1920,2560);
            int maxPdfLen = 2560;
            maxPdfLen = (int) cloneSize.y > (int) cloneSize.x ? Math.min(maxPdfLen, (int) cloneSize.y) : Math.min(maxPdfLen, (int) cloneSize.x);

            // A cancel leaves the method early; finally still closes the document and stream.
            if (cancelledTask.isTaskCancelled()) { //检测用户是否主动取消了
                return;
            }
            // Zero margins and a page size equal to the zoomed page, so each image fills its PDF
            // page.
            document = new Document((Rectangle) null, 0f, 0f, 0f, 0f);

            document.setPageSize(new com.itextpdf.text.Rectangle(pageWidth * zoom, pageHeight * zoom));
            PdfWriter.getInstance(document, fos);
            document.open();

            for (int i = 0; i < this.getPageCount(); i++) {  //按页码循环，导出pdf
                if (cancelledTask.isTaskCancelled()) { //检测用户是否主动取消了
                    return;
                }

                PageView page = this.getPage(i);
                Image image = null;
                // Per-page size from the page view, which includes zoom. These locals shadow the
                // fields used for the PDF page size above.
                int pageWidth = (int) page.getWidth();
                int pageHeight = (int) page.getHeight();
                // One RGB_565 bitmap is reused across pages and recreated only when a page's size
                // differs.
                if (_bitmap == null) {
                    _bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
                } else if (_bitmap.getHeight() != pageHeight || _bitmap.getWidth() != pageWidth) {
                    _bitmap.recycle();
                    _bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
                }
                Canvas canvas = new Canvas(_bitmap);
                // Drawing through drawPageBitmap also replaces pageLines with this page's lines.
                drawPageBitmap(page.getPageIndex(), canvas);

                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // Each page is encoded as PNG and added as a centered image on a new PDF page.
                _bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                image = Image.getInstance(byteStream.toByteArray());

                image.setAlignment(Element.ALIGN_CENTER);
                document.newPage();
                document.add(image);
                byteStream.close();
            }
        } catch (Exception e1) {
            // On failure the destination file is deleted.
            new File(dstFile.getAbsolutePath()).delete();
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            isPrintModel = false;

            if (_bitmap != null) {
                _bitmap.recycle();
            }

            if (document != null)
                document.close();

            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setBgBitmap(Bitmap mBgBimtap){
        // Scaled to the unzoomed page size and drawn at the origin by draw.
        bgBitmap = Bitmap.createScaledBitmap(mBgBimtap, pageWidth, pageHeight, true);
    }

    void setBgColor(int color) {
        this.bgColor = color;
    }

    void setCurrentPageIndex(int pageIndex) {
        // Clamps into the page range and notifies the listener even when the index does not
        // change.
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        pageIndex = pageIndex >= allPages.size() ? allPages.size() - 1 : pageIndex;
        this.currentPageIndex = pageIndex;
        txtEventListener.onCallback(TxtEventListener.CallbackType.CurrentPageChange);
    }

    //设置第一个段落和标记，重新设置策略多字体单位多边距时候使用
    void setFirstParaAndMark(int firstPara, long markOffset) {
        this.firstParaCurrentPage = firstPara;
        this.markOffset = markOffset;
    }

    /**
     * 设置字体大小
     */
    void setFontSize(int fontSize) {
        // Sizes outside MIN_FONT_SIZE to MAX_FONT_SIZE, converted with Utils.sp2px, are ignored;
        // inside the range both paints are replaced, so a Paint obtained earlier from getPaint
        // keeps the old settings.
        if ((fontSize >= Utils.sp2px(mContext, MIN_FONT_SIZE))&& (fontSize <= Utils.sp2px(mContext, MAX_FONT_SIZE))) {
            this.fontSize = fontSize;

            lineHeight = getLineHeight(paint, (int) (fontSize * zoom));

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Align.LEFT);
            paint.setTextSize(fontSize * zoom);
            paint.setColor(fontColor);

            paintBottom = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintBottom.setTextAlign(Align.LEFT);
            paintBottom.setTextSize(fontSize / 2);
            paintBottom.setColor(fontColor);

            maxLineCount = getMaxLineCount();

            pageLines.clear();
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        // init recomputes visible sizes and line count from the new margins; pagination is not
        // redone here.
        init();
    }

    /**
     * 由pageIndex 重新确定firstParaCurrentPage 和 markOffset
     */
    void setMarkOffset() {
        // Rebuilds the saved position from the current page: its first paragraph, plus that
        // paragraph's start offset and the lengths of lines up to and including the page's start
        // line.
        if (allPages == null || allPages.size() == 0) {
            return;
        }
        PageView page = allPages.get(currentPageIndex);
        if (page != null) {
            this.firstParaCurrentPage = page.getStartParaIndex();
            Paragraph paragraph = allParagraphs.get(firstParaCurrentPage);

            if (paragraph != null) {
                if (!paragraph.breakTextOk()) {
                    paragraph.breakText(paint, visibleWidth);
                }
                Vector<String> lines = paragraph.getLines();
                long markerLocation = paragraph.startOffset;
                for (int j = 0; j < lines.size(); j++) {
                    if (j <= page.getStartLineIndex_startPara()) {
                        String temStr = lines.get(j);
                        markerLocation += temStr.length();
                    }
                }
                this.markOffset = markerLocation;
            }
        }
    }

    void setMarkOffset(float offsetRatio) {
        PageView page = getPage(currentPageIndex);
        long offset = 0;
        if (page == null) {
            offset = 0;
        } else {
            double temYOfPage = page.getMaxLine() * offsetRatio;
            // A fraction above 0.99, as in 7.995, counts as already rounded, so ceil gives 8 with
            // nothing subtracted.
            int isPos = (temYOfPage - (int) temYOfPage > 0.99) ? 0 : 1;
            int glay = (int) Math.ceil(temYOfPage) - isPos;
            // A ratio of 0 gives -1, clamped to the first line.
            if (glay < 0) {
                glay = 0;
            }
            offset = getPageLineOffset(currentPageIndex, glay);
        }
        markOffset = offset;
    }

    void setTurnView(boolean turnView) {
        isTurnView = turnView;
    }

    public void setZoom(float zoom){
        // Takes effect only after init runs, e.g. through repaintByScale.
        this.zoom = zoom;
    }
}
