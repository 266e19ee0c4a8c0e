/*
 * Builds and starts an Intent to DispatchActivity that creates a new document, either from a
 * bundled blank template chosen by a numeric tag or from a given FileModel. Two helpers turn a
 * file extension into a query code and then into the tag that newTemplateFile reads. For example,
 * "ppt" gives query code 1, then tag 3, then action CREATE_PG with the blank slide template. The
 * context passed to newTemplateFile must be an Activity, because writeAppLog casts it before the
 * Intent is started.
 */
package com.synolin.page.template_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.DispatchActivity;
import com.synolin.home.model.FileModel;
import com.synolin.tools.Loger;
import com.synolin.utils.UiUtil;

import java.util.HashMap;

/**
 * @Description: 通知标准启动文档
 */
public class TemplateUtil {

    /**
     * Values 1 to 3 equal the tag branches in newTemplateFile: 1 is word, 2 is spreadsheet and 3
     * is presentation.
     */
    public static int newmould_filetype_wp = 1,
                        newmould_filetype_ss = 2,
                        newmould_filetype_pg = 3,
                        mould_filetype = 4;
    public static final String KEY_CONTENT_INFO =  "ContentInfo";

    /**
     * Matching is exact and case-sensitive, so "DOCX" or any unknown extension returns 0, the same
     * code as "doc". A null type throws NullPointerException in the string switch.
     */
    public static int getQueryFileType(String type){
        int filetype = 0;
        switch (type){
            case "doc":
            case "docx":{
                break;
            }
            case "xls":
            case "xlsx":{
                filetype = 2;
                break;
            }
            case "ppt":
            case "pptx":{
                filetype = 1;
                break;
            }
        }
        return filetype;
    }

    /**
     * Codes 0 to 2 map to tags 1, 3 and 2. Any other code returns 0, which matches no branch in
     * newTemplateFile.
     */
    public static int getlocalType(int queryType){
        int filetype = 0;
        switch (queryType){
            case 0:{
                filetype = 1;
                break;
            }
            case 1:{
                filetype = 3;
                break;
            }
            case 2:{
                filetype = 2;
                break;
            }
        }
        return filetype;
    }

    public static void newTemplateFile(Context context, int tag, FileModel currentModel){
        newTemplateFile(context, tag, currentModel, null);
    }

    /**
     * The tag sets the action and the blank template path. A non-null currentModel then replaces
     * the path and name but never the action. A tag outside 1 to 3 leaves the action empty.
     */
    public static void newTemplateFile(Context context, int tag, FileModel currentModel, String contentInfo) {
        Loger.d("type:" + tag);
        String action = "";
        String path = "";
        String fileName = context.getString(R.string.yozo_ui_new_empty);
        if (tag == 1) {
            action = "CREATE_WP";
            path = "template/word/dot_null.dot";

        } else if (tag == 2) {
            action = "CREATE_SS";
            // The spreadsheet tag is the only one whose blank template depends on
            // UiUtil.isChineseVersion.
            if (UiUtil.isChineseVersion()) {
                path = "template/excel/xls_null.xlt";
            } else {
                path = "template/excel/xls_null_en.xlt";
            }
        } else if (tag == 3) {
            action = "CREATE_PG";
            path = "template/ppt/pg_null.pot";
        }

        if (currentModel != null) {//模板
            path = currentModel.getDisplayPath();
            fileName = currentModel.getName();
        }

        Loger.d("name: " + fileName + " path: " + path);
        // The context is cast to Activity here, so passing any other Context throws
        // ClassCastException before the Intent is started.
        writeAppLog(context, action, fileName);
        Intent intent = new Intent(action);
        intent.setClass(context, DispatchActivity.class);
        // Name and path are each put under two key spellings, so a reader of either spelling finds
        // them.
        intent.putExtra("File_Name", fileName);
        intent.putExtra("FILE_NAME", fileName);
        intent.putExtra("File_Path", path);
        intent.putExtra("FILE_PATH", path);
        // This is null when the three-argument overload is used.
        intent.putExtra(KEY_CONTENT_INFO, contentInfo);
        if (currentModel != null) {//模板
            intent.putExtra("fileModel", currentModel);
            intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        }
        // The same path, whether a template asset or a model display path, is also set as the
        // Intent data URI.
        Uri uri = Uri.parse(path);
        intent.setData(uri);

        context.startActivity(intent);
    }

    private static void writeAppLog(Context context, String action, String name) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("fileType", action);
        params.put("fileName", name);
        Activity activity = (Activity) context;
    }

}
