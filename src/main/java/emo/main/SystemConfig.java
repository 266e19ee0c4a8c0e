/*
 * Holds process-wide build switches and storage paths as static fields, plus helpers for a
 * trial-expiry prompt, choosing a writable storage root, and building font and version values.
 * Static initialisers run in declaration order: DEF_PATH1 is filled before checkDefPath() runs to
 * set DEF_PATH, and the path constants after it are built from that value once, when the class
 * loads. CheckVersion acts only in OA mode, reading remaining days from Registration and ending
 * the process from its dialog.
 */
package emo.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.commonkit.font.FontFileParseKit;
import emo.main.registration.Registration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemConfig {
	public static final boolean DEBUG = false; // 是否打印系统日志
	public static boolean IS_PHONE = false;
	public static boolean isShowSheetTabBar;
	public final static String END_DATE = "2019-10-30";
	public final static int LIMIT_DATE = 60;
	public static boolean WORD_SAVEAS_PDF = true;
	// 专业版标示
	public static int FULL_VERSION = 0;

	public final static int REGIST_TYPE = 4;
	public final static boolean NEED_AUTOSAVE = false;
	public final static boolean SUPPORT_UOF = false;
	public final static boolean SUPPORT_PDF = true;

	public final static boolean SUPPORT_OFD = false;
	public final static boolean SUPPORT_TXT = true;
	public final static boolean SUPPORT_TXT_OFFICE = false;
	public final static boolean ISF_ERASER_USERNAME = false;
	public final static boolean IS_ONLY_OPEN_DOCUMENT = false;
	public final static boolean PG_PLAY_ISF = true;
	public final static boolean CDKEY_WEB_CHECK = true;
	public final static boolean IS_SAVE_DOUBLE = false;
	public final static boolean IS_DOCUMENT_CONVERSION = false;
	public final static boolean INSERT_FUNCTION = true;
	public final static boolean IS_AAR = true;
	public static final int AUTOSAVE_MAXPROGRESSVALUE = 10;
	public static final boolean IS_DOCUMENT_CONVERSION_HUAWEI = false;
	public static final boolean IS_DOCUMENT_CONVERSION_EBOOK = false;
	public static final boolean IS_SHOW_REVISE_FLOAT_TOOLBAR = false; // 是否显示修订的toolbar
	public static final boolean SHOW_OPEN_PROGRESS_BAR = true;
	public static final int TXT_FILE_MAX_SIZE = 1024*1024;
	public static final int FILE_EXTRE_LENGTH = 0;
	public static final boolean SHOW_DOCUMENT_TREE_STRUCT = true;
	private static final String EIOFFICE = "Demo_Suite";
	/**
	 * Candidate roots that checkDefPath probes in this order; the first existing, writable
	 * directory wins. This must stay above DEF_PATH, because static initialisers run top to bottom
	 * and checkDefPath would otherwise read a null array and fail on its length.
	 */
	private static String[] DEF_PATH1 = { "/flash", "/mnt/flash", "/sdcard",
			"/udisk", "/mnt/sdcard" };
	/**
	 * Computed once at class load; assigning DEF_PATH later does not change the final path
	 * constants below, which copied its value during initialisation.
	 */
	public static String DEF_PATH = checkDefPath();
	public static final String USER_ADDATA_PATH = DEF_PATH + File.separatorChar + EIOFFICE;
	public static final String USER_TEMP_PATH = DEF_PATH + "/.tmp/" + EIOFFICE;
	/**
	 * Unlike its neighbours, this path is built from the external storage directory, not from
	 * DEF_PATH.
	 */
	public static final String USER_TEMP_CONTENT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/content1/" + EIOFFICE;
	public static final String USER_PDF_PATH = DEF_PATH + "/.tmp/pdf";
	public static final String USER_DOWNLOAD_PATH = DEF_PATH + "/.tmp/download";
	public static final String USER_TEMP_DOWNLOAD_PATH = DEF_PATH + File.separator + ".tmp_office";
	public static final String USER_NOTE_PATH = USER_ADDATA_PATH + File.separatorChar + "note";
	public static final String USER_WELINK_PATH = USER_TEMP_PATH + File.separator + "weLink";
	public static final String USER_EXPORT_SINGLE_PIC_TEMP_PATH = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/tempPicture";
	/**
	 * Default charset name taken from the JVM's file.encoding property, read once at class load.
	 */
	public final static String DEFAULTENCODE = java.lang.System.getProperties().getProperty("file.encoding");

	public static final boolean ABILITY = false;

	public static boolean SINGLEHANDED = true;
	public static boolean SLIDELAYOUT = false;


	/**
	 * getVersion slices fixed character positions from this string, so its layout matters.
	 */
	public static String version = "3.0.2499.6"; //如果version 的长度发生改动，请检查 getVersion() 方法，提取版本号的逻辑也请检查修改
	public static String verification = "";

	/*------------------------文档设置-----------------------*/
	public static	boolean OPEN_WRITEACTIONLOG = true;//打开写动作日志开关

	public static boolean SHOWOUTLINE = true;

	/**
	 * Acts only when MainApp reports OA mode. If Registration reports zero or fewer remaining
	 * days, it shows a dialog that cannot be cancelled; its OK button, or the Back or Search key,
	 * ends the process with System.exit(0). Exceptions thrown on the way are printed and
	 * swallowed. The result is true on every path.
	 */
	public static boolean CheckVersion(Context context){
		if(MainApp.getInstance().isOA()){
			Date d = new Date();
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			Date ed;
			try {
				Registration reg = new Registration(context);
				ed = sd.parse(END_DATE);
				if (reg.getRemaindays() <= 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getResources().getString(
							R.string.a0000_prompt));
					View view = View.inflate(context,
							R.layout._phone_probationary, null);

					builder.setView(view);
					// Blocks the default cancel path, so the dialog closes only through the OK
					// button or the key listener below.
					builder.setCancelable(false);

					builder.setPositiveButton(
							context.getResources().getString(
									R.string.a0000_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									System.exit(0);
								}
							}).setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
							case KeyEvent.KEYCODE_SEARCH:
								System.exit(0);
								break;
							default:
								break;
							}
							// Returning false leaves every other key to its default handling.
							return false;

						}
					});
					builder.create();
					builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Fallback order: the fixed candidates, then the platform's external storage directory if not
	 * null, then writable mount points from getAllMountedFolder, and finally the literal
	 * "/sdcard".
	 */
	private static String checkDefPath() {
		String defpath = null;
		for (int i = 0, len = DEF_PATH1.length; i < len; i++) {
			File f = new File(DEF_PATH1[i]);
			if (f.exists() && f.isDirectory() && f.canWrite()) {
				defpath = DEF_PATH1[i];
				return defpath;
			}
		}
		// The loop returns on its first match, so reaching here means no fixed candidate
		// qualified.
		if (defpath == null) {
			File f = Environment.getExternalStorageDirectory();
			if(f != null){
				return f.getAbsolutePath();
			}
			File[] fs = null;
			try {
				fs = getAllMountedFolder();
			} catch (IOException e1) {
			}
			if(fs != null){
				for (int i = 0; i < fs.length; i++) {
					f = fs[i];
					if (f != null && f.exists() && f.isDirectory() && f.canWrite()) {
						return f.getAbsolutePath();
					}
				}
			}
			defpath = "/sdcard";
		}
		return defpath;
	}


	/** 获取所有已挂载的可写文件夹 */
	public static File[] getAllMountedFolder() throws IOException {
		// Stays null unless at least one folder qualifies, so callers get null rather than an
		// empty array and must check for it, as checkDefPath does.
		File[] fs = null;

		Process process = null;
		BufferedReader bufferedReader = null;

		try {
			process = new ProcessBuilder().command("mount").start();

			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line;

			List<File> folderList = new ArrayList<File>();

			while((line = bufferedReader.readLine()) != null) {
				// Each line of the mount command's output is split on whitespace and its second
				// field taken as the mount point; for a line "dev /storage/x type opts" this
				// yields "/storage/x".
				String mountPoint = line.split("\\s+")[1];

				File folder = new File(mountPoint);
				// Only existing, writable directories are kept.
				if (folder.exists() && folder.isDirectory() && folder.canWrite()) {
					folderList.add(folder);
				}
			}

			if (!folderList.isEmpty()) {
				fs = new File[folderList.size()];
				folderList.toArray(fs);
			}
		} finally {
			// The nested finally destroys the process even if closing the reader throws.
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} finally {
				if (process != null) {
					process.destroy();
				}
			}
		}

		return fs;
	}

	/**
	 * The returned name comes only from the a0000_app_name string resource.
	 */
	public static String getAppName(Context context){
		String localLanguage = context.getResources().getString(R.string.a0000_version);
		boolean localTCH = localLanguage.equals("TCH");
		boolean localZH = localLanguage.equals("ZH");
		return context.getResources().getString(R.string.a0000_app_name);
	}
	/**
	 * Builds default families followed by parsed ones. With four default entries and three parsed
	 * families, the result has length 7: indexes 0 to 3 come from MDEFAULT_FAMILY and 4 to 6 from
	 * fonts.get(0) to fonts.get(2).
	 */
	public static String[] getSystemFonts() {
		List<String> fonts = FontFileParseKit.fontFamilies;
		String[] result = new String[MainSSResourceObjectCons.MDEFAULT_FAMILY.length
				+ FontFileParseKit.fontFamilies.size()];
		for (int i = 0; i < result.length; i++) {
			// 前4项取默认字体族，其余取已解析的字体
			if (i < 4) {
				result[i] = MainSSResourceObjectCons.MDEFAULT_FAMILY[i];
			} else {
				result[i] = fonts.get(i - 4);
			}
		}
		return result;
	}
	//获取版本号
	public static String getVersion(){
		// Takes characters 4 to 7: "3.0.2499.6" gives "2499". Changing the version's length or
		// layout shifts this slice.
		return version.substring(4,8);
	}


	public static int FONT_SIZE = 18;
	public static String FONT_PATH ="/sdcard/AppFiles/Fonts/";
}
