/*
 * Renders the active spreadsheet sheet, or its first selected range, into PNG images on a
 * background thread, then previews them in a full-screen dialog from which they can be saved to
 * the public Pictures folder or passed to subclass share hooks. The constructor starts rendering
 * only for page counts from 1 to 50. The render thread never touches the UI: it posts one Message
 * per image to the main-thread handler, which appends it to files and refreshes the pager or the
 * single long-picture view. A final what=1 message sets loadOver, and save and share are refused
 * until then. The cached PNGs are deleted on dismiss unless share was pressed after loading
 * finished.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.compat.awt.Bounds;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.FileManagerUtility;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.widget.VerticalViewPager;

import emo.commonkit.Commands;
import emo.commonkit.UnitConverter;
import emo.doors.CellRange;
import emo.graphics.SheetViewHost;
import emo.draw.control.ViewMediator;
import emo.core.shape.ShapeObject;
import emo.iface.sheet.Sheet;
import emo.iface.sheet.BookControl;
import emo.main.MainApp;
import emo.main.ProgressDialogUtil;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses supply the three hooks that leave this dialog: shareFile for a single long picture,
 * shareFiles for the checked page images, and selectRange for choosing a new range after the
 * dialog closes.
 */
public abstract class ExportSSpictureDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout menulay;
    private LinearLayout      share;
    private LinearLayout      save;
    private TextView selectPage;
    private TextView selectRange;
    private ImageView back;
    private TextView title;
    private RecyclerView listView;
    private SubsamplingScaleImageView subsamplingScaleImageView;
    private CheckBox pageCheckBox;

    /**
     * Index of the page last reported by a pager scroll callback. The checkbox listener writes its
     * state to the item at this index, so it must keep matching the visible page.
     */
    private int                    currentPos          = 0;
    /**
     * Shared list of rendered images. Only the handler appends to it, on the main thread, in
     * arrival order. The pager adapters, the selection logic, save, share and cache cleanup all
     * read it. Each entry starts out checked.
     */
    private ArrayList<FileItem> files               = new ArrayList<FileItem>();
    private ArrayList<SubsamplingScaleImageView> mViews = new ArrayList<>();
    private ViewPager viewPager;
    private VerticalViewPager verViewPager;
    private LinearLayout popupContent;
    private PopupWindow    popupWindow;

    private TextView wechat;
    private TextView qq;
    private TextView dingding;
    private TextView email;
    private RelativeLayout pageRel;
    private TextView     fileTolong;
    private Context      context;
    /** set when share is pressed after loading; the cache files are then kept on dismiss */
    private boolean shareClicked  = false;
    private LinearLayout rootView;
    private boolean isLongPic;

    private RelativeLayout transParent;
    /**
     * Set only when the handler receives what=1. While it is false, judgeFileExists rejects every
     * save and share request.
     */
    private boolean loadOver;
    /**
     * 0 attaches the adapter to the horizontal ViewPager and 1 to the vertical one, both only
     * outside long-picture mode. With any other value, no pager gets an adapter.
     */
    private int     type;
    private File picFolder;

    private PictAdpater adpater;
    /**
     * A count of 0 shows the no-content text, and any count above 50 skips rendering.
     * judgeFileExists uses a separate threshold of 80 to choose which toast to show.
     */
    private int pageCount;

    /** cache file dir. */
    private File cacheDir;
    /**
     * The value 2 limits rendering to the first selected cell range and forces every tile to be
     * written. Any other value renders the whole used area of the sheet.
     */
    private int printType;

    /**
     * isLongPic asks for one image of the whole area at a smaller zoom, shown in a single zoomable
     * view. Otherwise the sheet is cut into page-sized images, shown in a pager chosen by type.
     */
    public ExportSSpictureDialog(Context context, int type, boolean isLongPic, int pageCount,
                                  int printType) {
        super(context, R.style.full_screen_base_dialog_style);
        this.isLongPic = isLongPic;
        this.pageCount = pageCount;
        this.printType = printType;
        setContentView(R.layout.yozo_ui_viewpager_priview);
        /**保存路径*/
        picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // mkdir creates only the last directory level, so this needs the default path to exist
        // already.
        cacheDir = new File(FileManagerUtility.getDefaultPath(context), "yozoCache");
        if (!cacheDir.exists())
            cacheDir.mkdir();
        files = new ArrayList<FileItem>();
        rootView = findViewById(R.id.rootview);
        this.context = context;
        this.type = type;
        // Looked up before initView, because initView sets its text to "1/1".
        selectPage = findViewById(R.id.yozo_ui_page_count);
        initView();
        // Only documents with 1 to 50 pages are rendered. The loading toast appears before the
        // worker thread starts.
        if (this.pageCount <= 50 &&
            this.pageCount != 0) {
            ToastUtil.showShort(R.string.yozo_ui_previewloading);
            initData();
        } else {
            viewPager.setVisibility(View.GONE);
            verViewPager.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            fileTolong.setVisibility(View.VISIBLE);
            pageRel.setVisibility(View.GONE);
            subsamplingScaleImageView.setVisibility(View.GONE);
            // An empty sheet still sends what=1, so loadOver becomes true and later save or share
            // attempts show the no-content toast. When the count is over 50, loadOver stays false,
            // and judgeFileExists reports either too long or not finished.
            if(this.pageCount == 0){
                fileTolong.setText(R.string.yozo_ui_file_ss_no_content);
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Deletes every file that files points to. These are all cache PNGs, so copies already saved
     * to Pictures are not affected. Any exception is logged and the remaining work stops.
     */
    private void deleteCacheFiles() {
        try {
            if (files != null) {
                for (FileItem item : files) {
                    if (item != null) {
                        File file = item.getFile();
                        // just delect cache file
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file 长图保存路径
     *
     * @return 生成的长图
     */
    private File exportLongPicture(File file) {
        // Copies only the first rendered image into the target folder under the same name,
        // replacing any existing file, then broadcasts a media-scan request so galleries can find
        // it. It expects files to be non-empty, which judgeFileExists ensures. Any failure is
        // rethrown unchecked, and saveToPictrues catches it to report that the save did not
        // succeed.
        FileItem fileItem = files.get(0);
        File destFile = new File(file, fileItem.getFile().getName());
        if (destFile.exists())
            destFile.delete();
        File file0 = fileItem.getFile();
        try (FileInputStream inputStream = new FileInputStream(file0);
             FileOutputStream out = new FileOutputStream(destFile)) {
            // Streams the file in 5 KB chunks until read returns -1 at end of file.
            byte buff[] = new byte[5 * 1024];
            int len = -1;
            while ((len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            out.flush();
            inputStream.close();
            out.close();
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(destFile));
            context.sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return destFile;
    }

    /**
     * @param string 原始文件名
     *
     * @return 去除扩展名后的文件名
     */
    private String getNoEndName(String string) {
        // Cuts the name at its last dot: "report.xlsx" becomes "report", "a.b.c" becomes "a.b",
        // ".x" becomes "", and a name with no dot is returned unchanged. A null name gives "".
        if (string == null) {
            return "";
        }
        int index = string.lastIndexOf(".");
        if (index >= 0) {
            return string.substring(0, index);
        } else {
            return string;
        }
    }

    /**
     * Returns the files of the checked items, in render order, skipping null entries. It returns
     * an empty list when nothing is checked.
     */
    private ArrayList<File> getSelectedFiles() {

        ArrayList<File> files1 = new ArrayList<>();

        for (FileItem fileItem : files) {
            if (fileItem != null) {
                if (fileItem.isChecked) {
                    files1.add(fileItem.getFile());
                }
            }
        }

        return files1;
    }

    private void initData() {
        // Rendering runs on a plain thread. Every result and the final status reach the UI through
        // handler messages.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The save-as-PDF flag stays on for the whole render. It is turned off again
                    // on the normal path, on the oversized-selection return, and in the catch.
                    MainApp.getInstance().setSaveasPdf(true);
                    SpreadsheetView sv = (SpreadsheetView) MainApp.getInstance().getActivePane();
                    BookControl control = sv.getModel();
                    Vector<Sheet> tsheets = control.getSheetVector();
                    // The current scroll position is saved so it can be restored after rendering.
                    // The view then scrolls to the origin and waits 500 ms for it to settle before
                    // drawing.
                    int row = sv.getScrollRow(sv.getActiveRegionViewID());
                    int column = sv.getScrollColumn(sv.getActiveRegionViewID());
                    sv.scrollTo(sv.getActiveRegionViewID(), 0, 0);
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {

                    }

                    // The default tile is 21 × 29.7 cm, the A4 portrait size, converted to pixels
                    // and then doubled. It keeps the same proportions as the printed page.
                    int width = Math.round(UnitConverter.toPixels(UnitConverter.fromCentimeters((float) 21.0))) * 2;
                    int height = Math.round(UnitConverter.toPixels(UnitConverter.fromCentimeters((float) 29.7))) * 2;
                    // bitmap receives the drawn sheet area. bmp is the image that is written out:
                    // either a cropped copy of bitmap or a white-backed canvas.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Sheet tsheet = sv.getActiveSheet();
                    tsheets.indexOf(control.getSheet());
                    float oldZoom = sv.getZoom();
                    // The zoom is lowered to 0.33 for a long picture and to 0.5 for pages,
                    // followed by a second 500 ms wait for relayout. The old zoom is restored at
                    // the end.
                    if (isLongPic) {
                        sv.setZoom(0.33f);
                    } else {
                        sv.setZoom(0.5f);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {

                    }

                    ViewMediator mediator = sv.getMediator();
                    int cellcoulums = sv.getActiveSheet().getUsedArea().getColumnCount();
                    int cellrows = sv.getActiveSheet().getUsedArea().getRowCount();

                    int maxrows = 0;
                    int maxcoulums = 0;
                    List<Integer> list0 = new ArrayList<Integer>();
                    List<Integer> list1 = new ArrayList<Integer>();
                    list0.clear();
                    // For rows 0 through cellrows inclusive, list0 collects each row's last used
                    // column. maxrows therefore ends up as the largest column value, not a row
                    // count.
                    for (int i = 0; i <= cellrows; i++) {
                        int h = tsheet.getLastColumnInRow(i);
                        list0.add(h);
                    }
                    if (list0.size() > 0) {
                        maxrows = Collections.max(list0);
                    } else {
                        maxrows = cellcoulums;
                    }
                    // For each column below maxrows, collects the last used row. maxcoulums
                    // becomes the largest of these, so it holds the row extent.
                    for (int i = 0; i < maxrows; i++) {
                        int w = ((RowMetrics)tsheet).getLastRowInColumn(i);
                        list1.add(w);
                    }
                    if (list1.size() > 0) {
                        maxcoulums = Collections.max(list1);
                    } else {
                        maxcoulums = cellrows;
                    }
                    list1.clear();
                    // Drawing objects can extend past the cells. Each object's last column + 1 and
                    // last row + 1 enlarge maxrows and maxcoulums, so shapes are included in the
                    // exported area.
                    ShapeObject[] objs = ((SheetViewHost) mediator.getView()).getCurrentObjects();
                    if (objs != null) {
                        for (int i = 0; i < objs.length; i++) {
                            maxrows = Math.max(objs[i].getLastColumn() + 1, maxrows);
                            maxcoulums = Math.max(objs[i].getLastRow() + 1, maxcoulums);
                        }
                    }

                    // Scans row cellrows-1 across the columns. The first merged cell found sets
                    // maxcoulums to that merge's end row + 1, which can make it larger or smaller,
                    // and the scan stops there.
                    for (int i = 1; i < maxrows; i++) {
                        if (sv.getActiveSheet().getMergeAt(cellrows - 1, i - 1) != null) {
                            maxcoulums = sv.getActiveSheet().getMergeAt(cellrows - 1, i - 1).getEndRow()
                                         + 1;
                            break;
                        }

                    }
                    // Same scan, but down column cellcoulums-1. The first merge found sets maxrows
                    // to its end column + 1.
                    for (int i = 1; i < maxcoulums; i++) {
                        if (sv.getActiveSheet().getMergeAt(i - 1, cellcoulums - 1) != null) {
                            maxrows = sv.getActiveSheet().getMergeAt(i - 1, cellcoulums - 1).getEndColumn()
                                      + 1;
                            break;
                        }

                    }
                    // Bounds of the bottom-right cell, at row maxcoulums-1 and column maxrows-1.
                    // Its right and bottom edges give colsSize and rowsSize: the full pixel extent
                    // to tile at the current zoom.
                    Bounds bounds = sv.getCellBounds(sv.getActiveRegionViewID(), maxcoulums - 1, maxrows - 1, false);
                    int x0 = (int) (bounds.getX());
                    int y0 = (int) (bounds.getY());
                    int areaEndX = (int) (bounds.getWidth());
                    int areaEndY = (int) (bounds.getHeight());
                    bounds = sv.getCellBounds(sv.getActiveRegionViewID(), maxcoulums - 1, maxrows - 1, false);
                    int colsSize = (int) (bounds.getX() + bounds.getWidth());//总长度

                    int rowsSize = (int) (bounds.getY() + bounds.getHeight());//总高度

                    width = bitmap.getWidth();
                    height = bitmap.getHeight();

                    int selRowStart = 0;
                    int selColStart = 0;
                    //从左到右滚动
                    int cell_0_0_x = 0;

                    if (printType == 2) {

                        // Uses only the first selection range. The start x and y are the pixel
                        // edges of its first column and row.
                        CellRange cellRange = (CellRange) sv.getSelectVector().get(0);
                        selRowStart = cellRange.getStartRow();
                        selColStart = cellRange.getStartColumn();

                        /** 1.get start position by start row and column */
                        cell_0_0_x = sv.getColumnX(sv.getActiveRegionViewID(), selColStart, false);
                        int y = sv.getRowY(sv.getActiveRegionViewID(), selRowStart, false);
                        /** 2.get end position by end row and column */
                        int selRowEnd = cellRange.getEndRow();
                        int selColEnd = cellRange.getEndColumn();

                        // Taking the position of the column and row after the range end makes
                        // selWidth and selheight cover the last column and row completely.
                        colsSize = sv.getColumnX(sv.getActiveRegionViewID(), selColEnd + 1, false);
                        rowsSize = sv.getRowY(sv.getActiveRegionViewID(), selRowEnd + 1, false);
                        int selWidth = colsSize - cell_0_0_x;
                        int selheight = rowsSize - y;
                        // A minimum height of 25 px keeps a very short selection from producing a
                        // bitmap that is too thin.
                        if (selheight < 25) {
                            selheight = 25;
                        }
                        // Selections spanning more than 10000 rows or columns are refused. The
                        // failure view is shown, and the flags, zoom and scroll are restored
                        // before returning.
                        if (selRowEnd - selRowStart > 10000 || selColEnd - selColStart > 10000) {
                            handler.sendEmptyMessage(-1);
                            MainApp.getInstance().setSaveasPdf(false);
                            sv.setZoom(oldZoom);
                            sv.scrollTo(sv.getActiveRegionViewID(), row, column);
                            return;
                        }
                        //竖屏
                        if (selWidth < bitmap.getWidth() && selheight <= bitmap.getHeight() || isLongPic) {
                            bitmap = Bitmap.createBitmap(selWidth, selheight, Bitmap.Config.RGB_565);
                            bmp = Bitmap.createBitmap(selWidth, selheight, Bitmap.Config.RGB_565);
                        }

                        //分页竖屏
                        if (selWidth < bitmap.getWidth() && selheight > bitmap.getHeight()) {
                            bitmap = Bitmap.createBitmap(selWidth, bitmap.getHeight(), Bitmap.Config.RGB_565);
                            bmp = Bitmap.createBitmap(selWidth, bitmap.getHeight(), Bitmap.Config.RGB_565);
                        }
                        //横屏
                        if (selWidth > bitmap.getWidth() && selheight <= bitmap.getHeight()) {
                            bitmap = Bitmap.createBitmap(bitmap.getWidth(), selheight, Bitmap.Config.RGB_565);
                            bmp = Bitmap.createBitmap(bitmap.getWidth(), selheight, Bitmap.Config.RGB_565);
                        }
                        //横屏分页
                        if (selWidth > bitmap.getWidth() && selheight > bitmap.getHeight()) {
                            bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                            bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);

                        }
                    }
                    // The long picture of a whole sheet uses one bitmap covering the full extent
                    // plus margins of 40 and 30 px. bmp is 20 px larger each way to leave a white
                    // border. Since the tile is larger than colsSize and rowsSize, both loops run
                    // exactly once.
                    if (isLongPic && printType != 2) {
                        bitmap = Bitmap.createBitmap(colsSize + 40, rowsSize + 30, Bitmap.Config.RGB_565);
                        bmp = Bitmap.createBitmap(bitmap.getWidth() + 20, bitmap.getHeight() + 20, Bitmap.Config.RGB_565);
                    }

                    // Counts the images written. arg1 carries index-1, but the handler appends
                    // items in arrival order regardless.
                    int index = 0;

                    // Tiles columns from left to right and, within each column, rows from top to
                    // bottom. The outer step is the width of the last tile in the column. For
                    // printType 2, each column starts at the top of the selection.
                    while (cell_0_0_x < colsSize) {
                        //从上到下滚动
                        int cell_0_0_y = 0;
                        if (printType == 2) {
                            cell_0_0_y = sv.getRowY(sv.getActiveRegionViewID(), selRowStart, false);
                        }
                        width = 0;
                        while (cell_0_0_y < rowsSize) {
                            Commands.exporting = true;
                            boolean flag = false;
                            CellRange range0 = null;
                            // Draws the view-pixel rectangle under the tile into bitmap. A true
                            // result counts as content in the check below.
                            flag = sv.drawToBitmap(bitmap, new Rect(cell_0_0_x, cell_0_0_y, cell_0_0_x + bitmap.getWidth(), cell_0_0_y + bitmap.getHeight()));
                            // Finds the rows and columns the tile covers, so their cells can be
                            // checked for content.
                            int scrollTopRows = sv.getTopRowAt(cell_0_0_y);
                            int scrollLeftColumn = sv.getLeftColumnAt(cell_0_0_x);

                            int scrollBottomRows = sv.getBottomRowAt(bitmap.getHeight() + cell_0_0_y);
                            int scrollRightColumn = sv.getRightColumnAt(bitmap.getWidth() + cell_0_0_x);

                            boolean loaded = false;

                            // A tile counts as loaded if any covered cell has a value, if
                            // drawToBitmap returned true, or if a merged range touching the tile
                            // contains a value. Tiles that are not loaded produce no file, so
                            // blank pages are skipped.
                            for (int i = scrollTopRows; i <= scrollBottomRows; ++i) {
                                for (int j = scrollLeftColumn; j <= scrollRightColumn; ++j) {
                                    if (sv.getCellValue(i, j) != null) {
                                        loaded = true;
                                    } else if (flag) {
                                        loaded = true;
                                    }
                                    if (sv.getMergedRange(i, j) != null) {
                                        range0 = sv.getMergedRange(i, j);
                                        int r0 = range0.getStartRow();
                                        int r1 = range0.getEndRow();
                                        int c0 = range0.getStartColumn();
                                        int c1 = range0.getEndColumn();
                                        for (int x = r0; x <= r1; x++) {
                                            for (int y = c0; y <= c1; y++) {
                                                if (sv.getCellValue(x, y) == null) {
                                                    continue;
                                                } else {
                                                    loaded = true;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 规定导出区域暂不判断是否加载
                            if(printType == 2) {
                                loaded = true;
                            }

                            // The name is the document name without its extension, then "_", then
                            // the sheet name, then the current time in milliseconds, then
                            // "_1.png". The timestamp keeps tiles written at different moments
                            // from overwriting each other in cacheDir.
                            String filename = getNoEndName(sv.getModel().getOnlyName())
                                              + "_" + tsheet.getSheetName()
                                              + System.currentTimeMillis() + "_1.png";

                            // By default the written size is the full tile size. width and height
                            // are also the steps the loops advance by.
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();

                            if (loaded) {
                                // generate file.
                                File file1 = new File(cacheDir, filename);
                                // With a single page, the tile is cropped to the content that
                                // remains. Example: if rowsSize is 900, y is 0 and the tile is
                                // 2246 px tall, a bottom row beyond maxcoulums makes height 900.
                                // The PNG is then 900 px tall, and y advances to 900, which ends
                                // the inner loop.
                                if (pageCount == 1) {
                                    if (scrollBottomRows > maxcoulums) {
                                        height = rowsSize - cell_0_0_y;
                                    }
                                    if (scrollRightColumn > maxrows) {
                                        width = colsSize - cell_0_0_x;
                                    }
                                }
                                // Long pictures are drawn onto a white-filled bmp, so the extra
                                // margin is white. bmp is recreated if a previous tile recycled
                                // it. Pages are instead cropped from the top-left of bitmap at
                                // width × height.
                                if (isLongPic) {
                                    if(bmp.isRecycled()) {
                                        bmp = Bitmap.createBitmap(bitmap.getWidth()+10, bitmap.getHeight()+10, Bitmap.Config.RGB_565);
                                    }
                                    Canvas tCanvas = new Canvas(bmp);
                                    Paint tPaint = new Paint();
                                    tPaint.setColor(Color.WHITE);
                                    tPaint.setStyle(Paint.Style.FILL);
                                    tCanvas.drawPaint(tPaint);
                                    tCanvas.drawBitmap(bitmap, 0.0F, 0.0F, tPaint);
                                } else {
                                    bmp = Bitmap
                                        .createBitmap(bitmap, 0, 0, width, height);
                                }
                                // PNG is lossless, so the quality argument of 100 has no effect.
                                // Each image becomes a FileItem that starts checked, is offered to
                                // the media scanner, and is posted to the handler. bmp is recycled
                                // once the file is written.
                                FileOutputStream fos = new FileOutputStream(file1);
                                index++;
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                                Message msg = handler.obtainMessage();
                                FileItem fileItem = new FileItem();
                                fileItem.setChecked(true);
                                fileItem.setFile(file1);
                                MediaScannerConnection
                                    .scanFile(
                                        context,
                                        new String[]{
                                            file1.getAbsolutePath()
                                        },
                                        new String[]{
                                            "image/png"
                                        }, null);

                                msg.arg1 = index - 1;
                                msg.obj = fileItem;

                                handler.sendMessage(msg);
                                bmp.recycle();
                            }

                            // Advances by the height actually written, which is smaller than the
                            // tile when the tile was cropped, so the next tile starts right below.
                            cell_0_0_y += height;

                        }


                        cell_0_0_x += width;


                    }//end: while (cell_0_0_x < colsSize)

                    bitmap.recycle();

                    // what=1 is queued behind every tile message, so the handler sets loadOver
                    // only after all images are in files.
                    handler.sendEmptyMessageDelayed(1, 300);

                    MainApp.getInstance().setSaveasPdf(false);
                    Commands.exporting = false;
                    // Restores the zoom and the scroll position saved before rendering; the export
                    // flags are cleared first.
                    sv.setZoom(oldZoom);
                    sv.scrollTo(sv.getActiveRegionViewID(), row, column);

                } catch (Throwable e) {
                    MainApp.getInstance().setSaveasPdf(false);
                    Commands.exporting = false;
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Pager adapter that reads files directly. After each notifyDataSetChanged, the next getCount
     * calls to getItemPosition keep pages whose view is tagged as holding an image, and return
     * POSITION_NONE for the rest so they are rebuilt. Once that countdown reaches zero, the
     * default behavior applies.
     */
    class MyAdapter extends PagerAdapter {
        private int mChildCount = 0;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The image view is not recycled here.
            SubsamplingScaleImageView imageview = (SubsamplingScaleImageView) object;
            container.removeView(imageview);

        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                SubsamplingScaleImageView imageview = (SubsamplingScaleImageView) object;
                Object tag = imageview.getTag();
                if (tag != null) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new zoomable view loaded from the cached file's path. The "1" tag
            // marks a page that has an image; a null item leaves an untagged, empty view.
            FileItem fileItem = files.get(position);
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
            imageView.setZoomEnabled(true);
            if (fileItem != null) {
                imageView.setImage(ImageSource.uri(fileItem.file.getAbsolutePath()));
                imageView.setTag("1");
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
    }


    private void initView() {
        save = (LinearLayout) findViewById(R.id.rll_export_ss_long_picture_save_layout);
        share = (LinearLayout) findViewById(R.id.rll_export_ss_long_picture_share_layout);
        pageCheckBox = (CheckBox) findViewById(R.id.yozo_ui_ss_pic_checkbox);
        selectRange = (TextView) findViewById(R.id.yozo_ui_ss_select_range);
        back = (ImageView) findViewById(R.id.yozo_ss_make_page_back);
        menulay = (RelativeLayout) findViewById(R.id.ss_preview_menu_lay);
        title = (TextView) findViewById(R.id.yozo_ui_page_make_title);
        listView = (RecyclerView) findViewById(R.id.yozo_ui_listView_preview);
        subsamplingScaleImageView = (SubsamplingScaleImageView) findViewById(R.id.yozo_ui_export_long_pict_subview);
        // Shows a placeholder until the first long picture arrives. Zoom is limited to between 1×
        // and 2×.
        subsamplingScaleImageView.setImage(ImageSource.resource(R.drawable.ui_pictures_not_load));
        subsamplingScaleImageView.setMinimumScaleType(3);
        subsamplingScaleImageView.setZoomEnabled(true);
        subsamplingScaleImageView.setMinScale(1.0f);
        subsamplingScaleImageView.setMaxScale(2.0f);
        fileTolong = (TextView) findViewById(R.id.yozo_ui_file_to_long_select_range);
        // The share popup is inflated once and fills the screen. It is focusable and can be
        // dismissed by touching outside it, and its transparent middle area closes it through
        // onClick.
        popupContent = (LinearLayout) getLayoutInflater()
            .inflate(R.layout.yozo_ui_select_share_type_popwinodow_layout, null);
        popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        viewPager = findViewById(R.id.yozo_ui_viewPager);
        verViewPager = findViewById(R.id.yozo_ui_viewPager_vertical);
        popupWindow.setOutsideTouchable(true);
        wechat = (TextView) popupContent.findViewById(R.id.ss_rl_longPic_share_wechat);
        qq = (TextView) popupContent.findViewById(R.id.ss_rl_longPic_share_qq);
        pageRel = (RelativeLayout) findViewById(R.id.yozo_ui_ss_export_image_page);
        dingding = (TextView) popupContent.findViewById(R.id.ss_rl_longPic_share_dingding);
        email = (TextView) popupContent.findViewById(R.id.ss_rl_longPic_share_email);
        transParent = popupContent.findViewById(R.id.middle_tranparent_rel);

        selectPage.setText("1/1");
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        dingding.setOnClickListener(this);
        email.setOnClickListener(this);
        selectRange.setOnClickListener(this);
        share.setOnClickListener(this);


        // Only one pager receives a MyAdapter, chosen by type. The handler later notifies the
        // adapter of the same pager.
        if (type == 0 && !isLongPic) {
            verViewPager.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new MyAdapter());
        } else if (type == 1 && !isLongPic) {
            viewPager.setVisibility(View.GONE);
            verViewPager.setVisibility(View.VISIBLE);
            verViewPager.setAdapter(new MyAdapter());
        }

        // Long-picture mode hides the page counter and both pagers and shows only the single
        // zoomable view.
        if (isLongPic) {
            title.setText(R.string.yozo_ui_export_picture_preview);
            pageRel.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            verViewPager.setVisibility(View.GONE);
            subsamplingScaleImageView.setVisibility(View.VISIBLE);
        } else {
            title.setText(R.string.yozo_ui_export_single_pictures_text_return);
        }

        // onPageScrolled fires repeatedly while swiping, with the index of the leftmost visible
        // page. The counter, currentPos and the checkbox therefore follow the drag. Setting the
        // checkbox fires its listener, which writes the same state back.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                selectPage.setText((i + 1) + "/" + files.size());
                if (files.size() > i) {
                    FileItem fileItem = files.get(i);
                    currentPos = i;
                    if (fileItem != null) {
                        pageCheckBox.setChecked(fileItem.isChecked);
                    }

                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        verViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                selectPage.setText((i + 1) + "/" + files.size());
                if (files.size() > i) {
                    FileItem fileItem = files.get(i);
                    currentPos = i;
                    if (fileItem != null) {
                        pageCheckBox.setChecked(fileItem.isChecked);
                    }

                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Toggles whether the page at currentPos is included in save and share.
        pageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (files.size() > currentPos) {
                    FileItem fileItem = files.get(currentPos);
                    if (fileItem != null) {
                        fileItem.setChecked(b);
                    }
                }
            }
        });
        transParent.setOnClickListener(this);

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the dialog.
     * what=-1 means failure, 1 means finished, and any other message carries a rendered FileItem
     * in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos = msg.arg1;
            final FileItem item = (FileItem) msg.obj;
            if (msg.what == -1) {//表示失败
                viewPager.setVisibility(View.GONE);
                verViewPager.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                fileTolong.setVisibility(View.VISIBLE);
                pageRel.setVisibility(View.GONE);
                subsamplingScaleImageView.setVisibility(View.GONE);
                return;
            } else if (msg.what == 1) {
                // The "all loaded" toast appears only while the dialog is visible, but loadOver is
                // set either way.
                if (isShowing()) {

                    ToastUtil.showShort(R.string.yozo_ui_loaded_all);
                }
                if (files.size() == 0) {
                    viewPager.setVisibility(View.GONE);
                    verViewPager.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    fileTolong.setVisibility(View.VISIBLE);
                    pageRel.setVisibility(View.GONE);
                    subsamplingScaleImageView.setVisibility(View.GONE);
                    fileTolong.setText(R.string.yozo_ui_file_ss_no_content);
                }
                loadOver = true;
                return;
            }
            // In long-picture mode, each arriving image replaces the one shown, at scale 0.7 with
            // the view positioned at the image's origin. In page mode, the pager is notified so
            // the new page appears.
            files.add(item);
            if (isLongPic) {
                subsamplingScaleImageView.setImage(
                    ImageSource.uri(item.getFile().getAbsolutePath()),
                    new ImageViewState(0.7f, new PointF(0, 0), 0));
            } else {
                if (type == 0) {
                    viewPager.getAdapter().notifyDataSetChanged();
                } else if (type == 1) {
                    verViewPager.getAdapter().notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * Returns true only when loading has finished and at least one item is checked. Otherwise it
     * explains why with a toast. Example: with 3 images loaded and all unchecked, it prompts the
     * user to select pictures. Before loading ends, documents of more than 80 pages get the
     * too-long message and all others get the not-finished message.
     */
    private boolean judgeFileExists(boolean isShare) {
        if (loadOver) {
            if (loadOver && files.size() > 0 && getSelectedFiles().size() == 0) {
                ToastUtil.showToastDistinct(isShare ?
                                            R.string.yozo_ui_export_single_pictures_select_share_pictures :
                                            R.string.yozo_ui_export_single_pictures_select_save_pictures);
                return false;
            }
            if (files.size() == 0) {

                ToastUtil.showToastDistinct(R.string.yozo_ui_file_ss_no_content);
                return false;
            }
        } else {
            ToastUtil.showToastDistinct(
                pageCount > 80 ? R.string.yozo_ui_file_to_long_select_range :
                R.string.yozo_ui_export_long_picture_isnot_layout_end);
            return false;
        }

        return files.size() > 0 && getSelectedFiles().size() > 0;
    }

    /**
     * Copies the images on a background task while a progress dialog is shown. A long picture
     * copies only the first image, whether or not it is checked. Pages copy only the checked
     * images. A failure just closes the progress dialog without a toast.
     */
    private void saveToPictrues() {
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                ProgressDialogUtil.Instance().showDialog(context, "");
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                boolean flag = false;
                try {
                    if (isLongPic) {
                        exportLongPicture(picFolder);
                    } else {
                        saveTopic(picFolder);
                    }
                    flag = true;
                } catch (Exception e) {
                    flag = false;
                }
                return flag;
            }

            @Override
            protected void onPostExecute(Object o) {
                ProgressDialogUtil.Instance().dismissDlg();
                if ((boolean) o) {
                    ToastUtil.showShort(
                        context.getString(R.string.yozo_long_picture_save_image_success) +
                        picFolder.getAbsolutePath());
                }
            }
        };
        task.execute();

    }

    /**
     * The background step does no I/O; it only picks the files. A single File goes to shareFile
     * and a list goes to shareFiles, as absolute paths in render order.
     */
    private void shareLongPic(final String shareType) {
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                ProgressDialogUtil.Instance().showDialog(context, "");
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return isLongPic ? files.get(0).getFile() : getSelectedFiles();
            }

            @Override
            protected void onPostExecute(Object o) {
                ProgressDialogUtil.Instance().dismissDlg();
                if (o instanceof ArrayList) {
                    ArrayList<File> list = (ArrayList<File>) o;
                    ArrayList<String> fileNames = new ArrayList<>();
                    for (File file : list) {
                        fileNames.add(file.getAbsolutePath());
                    }
                    shareFiles(shareType, fileNames);
                } else if (o instanceof File) {
                    File file = (File) o;
                    shareFile(shareType, file.getAbsolutePath());
                }
            }
        };
        task.execute();
    }

    /**
     * Cache files are kept once share has been pressed after loading, so the receiving app can
     * still read them. The image view is recycled. When the popup is showing, only the popup
     * closes and the dialog stays open.
     */
    @Override
    public void dismiss() {
        /**
         * check if file are shared
         * 1.files shared ,do nothing.
         *
         */
        if (!shareClicked) {
            deleteCacheFiles();
        }

        subsamplingScaleImageView.recycle();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.dismiss();
        }
    }

    /**
     * shareType is the target app's package name chosen in onClick, and fileName is an absolute
     * path into the cache folder.
     */
    public abstract void shareFile(String shareType, String fileName);

    public abstract void shareFiles(String shareType, ArrayList<String> filePaths);

    @Override
    public void onBackPressed() {
        // Back closes the share popup first, and closes the dialog only when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        String shareType = "";
        switch (view.getId()) {
            case R.id.rll_export_ss_long_picture_save_layout:
                if (judgeFileExists(false)) {
                    saveToPictrues();
                }
                return;
            case R.id.rll_export_ss_long_picture_share_layout:
                // shareClicked is set before the selection is validated. A finished load therefore
                // keeps the cache on dismiss even if the popup never opens.
                if (loadOver) { //表示已分页成功，分页加载中按分享无效
                    shareClicked = true;
                }
                if (!judgeFileExists(true)) {
                    return;
                }
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                return;
            // Each share target checks the selection again and records its package name as
            // shareType. shareLongPic after the switch runs only for these four buttons; every
            // other case returns first.
            case R.id.ss_rl_longPic_share_qq:
                if (judgeFileExists(true)) {
                    shareType = "com.tencent.mobileqq";
                } else {
                    return;
                }
                break;
            case R.id.ss_rl_longPic_share_wechat:
                if (judgeFileExists(true)) {
                    shareType = "com.tencent.mm";
                } else {
                    return;
                }
                break;
            case R.id.ss_rl_longPic_share_dingding:
                if (judgeFileExists(true)) {
                    shareType = "com.alibaba.android.rimet";
                } else {
                    return;
                }
                break;
            case R.id.ss_rl_longPic_share_email:
                if (judgeFileExists(true)) {
                    shareType = "com.android.email";
                } else {
                    return;
                }
                break;
            case R.id.middle_tranparent_rel:
                popupWindow.dismiss();
                return;
            case R.id.yozo_ss_make_page_back:
                dismiss();
                return;
            // Closes the dialog first, so the cache is cleaned up, then hands the current mode to
            // the subclass.
            case R.id.yozo_ui_ss_select_range:
                dismiss();
                selectRange(isLongPic);
                return;
            default:
                return;
        }
        shareLongPic(shareType);


    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show: a full-screen, bottom-anchored window with no decor padding
        // and a white background.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    /**
     * Called after the dialog has been dismissed, with the mode it was in.
     */
    public abstract void selectRange(boolean isLongPic);


    /**
     * Copies each checked file under its own name, replacing any existing file. A failed copy
     * throws an unchecked exception.
     */
    public ArrayList<File> saveTopic(File dir) {

        ArrayList<File> targetFiles = new ArrayList<>();

        for (File file : getSelectedFiles()) {
            if (file != null) {
                // Keeps the cache file's timestamped name. FileOutputStream truncates any existing
                // file with that name.
                File newFile = new File(dir, file.getName());
                try (FileInputStream inputStream = new FileInputStream(file);
                     FileOutputStream out = new FileOutputStream(newFile)) {
                    byte buff[] = new byte[5 * 1024];
                    int len = -1;
                    while ((len = inputStream.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                    inputStream.close();
                    out.close();
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                                    Uri.fromFile(newFile));
                    context.sendBroadcast(localIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                // Only completed copies are recorded. The first failing copy throws, stopping the
                // loop, and earlier copies stay on disk.
                targetFiles.add(newFile);

            }
        }

        return targetFiles;
    }

    /**
     * The item view itself is the image view, so the holder keeps just a cast reference to it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SubsamplingScaleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (SubsamplingScaleImageView) itemView;
        }
    }

    /**
     * RecyclerView adapter over files. A null item shows the not-loaded placeholder instead of a
     * cached image.
     */
    class PictAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getContext());
            ViewHolder viewHolder = new ViewHolder(imageView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FileItem fileItem = files.get(i);
            if (fileItem != null) {
                ((ViewHolder) viewHolder).imageView
                    .setImage(ImageSource.uri(fileItem.getFile().getAbsolutePath()));
            } else {
                ((ViewHolder) viewHolder).imageView
                    .setImage(ImageSource.resource(R.drawable.ui_pictures_not_load));
            }
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Pairs a cached PNG with its checked state. Items start checked when created on the render
     * thread, and the page checkbox changes the state later.
     */
    private class FileItem {
        private File    file;
        private boolean isChecked;

        public File getFile() {
            return file;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}
