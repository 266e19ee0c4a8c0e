/*
 * Renders document pages into bitmaps on background tasks and writes them as PNG files. It can
 * produce one tall image, either from the selected presentation slides or from every
 * word-processor page, or one image for each selected page. Each export method starts an
 * AsyncTask: onPreExecute shows the progress dialog, doInBackground draws into the shared outPut
 * bitmap and passes it to saveLongPic, and onPostExecute reports the result, updates MainApp flags
 * and hides the dialog. The UI thread and the worker thread share outPut, longPicFile,
 * isShareAndUnSave, isBackPressed and dateString. When setBackPressed(true) has been called, a
 * running task reports failure at its next check.
 */
package emo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.compat.awt.SlideSize;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.doc.layout.view.RootView;
import emo.core.text.view.WordRoot;
import emo.pg.model.SlideExporter;
import emo.pg.model.PageModel;
import emo.presentation.view.PresentationView;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.editor.EditorKernel;
import emo.wp.control.WordPdfRenderer;
import emo.wp.view.WordRootNode;
import emo.wp.view.WordPageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**文档长图--绘制View
 */
public class ExportLongPictureView extends View {
    /**
     * Set to true only after a successful export in save mode, and never reset to false inside
     * this class.
     */
    private boolean longPicIsSave = false;
    //导出文件对象
    private File longPicFile;
    //长图处理对象
    private Bitmap outPut = null;
    //上下文
    private Context context;

    //是否取消导出长图任务
    private boolean isBackPressed = false;

    //是否点击分享不保存将图片单图暂存于TEMP_PATH中
    private boolean isShareAndUnSave = false;
    //等待状态对话框
    private ProgressDialog dlg;
    //存放用户选择需要导出长图的页数
    private List<Integer> selectWpPicList = new ArrayList<>();

    //存储长图导出单图路径的结合
    private ArrayList<String> singleImgPathList = new ArrayList<>();
    /**
     * Created lazily by the single-image tasks. dateString is stamped on the UI thread before the
     * worker starts, so every image of one run gets the same timestamp in its file name or folder.
     */
    private SimpleDateFormat dateFormat;
    private String dateString;

    /**
     * Each constructor keeps the context because showLoadDialog builds its dialog and inflates its
     * layout from this field.
     */
    public ExportLongPictureView(Context context) {
        super(context);
        this.context = context;
    }

