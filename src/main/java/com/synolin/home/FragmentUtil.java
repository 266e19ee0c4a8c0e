/*
 * Holds app-wide constants and mutable static state shared by the home screens. The Work_ codes
 * number kinds of file actions and the F_ codes number screens or document groups; the F_ values 0
 * to 13 are each used once, and they overlap with the Work_ values. The listener, handler and grid
 * fields are shared references that stay null until assigned.
 */
package com.synolin.home;

import android.os.Handler;
import android.widget.GridView;

import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileWorkListener;

public class FragmentUtil {

    public static final int Work_del = 0;
    public static final int Work_download = 1;
    public static final int Work_upload = 2;
    public static final int Work_move = 3;
    public static final int Work_star = 4;
    public static final int Work_login = 5;
    public static final int Work_save = 6;

    public static final int F_CLOUD_DOC = 7;//云文件
    public static final int F_DOWNLOAD_DOC = 8;//下载文件
    public static final int F_STAR_DOC = 9;//收藏文件
    public static final int F_MY_DOC = 10;//我的文档
    public static final int F_MY_INFO = 11;//我的资料
    public static final int F_CONVERT_HISTORY = 12;//转换历史
    public static final int F_PAD_INFO = 13;//平板资料
    public static final int F_PAD_DOC = 6;//平板文档
    public static final int F_RECENTLY_DOC = 5;//最近文档
    public static final int F_LOCAL_DOC = 4;//本地文档
    public static final int F_Show = 3;//展示
    public static final int F_SS = 2;
    public static final int F_PG = 1;
    public static final int F_WP = 0;
    public static boolean isShowMenu = true;
    /**
     * Left at the int default 0; FileOperation tells recent records from starred ones by this
     * differing from stardata.
     */
    public static int opendata;
    public static int stardata = 1;

    public static FileCheckFun fileCheckFun;
    public static FileWorkListener fileWorkListener;
    public static Handler handler;
    public static GridView gridView_wp;
    public static GridView gridView_ss;
    public static GridView gridView_pg;
}
