/*
 * Collects the app's shared constants: string keys for preferences and bundles, request codes,
 * storage paths and integer file-type codes. A few helpers turn those codes into other values.
 * getTpListAdapterResId picks a layout resource for a type, and getQueryFileType renumbers a type
 * for queries. The download paths are fixed once, when the class loads, from the external storage
 * root. The cache paths are worked out on each call from the Context passed in.
 */
package com.synolin.constant;

import android.content.Context;
import android.os.Environment;

import androidx.appcompat.R;

/**
 * 项目中使用的常量
 */
public class Constants {

    public static final String EDN_FB_HISTORY_ITEM = "edn_fb_history_item";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_App_Secret = "YOUR_WX_APP_SECRET";

    public static final String VALIDATE_OK = "VALIDATE_OK";

    /**
     * Computed once at class load from the external storage root, giving <root>/yozoCloud; the two
     * paths below are subfolders of it.
     */
    public static final String CLOUD_DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            java.io.File.separator + "yozoCloud";

    /**
     * The leading dot makes .mouldDownLoad a hidden directory under Unix naming rules.
     */
    public static final String MOULD_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            java.io.File.separator + "yozoCloud/.mouldDownLoad";

    public static final String ONEDRIVE_DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            java.io.File.separator + "yozoCloud/oneDriveDownLoad";

    /**
     * 获取云文档的缓存目录
     */
    public static String getCloudCachePath(Context context) {
        // Unlike the static paths above, this one is resolved on each call from the app's own
        // external cache directory.
        return context.getExternalCacheDir().getAbsolutePath() + java.io.File.separator + "yozoCloud";
    }

    /**
     * 模板缓存路径
     */
    public static String getMOULDCachePath(Context context) {
        return context.getExternalCacheDir().getAbsolutePath() + java.io.File.separator + "mouldDownLoad";
    }

    /**
     * 根据文件类型获取对应弹框资源id
     */
    public static int getTpListAdapterResId(int resourceId) {
        // PG and SS get their own row layouts; every other type, WP included, shares a third.
        int realResId;
        // Takes a FileType code; for example, PG (3) picks the dialog layout, SS (2) the light
        // one, and WP (1), PDF (5) or OTHER (-1) fall through to the default.
        switch (resourceId) {
            case FileType.PG:
                realResId = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v7_theme_appcompat_dialog;
                break;
            case FileType.SS:
                realResId = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v7_theme_appcompat_light;
                break;
            default:
                realResId = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v7_theme_appcompat_light_dialog;
                break;
        }
        return realResId;
    }

    /**
     * 根据当前的文件类型,返回查询的文件类型
     */
    public static int getQueryFileType(int fileType) {
        int realFileType = 0;
        // Maps SS to 2 and PG to 1; every other code, WP (1) included, keeps the initial 0, so the
        // result does not follow the FileType numbering.
        switch (fileType) {
            case Constants.FileType.SS:
                realFileType = 2;
                break;
            case Constants.FileType.PG:
                realFileType = 1;
                break;
        }
        return realFileType;
    }

    public interface Path {
        //数据存储处
        String PLAGUE_PATH = "/yozoCloud/.plague/.templateV3/";
        //assets源目录
        String ASSETS_SRC_PATH = "template/plague";
    }

    /**
     * Integer codes read by getTpListAdapterResId and getQueryFileType; ALL (4) sits between PG
     * and PDF, and OTHER is -1.
     */
    public interface FileType {
        int OTHER = -1; // 其他
        int WP = 1;     // WP
        int SS = 2;     // SS
        int PG = 3;     // PG
        int ALL = 4;    // ALL
        int PDF=5;      // PDF
        int TXT=6;      // TXT
        int HTML=7;      // HTML
    }

    public interface TemplateShowType {
        int RECOMMEND = 1;  // 推荐
        int LATEST = 2;     // 最新
        int HOT = 3;        // 热门
        int ALL = 4;        // 全部
    }

    public interface SpKey {
        String SP_SEARCH_HISTORY_TAG_WP = "sp_search_history_tag_wp";
        String SP_SEARCH_HISTORY_TAG_SS = "sp_search_history_tag_ss";
        String SP_SEARCH_HISTORY_TAG_PG = "sp_search_history_tag_pg";
        String SP_ONLY_WIFI = "sp_only_wifi";
    }

    /**
     * Distinct values from 1001 to 1004, so that results returned to onActivityResult can be told
     * apart.
     */
    public interface RequestCode {
        int REQUEST_CODE_FROM_FEEDBACK = 1001;
        int REQUEST_CODE_CHOOSE_PHOTO_FB = 1002;
        int REQUEST_CREATE_TEMPLATE = 1003;
        int REQUEST_TEMPLATE_MANAGE = 1004;
    }

    public interface BundleKey {
        String REQUEST_STR_FROM_FEEDBACK = "REQUEST_STR_FROM_FEEDBACK";
        String IMG_URI_LIST = "img_uri_list";
        String POSTION = "postion";
        String FILE_TYPE = "file_type";
        String FRAGMENT_TAG = "fragment_tag";
        String REQUEST_CODE = "request_code";
        String TEMPLATE_ID = "template_id";
        String TEMPLATE_NAME = "template_name";
        String TEMPLATE_CATEGORY = "template_category";
        String TEMPLATE_CATEGORIES = "template_categories";
        String TEMPLATE_CATEGORY_INDEX = "template_category_index";
        String TEMPLATE_ROUTE = "TEMPLATE_ROUTE";
        String TEMPLATE_MODEL = "template_model";
        String TEMPLATE_PATH = "template_path";
        String TEMPLATE_DOWNLOAD_TIME = "template_download_time";
        String TEMPLATE_CREATE_EMPTY = "template_create_empty";
        String TEMPLATE_MANAGE = "template_manage";
    }

    public interface Transport {
        String MTP = "mtp";
        String UNMTP = "unmtp";
    }

    public interface CloudFileType {
        /**
         * Extensions without dots, separated by commas; MORE holds every entry of NORMAL plus
         * template and other office formats.
         */
        String NORMAL = "doc,docx,xls,xlsx,ppt,pptx,txt,pdf";
        String MORE = "doc,docx,xls,xlsx,ppt,pptx,dot,dotx,xlt,xltx,pot,potx,wps,wpt,et,ett,dps,dpt,txt,pdf";
    }

    public interface TemplateRoute {
        int SEARCH = 0;
        int ALL = 1;
        int PREVIEW = 2;
        int PLAGUE = 3;
    }

    public interface TemplateManage {
        int none = 0;
        int download = 1;
        int star = 2;
    }

    /**
     * This nested File hides java.io.File inside Constants, which is why the paths above spell out
     * java.io.File.separator in full.
     */
    public interface File {
        String FILE_MODELS = "FILE_MODELS";
        String FILE_NAMES = "FILE_NAMES";
        String FILE_PATHS = "FILE_PATHS";
    }
}