    public ExportLongPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public ExportLongPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 绘制长图的方法
     * @param path 长图图片存贮的路径
     */
    public void exportPptImage(final String path) {
        // The raw AsyncTask carries a Boolean as Object. The result is false if drawing fails, if
        // the export was cancelled, or if writing the PNG fails.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // saveLongPic runs only after drawing succeeds, because it writes whatever outPut
                // holds at that moment.
                boolean isExport = exportPgImageTask();
                //若导出成功，再讲长图进行压缩保存
                if (isExport) {
                    isExport = saveLongPic(path);
                }
                return isExport;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The cast unboxes the Boolean that doInBackground returned.
                if ((boolean) o) {
                    // In share mode there is no toast and no media scan. The result is handed on
                    // through performActionEvent(541, null), and the flag is then cleared so the
                    // next export defaults to save mode.
                    if (isShareAndUnSave){
                        YozoApplication.getInstance().performActionEvent(541, null);
                        isShareAndUnSave = false;
                    }else{
                        Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success) + path, Toast.LENGTH_SHORT).show();
                        //保存后通知图库更新
                        if (longPicFile != null) {
                            // longPicFile was set by saveLongPic on the worker thread and refers
                            // to the file just written at path.
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
                        }
                        longPicIsSave = true;
                        MainApp.getInstance().setShareAndUnSave(false);
                        MainApp.getInstance().setLongPicIsSave(true);
                    }

                } else {
                    // Share mode and save mode show different failure messages.
                    if(isShareAndUnSave){
                        Toast.makeText(getContext(),getResources().getString(R.string.yozo_ui_wp_export_longpic_out_of_merry),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),getResources().getString(R.string.yozo_save_image_failed),Toast.LENGTH_SHORT).show();
                    }
                    // MainApp's share flag is set to true on failure, and MainApp is asked to
                    // delete whatever was left at path.
                    MainApp.getInstance().setShareAndUnSave(true);
                    //导出出错，删除TEMP_PATH响应目录下的图片
                    MainApp.getInstance().deleteUnSaveLongPicture(path);
                }
                //将选择导出长图的按钮设置为可点击状态
                MainApp.getInstance().setLongPicButtonCanClickAble();
                // The dialog is hidden on both outcomes, after the export button is made clickable
                // again.
                hideLoadDialog();
            }

            //显示等待对话框并释放上一次的长图
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadDialog();
                // The previous result is recycled on the UI thread before the worker allocates a
                // new one, so two full-size bitmaps are not held at once.
                if (outPut != null && !outPut.isRecycled()){
                    outPut.recycle();
                    outPut = null;
                }
            }
        }.execute();
    }

    /**保存长图图片
     * @param path 长图文件存贮路径
     * @return 保存结果
     */
    public boolean saveLongPic(String path) {
        // Returns false with nothing written when no image has been drawn.
        if (outPut == null) {
            return false;
        }
        // longPicFile is assigned before writing, so it points at path even when the write then
        // fails.
        longPicFile = new File(path);
        if (longPicFile.exists()) {
            longPicFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(longPicFile);
            try {
                // The quality argument has no effect for PNG, which is lossless.
                outPut.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // The stream is closed even if compress throws. That exception is then caught
                // below and the method returns false.
                out.close();
            }
            // After a successful write the bitmap is released and outPut becomes null. getOutPut
            // then returns null, and a second saveLongPic call returns false.
            if (outPut != null && !outPut.isRecycled()){
                outPut.recycle();
                outPut = null;
                System.gc();
            }
        } catch (Exception e) {
            // Any exception, including an IOException, gives false. In that case outPut is not
            // recycled.
            return false;
        }
        return true;
    }

    /**绘制ppt长图位图对象
     * @return 是否导出成功
     */
    public boolean exportPgImageTask() {
        // The pane must be a PresentationView; a ClassCastException is caught below and yields
        // false.
        ApplicationPane applicationPane = MainApp.getInstance().getApplicationPane();
        // The raw list holds zero-based slide indexes. contains(i) boxes i to an Integer, so it
        // matches Integer elements.
        List selectLongPicList = MainApp.getInstance().getSelectLongPicList();
        try {
            PageModel model = ((PresentationView)applicationPane).getPresentation();
            SlideSize slide_size = model.getSlideSize();
            //生成长图的页数
            int pages = Math.max(model.getSlideCount(), model.getPageCount());
            int totalHight = 0;
            for (int i = 0; i < pages; i++) {
                if (selectLongPicList.contains(i)){
                    // Each selected slide adds slide_size.getHeight() plus a 10 pixel gap, so three
                    // selected slides add 3 × (a() + 10).
                    totalHight = (int) (totalHight + (slide_size.getHeight() + 10.0));
                }
            }

            // If no slide is selected, totalHight is 0 and createBitmap throws
            // IllegalArgumentException, which is caught and gives false. With RGB_565 at 2 bytes
            // per pixel, three selected 960×540 slides give 960×1650, about 3.2 MB.
            outPut = Bitmap.createBitmap(slide_size.width, totalHight, Bitmap.Config.RGB_565);
            if (outPut == null){
                return false;
            }
            Canvas outPutCanvas = new Canvas(outPut);
            // -1 is opaque white, so the 10-pixel gaps between slides stay white.
            outPutCanvas.drawColor(-1);  // 填充背景颜色

            // One slide-sized scratch bitmap is reused for every selected slide.
            Bitmap img = Bitmap.createBitmap(slide_size.width, slide_size.height, Bitmap.Config.RGB_565);

            int currentPosition = 0;
            //逐个绘制ppt长图
            for (int i = 0; i < pages; i++) {
                if (selectLongPicList.contains(i)){
                    SlideExporter.drawSlide(img, model, i);
                    // Source and destination have the same width, so each slide is copied 1:1 into
                    // the band starting at currentPosition. With a height of 540, the second
                    // selected slide lands at y 550 to 1090.
                    outPutCanvas.drawBitmap(img, new Rect(0, 0, img.getWidth(), img.getHeight()), new RectF(0, currentPosition, outPut.getWidth(), currentPosition + slide_size.height), null);
                    currentPosition = currentPosition + slide_size.height + 10;
                }
            }
            if (img != null){
                img.recycle();
            }

        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        }
        // Cancellation is checked only after every slide is drawn. Returning false here means no
        // file is written.
        return !isBackPressed;
    }
    //微写长图导出
    public void exportWpImage(final TextEditor word, final String path) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                boolean isExport = false;
                try {
                    // Throwable is caught so that an OutOfMemoryError during drawing or saving
                    // also ends as a false result instead of escaping the worker.
                    isExport = exportWpImageTask(word);
                    //若导出成功，再讲长图进行压缩保存
                    if (isExport) {
                        isExport = saveLongPic(path);
                    }
                } catch (Throwable e) {
                    isExport = false;
                }
                return isExport;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if ((boolean) o) {
                    if (isShareAndUnSave){
                        YozoApplication.getInstance().performActionEvent(541, null);
                        isShareAndUnSave = false;
                    }else{
                        Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success) + path, Toast.LENGTH_SHORT).show();
                        //保存后通知图库更新
                        if (longPicFile != null) {
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
                        }
                        longPicIsSave = true;
                        MainApp.getInstance().setShareAndUnSave(false);
                        MainApp.getInstance().setLongPicIsSave(true);
                    }
                } else {
                    if(isShareAndUnSave){
                        Toast.makeText(getContext(),getResources().getString(R.string.yozo_ui_wp_export_longpic_out_of_merry),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),getResources().getString(R.string.yozo_save_image_failed),Toast.LENGTH_SHORT).show();
                    }
                    MainApp.getInstance().setShareAndUnSave(true);
                    //导出失败，删除TEMP_PATH相应路径下的图片
                    MainApp.getInstance().deleteUnSaveLongPicture(path);

                }
                //将选择导出长图的按钮设置为可点击状态
                MainApp.getInstance().setLongPicButtonCanClickAble();
                hideLoadDialog();
            }

            //显示等待对话框并释放上一次的长图
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadDialog();
                if (outPut != null && !outPut.isRecycled()){
                    outPut.recycle();
                    outPut = null;
                }
            }
        }.execute();
    }
    //微写长图处理方法
    public boolean exportWpImageTask(TextEditor word) {
        // If the root is null, the layout wait is skipped.
        WordRoot wr = (WordRoot) EditorKernel.getInstance().getIRoot(word.getDocument(), 10);
        //等待排版完成
        if (wr != null){
            WordRootNode root = (WordRootNode) wr;
            try {
                // Blocks the worker thread, polling every 100 ms, until layout reports done. An
                // interrupt ends the wait early and drawing continues.
                while (! root.isLayoutDone() ) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // Starting from 768×1024, s is 1024/768 ≈ 1.333. Since height > width, destHeight =
            // min(1024, 1024) = 1024 and destWidth = (int)(1024 / s) = 768, so the output width is
            // 768.
            PointF rScale=new PointF(768,1024);
            //设置长图输出图片的宽高
            int destWidth = (int)rScale.x;
            int destHeight = (int)rScale.y;
            float s = rScale.y / rScale.x;
            if (destHeight > destWidth) {
                destHeight = Math.min(1024, destHeight);
                destWidth = (int)(destHeight / s);
            }
            else {
                destWidth = Math.min(1024, destWidth);
                destHeight = (int)(destWidth * s);
            }
            int totalHight = 0;
            RootView wpRoot = EditorKernel.getInstance().getIRoot(word.getDocument(), 10);
            if (wpRoot != null) {
                // Sums the heights of all pages, starting at page 0 and following getNextView. The
                // factor of 1 leaves the heights unscaled.
                WordPageView wpv = (WordPageView) ((WordRootNode) wpRoot).getPage(0);
                while (wpv != null) {

                    float rHeight = 1;
                    int pageHeight = (int) (wpv.getHeight() * rHeight);

                    totalHight += pageHeight;
                    wpv = (WordPageView) wpv.getNextView();
                }
            }
            //根据微写页数动态设置长图高度
            outPut = Bitmap.createBitmap(destWidth, totalHight, Bitmap.Config.RGB_565);
            if (outPut == null){
                return false;
            }
            Canvas outPutCanvas = new Canvas(outPut);
            if (wpRoot != null) {
                // The renderer draws by page index. index counts from 0 in step with the wpv
                // chain.
                WordPdfRenderer pdfRenderer = new WordPdfRenderer(word);
                WordPageView wpv = (WordPageView) ((WordRootNode) wpRoot).getPage(0);
                Bitmap bm = null;
                int index = 0;
                int currentPosition = 0;
                while (wpv != null) {
                    float rWidth = 1;
                    float rHeight = 1;
                    int pageWidth = (int) (wpv.getWidth() * rWidth);
                    int pageHeight = (int) (wpv.getHeight() * rHeight);

                    // The page bitmap is reused across pages and reallocated only when a page's
                    // size differs from the previous one.
                    if (bm == null) {
                        bm = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
                    }
                    else if (bm.getHeight() != pageHeight || bm.getWidth() != pageWidth) {
                        bm.recycle();
                        bm = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
                    }
                    pdfRenderer.drawPage(bm, index);
                    // Pages keep their own height but are stretched to the 768 width. A 600×800
                    // page fills a 768×800 band. Unlike slides, pages are stacked with no gap.
                    outPutCanvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, currentPosition, outPut.getWidth(), currentPosition + pageHeight), null);
                    currentPosition += pageHeight;
                    index++;
                    wpv = (WordPageView) wpv.getNextView();

                }

                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
        } catch (Exception e) {
            return false;
        }
        // As with slides, cancellation is checked only after every page is drawn.
        return !isBackPressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("222222", " " + widthMeasureSpec  + heightMeasureSpec);
    }

    public Bitmap getOutPut() {
        return outPut;
    }
    /**
     * A bitmap set here is what the next saveLongPic call writes, and it is recycled after a
     * successful write.
     */
    public void setOutPut(Bitmap bitmap) {
        outPut = bitmap;
    }
    public void setShareAndUnSave(boolean isShare) {
        isShareAndUnSave = isShare;
    }
    /**
     * The tasks read this flag on the worker thread: once at the end of a long-image export, or
     * after each page in a single-image export.
     */
    public void setBackPressed(boolean isBack) {
        isBackPressed = isBack;
    }
    public boolean isShareAndUnSave() {
        return isShareAndUnSave;
    }
    public boolean isLongPicIsSave() {
        return longPicIsSave;
    }
    /**
     * 显示导出长图等待对话框
     */
    public void showLoadDialog() {
        // Any dialog still showing is dismissed first, so only one progress dialog is shown at a
        // time.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new ProgressDialog(context);
        final View dlgView = LayoutInflater.from(context).inflate(R.layout.yozo_ui_export_long_picture_progress_bar, null);
        dlg.show();
        // The custom view is set after show(), because the ProgressDialog installs its own layout
        // when first shown, and that layout would otherwise replace the inflated view.
        dlg.setContentView(dlgView);
        dlg.setIndeterminate(true);
        // Neither the back key nor a touch outside dismisses the dialog. Only hideLoadDialog
        // closes it.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        // A transparent window background and zero dim leave only the inflated progress view
        // visible over the screen.
        dlg.getWindow().setBackgroundDrawableResource(R.color.a0000_transparent);
        dlg.getWindow().setDimAmount(0);
    }

    public void hideLoadDialog() {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy. It is cleared after a successful save-mode single-image
     * export and at the start of each word-processor single-image run.
     */
    public ArrayList<String> getSingleImgPathList() {
        return singleImgPathList;
    }

    /**
     * 导出ppt长图单图
     * @param saveName 单图文件名前缀
     */
    public void exportPgSingleImage(final String saveName) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Writes one PNG per selected slide and returns false at the first failure. Files
                // already written stay on disk.
                return exportPgSingleImgTask(saveName);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // In save mode the toast shows the public Pictures directory rather than a file
                // path, and the path list is then cleared. In share mode the list is left filled.
                if ((boolean) o) {
                    if (isShareAndUnSave) {
                        YozoApplication.getInstance().performActionEvent(541, null);
                        isShareAndUnSave = false;
                    } else {
                        //获取系统相册路径
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success) + dir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        longPicIsSave = true;
                        MainApp.getInstance().setShareAndUnSave(false);
                        MainApp.getInstance().setLongPicIsSave(true);
                        //将已经输出的单图路径集合清空
                        singleImgPathList.clear();
                    }
                } else {
                    // Unlike the long-image path, failure here deletes no files.
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_save_image_failed), Toast.LENGTH_SHORT).show();
                    MainApp.getInstance().setShareAndUnSave(true);
                }
                //将选择导出长图的按钮设置为可点击状态
                MainApp.getInstance().setLongPicButtonCanClickAble();
                hideLoadDialog();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadDialog();
                // Timestamps use a 14-digit year-to-second pattern, so two runs within the same
                // second get the same dateString.
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                }
                dateString = dateFormat.format(new Date());
            }
        }.execute();
    }
    //微写长图单图导出
    public void exportWpSingleImage(final TextEditor word, final String saveName) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return exportWpSingleImgTask(word,saveName);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if ((boolean) o) {
                    if (isShareAndUnSave) {
                        YozoApplication.getInstance().performActionEvent(541, null);
                        isShareAndUnSave = false;
                    } else {
                        //获取系统相册路径
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success) + dir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        longPicIsSave = true;
                        MainApp.getInstance().setShareAndUnSave(false);
                        MainApp.getInstance().setLongPicIsSave(true);
                        singleImgPathList.clear();
                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_save_image_failed), Toast.LENGTH_SHORT).show();
                    MainApp.getInstance().setShareAndUnSave(true);
                }
                //将选择导出长图的按钮设置为可点击状态
                MainApp.getInstance().setLongPicButtonCanClickAble();
                hideLoadDialog();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadDialog();
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                }
                dateString = dateFormat.format(new Date());
            }
        }.execute();
    }

    /**ppt长图单图
     * @param saveName 单图文件名前缀
     * @return 是否成功
     */
    private Boolean exportPgSingleImgTask(final String saveName) {
        ApplicationPane applicationPane = MainApp.getInstance().getApplicationPane();
        List selectLongPicList = MainApp.getInstance().getSelectLongPicList();
        try {
            PageModel model = ((PresentationView)applicationPane).getPresentation();
            SlideSize slide_size = model.getSlideSize();

            // Iterates the selection in list order. This method does not clear singleImgPathList
            // first, so the new paths are appended to any earlier ones.
            for (int i = 0; i < selectLongPicList.size(); i++){
                Bitmap singleImg = null;
                try {
                    // An OutOfMemoryError here is logged and turned into a false result.
                    singleImg = Bitmap.createBitmap(slide_size.width, slide_size.height, Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e) {
                    Log.d("exportPptImage", e.toString());
                }
                if (singleImg == null) {
                    return false;
                }
                Canvas singleImgCanvas = new Canvas(singleImg);
                // The slide-sized image is filled white first, so any pixels the slide leaves
                // undrawn come out white.
                singleImgCanvas.drawColor(-1);  // 填充背景颜色

                Bitmap img = Bitmap.createBitmap(slide_size.width, slide_size.height, Bitmap.Config.RGB_565);
                SlideExporter.drawSlide(img, model, ((Integer) selectLongPicList.get(i)).intValue());
                // The destination has the same size as the slide bitmap, so the slide is copied
                // without scaling.
                singleImgCanvas.drawBitmap(img, new Rect(0, 0, img.getWidth(), img.getHeight()),
                        new RectF(0, 0 , singleImg.getWidth(), slide_size.height + 0), null);

                if (img != null){
                    img.recycle();
                }
                // Cancellation is checked once per slide, after drawing and before saving, so
                // images saved earlier in the run remain.
                if (isBackPressed) {
                    return false;
                }

                if (outPut != null && !outPut.isRecycled()){
                    outPut.recycle();
                    outPut = null;
                    System.gc();
                }
                if (singleImg != null){
                    // The slide is converted to a mutable ARGB_8888 copy in outPut, which is what
                    // saveLongPic writes and then recycles.
                    outPut = singleImg.copy(Bitmap.Config.ARGB_8888, true);
                }

                File longPic;
                // Share mode writes to a temporary file under the export temp folder, while save
                // mode asks MainApp for the target file.
                if (isShareAndUnSave){
                    longPic = getSinleImagesShareFile(saveName, dateString, (Integer)selectLongPicList.get(i));
                }else{
                    longPic = MainApp.getInstance().getSinleImagesFile(saveName, dateString, (Integer)selectLongPicList.get(i));
                }

                if (longPic == null){
                    return false;
                }
                //保存单图
                String path = longPic.getAbsolutePath();
                if (!saveLongPic(path)) {
                    return false;
                }

                //保存后通知图库更新
                if (longPicFile != null && !isShareAndUnSave) {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
                }

                if (isShareAndUnSave){
                    MediaScannerConnection.scanFile(context,
                            new String[]{longPic.getAbsolutePath()},   // 文件路径
                            new String[]{"application/x-png"},  // 要扫描的媒体文件类型
                            null
                    );
                }

                //将已经输出的单图路径存储于集合中
                singleImgPathList.add(path);
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 微写单图处理
     * @return 是否成功
     */
    private Boolean exportWpSingleImgTask(TextEditor word, String saveName) {
        // Both lists are reset, and the selection is copied so that this run uses a fixed list of
        // page indexes.
        selectWpPicList.clear();
        singleImgPathList.clear();
        selectWpPicList.addAll(MainApp.getInstance().getSelectLongPicList());
        for (int i = 0; i < selectWpPicList.size(); i++){
            // With the same 4:3 arithmetic as the long image, 1920×2560 stays 1920×2560, so every
            // page image has that size.
            PointF rScale=new PointF(1920,2560);
            //设置长图输出图片的宽高
            int destWidth = (int)rScale.x;
            int destHeight = (int)rScale.y;
            float s = rScale.y / rScale.x;
            if (destHeight > destWidth) {
                destHeight = Math.min(2560, destHeight);
                destWidth = (int)(destHeight / s);
            }
            else {
                destWidth = Math.min(2560, destWidth);
                destHeight = (int)(destWidth * s);
            }

            // If the root is null, nothing is drawn and the blank bitmap is still saved for that
            // index.
            RootView wpRoot = EditorKernel.getInstance().getIRoot(word.getDocument(), 10);
            Bitmap singleImg = null;
            try {
                singleImg = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                Log.d("exportPptImage", e.toString());
            }
            if (singleImg == null) {
                return false;
            }

            Canvas singleImgCanvas = new Canvas(singleImg);

            if (wpRoot != null) {
                WordPdfRenderer pdfRenderer = new WordPdfRenderer(word);
                WordPageView wpv = (WordPageView) ((WordRootNode) wpRoot).getPage(selectWpPicList.get(i));
                Bitmap bm = null;
                if (wpv != null) {
                    // Pages are rendered at 2.5 times their size: a 600×800 page becomes
                    // 1500×2000. For a landscape page the sides are swapped, so an 800×600 page
                    // also gets a 1500×2000 bitmap.
                    float rWidth = 2.5f;
                    float rHeight = 2.5f;
                    int pageWidth = (int) (wpv.getWidth() * rWidth);
                    int pageHeight = (int) (wpv.getHeight() * rHeight);

                    if (pageWidth > pageHeight) {
                        bm = Bitmap.createBitmap(pageHeight, pageWidth, Bitmap.Config.RGB_565);
                    }
                    else {
                        bm = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
                    }

                    pdfRenderer.drawPage(bm, selectWpPicList.get(i));
                    // The rendered page is stretched to fill the whole 1920×2560 image. A
                    // 1500×2000 page bitmap is scaled by 1.28 in each direction.
                    singleImgCanvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0 , singleImg.getWidth(), destHeight + 0), null);
                }

                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }

            // Cancellation is checked once per page, before that page is saved.
            if (isBackPressed) {
                return false;
            }

            if (outPut != null && !outPut.isRecycled()){
                outPut.recycle();
                outPut = null;
                System.gc();
            }

            // singleImg was checked for null above, so copying is always possible here.
            outPut = singleImg.copy(Bitmap.Config.ARGB_8888, true);

            File longPic;
            if (isShareAndUnSave){
                longPic = getSinleImagesShareFile(saveName, dateString, selectWpPicList.get(i));
            }else{
                longPic = MainApp.getInstance().getSinleImagesFile(saveName, dateString, selectWpPicList.get(i));
            }

            if (longPic == null){
                return false;
            }
            //保存单图
            String path = longPic.getAbsolutePath();
            // saveLongPic recycles outPut after writing, so the next iteration starts with no
            // result bitmap held.
            if (!saveLongPic(path)) {
                return false;
            }

            //保存后通知图库更新
            if (longPicFile != null && !isShareAndUnSave) {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
            }

            //将已经输出的单图路径存储于集合中
            singleImgPathList.add(path);
        }

        // Returns true only when every selected page was saved. An empty selection also returns
        // true, with nothing written.
        return true;
    }

    /**
     * 获取分享时导出单图的临时文件
     * @return 临时文件，创建失败时为null
     */
    public File getSinleImagesShareFile(String fileName, String dateString, int pageIndex) {
        // The folder is the temp root plus "/ExportSinglePictures/" plus dateString, so one run
        // shares one folder. It is created if missing, and the result of mkdirs is not checked.
        String folder = SystemConfig.USER_EXPORT_SINGLE_PIC_TEMP_PATH + "/ExportSinglePictures/";
        folder = folder + dateString;
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        try {
            // createTempFile inserts generated characters between the prefix and the suffix,
            // giving a name like name_3_…png, so repeated exports of the same page don't collide.
            // An IOException yields null, which the callers treat as failure.
            return File.createTempFile(fileName + "_" + pageIndex + "_", ".png", folderFile);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
