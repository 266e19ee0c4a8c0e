/*
 * Lets the user pick a folder to save the open document in, with a name box, a format picker,
 * folder creation and a home-screen shortcut option. Save and new-folder buttons stay unclickable
 * until a location entry is picked. Picking the local entry lists the open file's parent folder.
 * Moving to a folder row, a breadcrumb item or the root item lists that folder through the
 * document-and-folder filter, rebuilds the shared fileModels list, redraws the breadcrumb bar
 * (which also sets currentDir) and notifies LocalFileAdapter, which renders fileModels directly.
 * currentDir is where new folders are created.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.FileManagerUtility;
import com.synolin.home.model.FileModel;
import com.synolin.tools.ToastUtil;

import emo.main.MainApp;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own listener: onClick routes the buttons and popup items registered in initView by
 * view id, and onItemClick handles list rows.
 */
public class SelectSavePathPadDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout cloudRel;
    private RelativeLayout contentRel;
    private RelativeLayout localRel;
    private RelativeLayout deskRel;
    private EditText fileName;
    private ListView listView;
    /**
     * Backing list of the adapter; convertFilesToFileModels and the return-to-chooser breadcrumb
     * change it in place, so the adapter must be notified after each change.
     */
    private ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
    private LocalFileAdapter adapter;
    private AutoLinefeedLayout savePath;
    private Context mContext;
    /**
     * file is the default root from FileManagerUtility and the base for breadcrumb paths; openFile
     * is the document being saved, whose name seeds the name box.
     */
    private File file, openFile;
    private File[] files;
    /**
     * Folder currently shown, set by formatFileName and the breadcrumb click; new folders are made
     * directly inside it.
     */
    private String currentDir;
    private TextView newFolder, save, cancel,remains,fileType1,fileType2,fileType,newFolderCancel,newFolderSure;
    private EditText newFolderEt;
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private RelativeLayout newFolderRel,blankArea,allLay;
    private View content;
    private PopupWindow popupWindow;
    /**
     * Label shown on the root breadcrumb item.
     */
    private final String pathNamePre;
    /**
     * Type code read from MainApp; initView maps 4, 28, 5, 27, 6 and 29 to format labels.
     */
    private int MsFileType;

    /**
     * Accepts directories and names ending, case-insensitively, in the Word, Excel, PowerPoint or
     * PDF extensions, so "Report.DOCX" and any folder pass while "notes.txt" is dropped.
     */
    private FileFilter getFileFlieter(){
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                String path = file.getName();
                path = path.toLowerCase();
                if (path.endsWith(".doc") || path.endsWith(".docx")
                        || path.endsWith(".xls") || path.endsWith(".xlsx")
                        || path.endsWith(".ppt") || path.endsWith(".pptx")
                        || path.endsWith(".pdf")) {
                    return true;
                } else if (file.isDirectory()) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Sizes the content to two thirds of the display each way, reads the root folder, open file
     * and type code, then inflates the layout; initView needs openFile set before it runs.
     */
    public SelectSavePathPadDialog(Context context) {
        super(context);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int hight = display.getHeight();
        // Integer division comes first, so a width of 1000 gives 333 * 2 = 666 pixels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width / 3 * 2, hight / 3 * 2);
        file = new File(FileManagerUtility.getDefaultPath(mContext));
        this.mContext = context;
        openFile = MainApp.getInstance().getOpenFile();
        pathNamePre = "设备";
        // Filtered listing of the root taken once at construction.
        files = file.listFiles(getFileFlieter());
        MsFileType=MainApp.getInstance().getMsFileType();
        View view = View.inflate(context, R.layout.yozo_ui_select_save_path_dilaog_new, null);
        setContentView(view, lp);
        initView();
    }

    /**
     * Requests a pinned launcher shortcut through ShortcutManager, which exists from Android O;
     * onClick calls this only on that level or newer. When the launcher reports no pin support
     * nothing happens and no message is shown.
     */
    public static void addShortCut(Context context) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // 仅在启动器支持固定快捷方式时创建
        if (shortcutManager.isRequestPinShortcutSupported()) {
            // 快捷方式被点击时启动的意图
            Intent targetIntent = new Intent(context, AppFrameActivity.class);
            // The shortcut reopens AppFrameActivity with MainApp's current file path as data and a
            // start-type extra marking a shortcut launch; the fixed id means repeated requests
            // name the same shortcut.
            targetIntent.setAction(Intent.ACTION_VIEW);
            targetIntent.setData(Uri.parse(MainApp.getInstance().getFilePath()));
            targetIntent.putExtra("Start_Type", "fromshortcut");
            //快捷方式的信息(id值,图标,名字,意图)
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "The only id")
                    // 设置快捷方式的图标
                    .setIcon(Icon.createWithResource(context, R.drawable.yozo_ui_main_wp_icon))
                    // 设置快捷方式的名称
                    .setShortLabel("Short Label")
                    // 设置快捷方式中的数据操作
                    .setIntent(targetIntent)
                    .build();
            //快捷方式创建成功后回调的广播接收者
            Intent shortcutCallbackIntent = new Intent(context, MyReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent for
            // MyReceiver across calls; the system fires it once the pin is accepted.
            PendingIntent successCallbackIntent = PendingIntent.getBroadcast(context, 0,
                    shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            /**
             * ShortcutInfo:快捷方式的信息(item)
             * successCallbackIntent.getIntentSender():快捷方式成功创建的一个意图
             */
            shortcutManager.requestPinShortcut(shortcutInfo, successCallbackIntent.getIntentSender());
        }
    }

    /**
     * Receiver for the pin-success callback; its onReceive does nothing.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Rebuilds fileModels from scratch. A null files_ leaves the list empty. Callers still have
     * to call notifyDataSetChanged for the list to update.
     */
    private void convertFilesToFileModels(File[] files_) {
        fileModels.clear();
        if (files_ == null) {
            return;
        }
        // The "a" field puts the AM/PM marker ahead of a 12-hour hour, since the pattern uses hh
        // rather than HH.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ahh:mm:ss");
        for (File temp : files_) {
            FileModel fileModel = new FileModel();
            fileModel.setFolder(temp.isDirectory());
            fileModel.setDisplayPath(temp.getAbsolutePath());
            fileModel.setName(temp.getName());
            String time = simpleDateFormat.format(new Date(temp.lastModified()));
            fileModel.setTime(time);
            // Size is whole megabytes by integer division: 1,572,864 bytes gives 1536 KB, then 1,
            // shown as "1M"; anything under 1 MB shows "0M", and for folders the value is
            // File.length of the directory itself.
            fileModel.setSize(temp.length() / 1024 / 1024 + "M");
            fileModels.add(fileModel);
        }
        // Sorting here spares every caller a separate sort.
        sortFileslistByDir(fileModels);
    }

    /**
     * Rebuilds the breadcrumb bar for fileName: a browse item that returns to the location
     * chooser, the root item, then one item per path segment from index 4 on. It also sets
     * currentDir, so it must run whenever the shown folder changes.
     */
    private void formatFileName(String fileName) {
        savePath.removeAllViews();
        currentDir = fileName;
        String rootPath = file.getAbsolutePath();
        TextView rest = new TextView(mContext);
        rest.setText("浏览目录>");
        rest.setTag("-1");
        rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back hides the listing, shows the location panel and blank area and
                // disables save and new folder, matching the start state from initView; clearing
                // the list keeps stale rows from showing.
                contentRel.setVisibility(View.GONE);
                allLay.setVisibility(View.VISIBLE);
                blankArea.setVisibility(View.VISIBLE);
                save.setClickable(false);
                newFolder.setClickable(false);
                fileModels.clear();
                adapter.notifyDataSetChanged();
            }
        });
        savePath.addView(rest);
        TextView homePage = new TextView(mContext);
        homePage.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_text_gray_sort));
        homePage.setText(pathNamePre);
        // The click handler uses the captured rootPath, not this tag.
        homePage.setTag(rootPath);
        homePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the root directory again so the listing is current.
                convertFilesToFileModels(new File(rootPath).listFiles(getFileFlieter()));
                adapter.notifyDataSetChanged();
                formatFileName(rootPath);
            }
        });
        homePage.setBackground(mContext.getResources().getDrawable(R.drawable.select_save_path_cancel_background));
        homePage.setPadding(3, 3, 3, 3);
        savePath.addView(homePage);
        // At the root the bar holds only the two leading items.
        if (rootPath.equals(currentDir)) {
            return;
        }//否则就是多级文件夹

        // Splitting an absolute path yields an empty first piece: "/storage/emulated/0/Docs/A"
        // gives ["", "storage", "emulated", "0", "Docs", "A"], and the loop starts at index 4, so
        // only "Docs" and "A" get items.
        String[] realPath = currentDir.split("/");//裁剪路径
        for (int i = 4; i < realPath.length; i++) {
            // Each item's tag is the path from index 4 up to its own segment with slashes around
            // it, giving "/Docs/" and then "/Docs/A/".
            StringBuilder tag = new StringBuilder("/");
            for (int j = 4; j <= i; j++) {
                tag.append(realPath[j] + "/");
            }
            TextView pathItem = new TextView(mContext);
            pathItem.setTag(tag);
            // An empty segment, as from a doubled slash, still gets an item but no text.
            if (!"".equals(realPath[i])) {
                pathItem.setText(" > " + realPath[i]);
            }
            pathItem.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_text_gray_sort));
            pathItem.setBackground(mContext.getResources().getDrawable(R.drawable.select_save_path_cancel_background));

            // The last segment is the folder being shown, so only earlier segments are clickable.
            if (i != realPath.length - 1) {
                pathItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = ((StringBuilder) v.getTag()).toString();
                        // Here file is still the root field, since the local of the same name is
                        // declared below; a tag such as "/Docs/" becomes root + "/" + "/Docs/".
                        if (!file.getAbsolutePath().equals(path)) {
                            path = file.getAbsolutePath() + "/" + path;
                        }
                        File file = new File(path);
                        File[] files_ = file.listFiles(getFileFlieter());
                        convertFilesToFileModels(files_);
                        currentDir = path;
                        formatFileName(path);
                        listView.setTag(file);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                pathItem.setTextColor(mContext.getResources().getColor(androidx.appcompat.R.drawable.abc_list_selector_disabled_holo_dark));
            }
            pathItem.setPadding(3, 3, 3, 3);
            savePath.addView(pathItem);
        }
    }


    /**
     * Binds views, registers this dialog as click listener, shows free storage and seeds the name
     * box and format labels. The two format items live in the separate popup layout inflated here,
     * so they are looked up on content rather than on the dialog.
     */
    private void initView() {
       cloudRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_cloud_pad);
       localRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_local_pad);
       deskRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_desk_pad);
       contentRel = (RelativeLayout) findViewById(R.id.yozo_ui_content_rel);
       blankArea = (RelativeLayout) findViewById(R.id.yozo_ui_blank_area);
       remains = findViewById(R.id.yozo_ui_remains_size);
       newFolderRel = findViewById(R.id.yozo_ui_new_folder_rel);
       newFolderEt = findViewById(R.id.yozo_ui_new_folder_editText);
       newFolder = findViewById(R.id.yozo_ui_new_folder);
       fileName = (EditText) findViewById(R.id.yozo_ui_save_file_name);
       savePath = (AutoLinefeedLayout) findViewById(R.id.yozo_ui_save_path);
       fileType = findViewById(R.id.yozo_ui_save_file_type);
       content = View.inflate(mContext, R.layout.yozo_ui_select_file_type_pop_content, null);
       fileType1 = content.findViewById(R.id.file_type_item1);
       fileType2 = content.findViewById(R.id.file_type_item2);
       newFolderCancel = findViewById(R.id.yozo_ui_cancel_new_folder);
       newFolderSure = findViewById(R.id.yozo_ui_sure_new_folder);
       allLay = (RelativeLayout) findViewById(R.id.yozo_select_local_or_cloud_lay);
       listView = (ListView) findViewById(R.id.yozo_ui_select_save_path_file_list);
       save = (TextView) findViewById(R.id.yozo_ui_select_path_save);
       cancel = (TextView) findViewById(R.id.yozo_ui_select_path_cancel);

       cloudRel.setOnClickListener(this);
       localRel.setOnClickListener(this);
       deskRel.setOnClickListener(this);
       fileType.setOnClickListener(this);
       newFolder.setOnClickListener(this);
       save.setOnClickListener(this);
       newFolderSure.setOnClickListener(this);
       newFolderCancel.setOnClickListener(this);
       cancel.setOnClickListener(this);
       DecimalFormat decimalFormat = new DecimalFormat("#.00");
       // Free bytes are divided by 1024 three times and shown with two decimals: 5,368,709,120
       // bytes shows "5.00G", while half a gigabyte shows ".50G" because "#" drops a zero integer
       // part.
       remains.setText(decimalFormat.format((double) Environment.getExternalStorageDirectory().getFreeSpace() / 1024 / 1024 / 1024) + "G");
       fileType1.setOnClickListener(this);
       fileType2.setOnClickListener(this);

       adapter = new LocalFileAdapter();

       // This follows setOnClickListener, which itself makes a view clickable, so these two
       // buttons do start disabled until a location is picked.
       save.setClickable(false);
       newFolder.setClickable(false);
       listView.setAdapter(adapter);
       listView.setOnItemClickListener(this);
       // openFile must be non-null here; it comes from MainApp in the constructor.
       String fileNam=openFile.getName();
       String fileShowName=null;
       // Only the last extension is dropped, and only when the dot is not first: "report.v2.docx"
       // shows "report.v2", while ".profile" stays whole.
       int lastIndex=fileNam.lastIndexOf(".");
       if (lastIndex>0){
           fileShowName=fileNam.substring(0,lastIndex);
       }else {
           fileShowName=fileNam;
       }
       fileName.setText(fileShowName);
       // The shown label and the two popup choices follow the type code: 4 and 28 give doc/docx, 5
       // and 27 give xls/xlsx, 6 and 29 give ppt/pptx, the first of each pair showing the older
       // format. Other codes leave the layout's texts.
       switch (MsFileType){
           case 4:
            fileType.setText("doc");
            fileType1.setText("doc");
            fileType2.setText("docx");
            break;
            case 28:
            fileType.setText("docx");
            fileType1.setText("doc");
            fileType2.setText("docx");
                   break;
           case 5:
            fileType.setText("xls");
            fileType1.setText("xls");
            fileType2.setText("xlsx");
               break;
       case 27:
            fileType.setText("xlsx");
            fileType1.setText("xls");
            fileType2.setText("xlsx");
               break;
       case 6:
            fileType.setText("ppt");
            fileType1.setText("ppt");
            fileType2.setText("pptx");
               break;
           case 29:
            fileType.setText("pptx");
            fileType1.setText("ppt");
            fileType2.setText("pptx");
       }

    }

    /**
     * Moves folders ahead of files in place; null is ignored. Collections.sort is stable and
     * same-kind entries compare as 0, so each group keeps its listFiles order.
     */
    public static void sortFileslistByDir(ArrayList<FileModel> fileslistTemp) {
        if (fileslistTemp == null) {
            return;
        }
        // 文件夹排在文件之前
        Collections.sort(fileslistTemp, new Comparator<FileModel>() {
            public int compare(FileModel o1, FileModel o2) {
                if (o1.isFolder() == o2.isFolder()) {
                    return 0;
                }
                if (!o1.isFolder() && o2.isFolder()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Pre-O path: broadcasts the legacy launcher install-shortcut action with no duplicates asked
     * for; no result comes back to the caller.
     */
    public void addShortcutBelowAndroidN() {
        Intent shortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
        // 不允许重复创建
        shortcutIntent.putExtra("duplicate", false);
        // 快捷方式的名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                "Shortcut Name");
        // 快捷方式的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(mContext,
                        R.drawable.yozo_ui_main_wp_icon)); // Shortcut Icon

        // The target opens AppFrameActivity with the current file path as data and the shortcut
        // start type, but unlike the O version sets no ACTION_VIEW.
        Intent targetIntent = new Intent();
        targetIntent.setClass(mContext, AppFrameActivity.class);
        targetIntent.setData(Uri.parse(MainApp.getInstance().getFilePath()));
        targetIntent.putExtra("Start_Type", "fromshortcut");         // 当图标被启动的要启动的程序
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent);
        mContext.sendBroadcast(shortcutIntent);
    }

    /**
     * Returns false and shows a toast for a null or empty name, one starting with a dot, or one
     * containing any of / * ? \ : | " < >; the toast text tells an empty name apart from an
     * illegal one. "My Docs" passes, "a:b" fails.
     */
    protected boolean confirmFileName(String name) {
        boolean confirm = true;
        /**
         * 文件名规则满足Windows文件名规则，不能包含\/:*?"<>| 字符
         */
        if (name == null || name.length() <= 0 || name.startsWith(".") ||
                name.indexOf("/") != -1 || name.indexOf("*") != -1 || name.indexOf("?") != -1 ||
                name.indexOf("\\") != -1 || name.indexOf(":") != -1 || name.indexOf("|") != -1 ||
                name.indexOf("\"") != -1 || name.indexOf("<") != -1 || name.indexOf(">") != -1) {
            confirm = false;
            int tip = R.string.yozo_ui_filenmae_illeagal;
            if (name == null || name.length() <= 0) {
                tip = R.string.yozo_ui_filenmae_not_null;
            }
            ToastUtil.showShort(tip);
        }
        return confirm;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yozo_ui_save_file_type:
                // A new focusable 200 by 200 popup is built over the same content view on each tap
                // and shown 10 pixels right of and below the type label.
                popupWindow = new PopupWindow(content,200,200,true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.showAsDropDown(fileType,10,10);
                return;
            case R.id.file_type_item1:
            case R.id.file_type_item2:
                // Copies the picked format into the type label; popupWindow is set because these
                // items are reachable only inside the popup shown above.
                fileType.setText(((TextView)v).getText().toString());
                popupWindow.dismiss();
                return;
            case R.id.yozo_ui_cancel_new_folder:
                newFolderRel.setVisibility(View.GONE);
                return;
            case R.id.yozo_ui_sure_new_folder:
                // The name is trimmed first, so "  " is rejected as empty by confirmFileName.
                String folderName = newFolderEt.getText().toString().trim();
                File file = new File(currentDir+"/"+folderName);
                // Checks run in order: name rules, an existing entry of that name (file or
                // folder), then mkdir, which creates one level only; only success hides the name
                // panel.
                if (!confirmFileName(folderName)){
                    return;
                }else if (file.exists()){
                    ToastUtil.showShort("文件夹已经存在");
                    return;
                }else if (!file.mkdir()){
                    ToastUtil.showShort("文件夹创建失败");
                    return;
                }else {
                    newFolderRel.setVisibility(View.GONE);
                }
                // The folder is listed again so the new folder appears among the folders.
                convertFilesToFileModels(new File(currentDir).listFiles(getFileFlieter()));
                adapter.notifyDataSetChanged();
                return;
            case R.id.yozo_ui_new_folder:
                newFolderRel.setVisibility(View.VISIBLE);
                newFolderEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                    }
                });
                return;
            case R.id.yozo_ui_select_path_cancel:
                dismiss();
                return;
            // Both location entries switch from the chooser to the listing and enable save and new
            // folder; they break rather than return so the adapter is notified below.
            // initCloudData does nothing, so the cloud entry shows whatever fileModels already
            // holds.
            case R.id.yozo_ui_select_save_path_cloud_pad:
                allLay.setVisibility(View.GONE);
                contentRel.setVisibility(View.VISIBLE);
                blankArea.setVisibility(View.GONE);
                save.setClickable(true);
                newFolder.setClickable(true);
                initCloudData();
                break;
            case R.id.yozo_ui_select_save_path_local_pad:
                allLay.setVisibility(View.GONE);
                contentRel.setVisibility(View.VISIBLE);
                blankArea.setVisibility(View.GONE);
                save.setClickable(true);
                newFolder.setClickable(true);
                initLocalData();
                break;
            case R.id.yozo_ui_select_save_path_desk_pad:
                // Android O and newer use the pinned-shortcut API; older versions use the
                // broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    addShortCut(mContext);
                } else {
                    addShortcutBelowAndroidN();
                }
                return;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    private void initCloudData() {

    }

    /**
     * Local browsing starts in the open file's parent folder, not at the default root; the
     * breadcrumb is built from that absolute path.
     */
    private void initLocalData() {
        File caf = MainApp.getInstance().getOpenFile();
        File fil = caf.getParentFile();
        File[] filess = fil.listFiles(getFileFlieter());
        convertFilesToFileModels(filess);
        formatFileName(fil.getAbsolutePath());
    }

    /**
     * Folder rows are opened by listing them into fileModels and redrawing the breadcrumb; file
     * rows only show a toast, since the target must be a folder; rows marked cloud are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileModel fileModel = fileModels.get(position);
        if (!fileModel.isCloud()) {
            if (fileModel.isFolder()) {
                convertFilesToFileModels(new File(fileModel.getDisplayPath()).listFiles(getFileFlieter()));
                formatFileName(fileModel.getDisplayPath());
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showShort(R.string.yozo_ui_not_save_in_file);
            }
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView title, time;
    }

    /**
     * Adapter over the dialog's fileModels with no copy of its own, so the dialog's changes plus
     * notifyDataSetChanged drive what it shows.
     */
    private class LocalFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileModels.size();
        }

        @Override
        public Object getItem(int position) {
            return fileModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, otherwise reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.yozo_ui_select_save_path_pad, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.yozo_ui_select_save_path_title);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.yozo_ui_select_save_path_icon);
                viewHolder.time = (TextView) convertView.findViewById(R.id.yozo_ui_select_save_path_title_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String path = fileModels.get(position).getName();
            // Icons are picked by name suffix, without the dot and case-insensitively. The folder
            // icon set below overrides any of these.
            String lowerPath = path.toLowerCase();
            if (lowerPath.endsWith("ppt") || lowerPath.endsWith("pptx")) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_pg1);
            } else if (lowerPath.endsWith("xls") || lowerPath.endsWith("xlsx")) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_ss1);
            } else if (lowerPath.endsWith("doc") || lowerPath.endsWith("docx")) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_wp1);
            } else if (lowerPath.endsWith("pdf")) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_pdf1);
            } else if (lowerPath.endsWith("txt")) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_txt1);
            }

            // Set last, so a folder named for example "old_ppt" shows the folder icon rather than
            // the slides icon.
            if (fileModels.get(position).isFolder()) {
                viewHolder.icon.setImageResource(R.drawable.yozo_ui_local_file_folder);
            }
            viewHolder.title.setText(path);
            // Time and size are joined with no separator, so a row reads the time string followed
            // at once by, for example, "1M".
            viewHolder.time.setText(fileModels.get(position).getTime() + fileModels.get(position).getSize());
            return convertView;
        }

        public void setDirList(List<FileModel> disps) {

        }
        /**
         * Returns the dialog's own list, not a copy, so changes made through it show after the
         * next notify.
         */
        public ArrayList<FileModel> getFiles() {
            return fileModels;
        }
    }
}
