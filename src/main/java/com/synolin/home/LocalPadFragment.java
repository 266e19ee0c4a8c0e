/*
 * Shows local storage in an Android activity. It starts at the mounted storage roots, opens
 * folders through FetchFileTask, and opens files in the text reader, the PDF viewer or
 * AppFrameActivity; in feedback mode it instead returns the chosen paths to the caller. The
 * FileAdpater displays mFileModelList, the static rootFiles array holds the matching File objects
 * without the back entry, and localfile is the folder being listed; taps, sorting and back
 * navigation rewrite these together. ShowCheckMenu and HideCheckMenu turn a check mode on and off,
 * and check-bar clicks pass through FragmentUtil.fileCheckFun back into FileCheckFunClick. Files
 * opened through AppFrameActivity are recorded in the LitePal database once that activity returns
 * a result.
 */
package com.synolin.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.PDFActivity;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileDeleteDialog;
import com.synolin.home.views.OperationDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.SaveToCloudDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Despite the name this is an Activity. It is also its own item, pop-up, sort-dialog,
 * operation-dialog and check-bar listener, so every callback works on the same mFileModelList and
 * mFileAdpater.
 */
public class LocalPadFragment extends Activity
		implements View.OnClickListener, FileCheckFun, OnItemClickLitener, FileSortDialog.OnDialogCenterItemClickListener, OperationDialog.OnOperationclickLitener, FileWorkPopWindow.OnCilckPopItemListener {
	FileAdpater mFileAdpater;
	private FileDeleteDialog fileDeleteDialog;
	private ImageView im_title_bar_menu_user;
	private ImageView im_title_bar_menu_search;
	private ImageView im_title_bar_menu_shot;
	private TextView filepath;
	private Context context;
	RecyclerView mRecyclerView;
	FIleInfoBottomDialog fIleInfoBottomDialog;

	private LinearLayout ll_check_bottom_star;
	private LinearLayout ll_check_bottom_del;
	private LinearLayout ll_check_bottom_share;
	private LinearLayout ll_check_bottom_download;
	private LinearLayout ll_check_bottom_checked;

	/**
	 * The check bars and the two check-bar text views are static so the static ShowCheckedNum
	 * methods can reach them. onDestroy nulls them only while they still belong to this instance's
	 * layout.
	 */
	private static LinearLayout include_check_top;
	private static LinearLayout include_check_bottom;
	private static LinearLayout include_top_tab;
	private LinearLayout ll_bottom;

	private static TextView tv_checked_num;
	private static TextView tv_all_checked;
	private TextView tv_check_chanle;

	/**
	 * True while the check menu is visible; onKeyDown reads it to turn the back key into leaving
	 * check mode.
	 */
	boolean isShowCheck = false;
	/**
	 * Read from the REQUEST_STR_FROM_FEEDBACK extra in onCreate, and -1 when the extra is absent;
	 * 1001 turns on pick mode, where tapping a file returns its path instead of opening it.
	 */
	private int fromAcCode;

	private String otherfilepath;

	/**
	 * When back navigation reaches a parent whose absolute path equals this, the mounted roots are
	 * listed again. Parents whose path does not contain it are ignored.
	 */
	private String defaultpath = "/storage/emulated";

	private List<FileModel> mFileModelList = new ArrayList<FileModel>();
	/**
	 * The folder currently listed. onItemClick sets it when a folder is entered and refreshView
	 * sets it when going back; its parent is where the back entry leads.
	 */
	public static File localfile;

	private FileSortDialog fileSortDialog;
	/**
	 * Last sort type chosen; it is handed to the dialog each time the dialog opens, so the dialog
	 * starts on the previous choice.
	 */
	private int sort_type = FileSortDialog.sortType_type;

	/**
	 * Files behind the list rows, excluding the back entry: with a back entry at row 0, row p maps
	 * to rootFiles[p - 1], otherwise to rootFiles[p]. Any code that reorders or rebuilds
	 * mFileModelList has to rewrite this array too, or taps open the wrong file.
	 */
	public static File[] rootFiles;
	/**
	 * fileId_now and fileModel_now are set by openFileAndSave just before the viewer starts, and
	 * onActivityResult reads them to record the open.
	 */
	public String fileId_now;
	public FileModel fileModel_now;
	FileCheckFun fileCheckFun;
	/**
	 * Starred rows for the current account, reloaded on each UpdateDataformFile call and used to
	 * set each new model's star flag.
	 */
	List<FileModel> fileModelStarList = new ArrayList<FileModel>();
	RequestOptions options;
	static LocalPadFragment localPadFragment;
	private FileWorkPopWindow fileWorkPopWindow;
	private OnItemClickLitener mOnItemClickLitener;

	//将List的数据转换成File[]数据并返回
	private File[] ChangeListToFile(List<FileModel> mfileModelList) {
		// Each entry's display path becomes a File in the same order, so index i here matches list
		// index i. A back entry, whose display path is empty, would also become an entry, which is
		// why the sort handler removes it before calling this.
		File[] files = new File[mfileModelList.size()];
		for (int i = 0; i < mfileModelList.size(); i++) {
			files[i] = new File(mfileModelList.get(i).getDisplayPath());
		}
		return files;
	}

	/**
	 * Static so other classes can update the selected-count label; it does nothing before initView
	 * has run or after onDestroy has nulled the view.
	 */
	public static void ShowCheckedNum(String string) {
		if (tv_checked_num != null) {
			tv_checked_num.setText(string);
		}
	}

	/**
	 * true shows the select-all label and false the cancel-select-all label; it does nothing when
	 * the view is null.
	 */
	public static void ShowCheckedNum(boolean isall) {
		if (tv_all_checked == null) {
			return;
		}
		if (isall) {
			tv_all_checked.setText(R.string.yozo_ui_select_all);
		} else {
			tv_all_checked.setText(R.string.yozo_ui_select_all_cancle);
		}
	}

	private void initData() {
		try {
			// A fresh list is made before UpdateDataformFile appends to it, and the adapter is
			// given that new list. If getAllMountedFolder throws IOException, the adapter keeps
			// its old data.
			mFileModelList = new ArrayList<>();
			rootFiles = FileManagerUtility.getAllMountedFolder(context);
			UpdateDataformFile(rootFiles);
			mFileAdpater.setData(mFileModelList);
			mFileAdpater.setCheckState(false);
			mFileAdpater.notifyDataSetChanged();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// context has to be set first because the adapter, the sort dialog and most later calls
		// use it.
		this.context = this;
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_allfile);
		im_title_bar_menu_user = (ImageView) findViewById(R.id.im_title_bar_menu_user);
		im_title_bar_menu_user.setOnClickListener(this);
		im_title_bar_menu_search = (ImageView) findViewById(R.id.im_title_bar_menu_search);
		im_title_bar_menu_search.setOnClickListener(this);
		filepath = (TextView) findViewById(R.id.tv_local_file_path);
		mFileAdpater = new FileAdpater(mFileModelList, context, false);
		mFileAdpater.setOnItemClickLitener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(mFileAdpater);
		im_title_bar_menu_shot = (ImageView) findViewById(R.id.im_title_bar_menu_shot);
		im_title_bar_menu_shot.setOnClickListener(this);

		include_check_top = (LinearLayout) findViewById(R.id.ll_file_check_top_tab);
		include_check_bottom = (LinearLayout) findViewById(R.id.ll_file_check_bottom_tab);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		include_top_tab = (LinearLayout) findViewById(R.id.ll_main_top_tab);

		ll_check_bottom_star = (LinearLayout) findViewById(R.id.ll_check_bottom_star);
		ll_check_bottom_star.setOnClickListener(this);
		ll_check_bottom_del = (LinearLayout) findViewById(R.id.ll_check_bottom_del);
		ll_check_bottom_del.setOnClickListener(this);
		ll_check_bottom_share = (LinearLayout) findViewById(R.id.ll_check_bottom_share);
		ll_check_bottom_share.setOnClickListener(this);
		ll_check_bottom_download = (LinearLayout) findViewById(R.id.ll_check_bottom_download);
		ll_check_bottom_download.setOnClickListener(this);
		// The download button in the check bar is always hidden on this screen.
		ll_check_bottom_download.setVisibility(View.GONE);
		ll_check_bottom_checked = (LinearLayout) findViewById(R.id.ll_check_bottom_checked);
		ll_check_bottom_checked.setOnClickListener(this);

		// Pick mode (1001) shows the confirm button in the check bar and hides search and sort;
		// any other code hides the confirm button and shows search and sort.
		if (fromAcCode == 1001) {
			ll_check_bottom_checked.setVisibility(View.VISIBLE);
			im_title_bar_menu_search.setVisibility(View.GONE);

			im_title_bar_menu_shot.setVisibility(View.GONE);
		} else {
			ll_check_bottom_checked.setVisibility(View.GONE);
			im_title_bar_menu_search.setVisibility(View.VISIBLE);
			im_title_bar_menu_shot.setVisibility(View.VISIBLE);
		}

		tv_check_chanle = (TextView) findViewById(R.id.tv_file_checked_tab_chanel);
		tv_check_chanle.setOnClickListener(this);
		tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);
		tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
		tv_all_checked.setOnClickListener(this);

		fileSortDialog = new FileSortDialog(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse,
				sort_type);
		fileSortDialog.setOnDialogCenterItemClickListener(this);

		// Registers this activity as FragmentUtil.fileCheckFun. onClick forwards check-bar clicks
		// through that static field, so they reach whichever FileCheckFun was registered last.
		setFileCheckFun(this);
		this.mOnItemClickLitener = this;
	}

	/**
	 * Creates one instance lazily and keeps it in a static field, and later calls return that same
	 * object. It is built with the constructor rather than started as an activity, so onCreate has
	 * not run on it.
	 */
	public static LocalPadFragment instance() {
		if (localPadFragment == null) {
			localPadFragment = new LocalPadFragment();
		}
		return localPadFragment;
	}

	private void packageCheckFileInfo(File oneFile) {
		// Returns paths to the caller under FILE_PATHS with RESULT_OK, then finishes. A non-null
		// file sends only its path, while null sends the display paths of the adapter's current
		// selection, which may be an empty list.
		Intent nextIntent = new Intent();
		ArrayList<String> checkFiles = new ArrayList<>();

		if (oneFile != null) {
			checkFiles.add(oneFile.getPath());
		} else {
			List<FileModel> selectedFileModel = mFileAdpater.getSelectedFileModel();
			for (FileModel fileModel : selectedFileModel) {
				checkFiles.add(fileModel.getDisplayPath());
			}
		}

		Loger.d("fileSize: " + checkFiles.size());
		nextIntent.putStringArrayListExtra("FILE_PATHS", checkFiles);
		setResult(Activity.RESULT_OK, nextIntent);
		finish();
	}

	public static void savaDbData(Context context, FileModel fileModel, String fileId) {
		String appType;
		// The type is chosen from the lowercased name. Names not ending in one of the listed
		// office suffixes or .pdf get -1, spreadsheets get 0, word documents 1, presentations 2,
		// and the rest, which can only be .pdf, get 3. For example, Report.DOCX becomes
		// report.docx, passes the first test, misses the spreadsheet test and gets 1.
		String filename = fileModel.getName().toLowerCase();
		// 根据文件后缀确定应用类型
		if (!(filename.endsWith("xls") || filename.endsWith("xlsx") || filename.endsWith("doc")
				|| filename.endsWith("docx") || filename.endsWith("ppt") || filename.endsWith("pptx")
				|| filename.endsWith("pps") || filename.endsWith("ppsx") || filename.endsWith(".pdf"))) {
			appType = "-1";
		} else if (filename.endsWith("xls") || filename.endsWith("xlsx") || filename.endsWith("txt")) {
			appType = "0";
		} else if (filename.endsWith("doc") || filename.endsWith("docx") || filename.endsWith("rtf")) {
			appType = "1";
		} else if (filename.endsWith("ppt") || filename.endsWith("pptx") || filename.endsWith("pps")
				|| filename.endsWith("ppsx")) {
			appType = "2";
		} else {
			appType = "3";
		}
		// Any earlier opendata row with the same display path is deleted first, so each path keeps
		// a single recent-open row, stamped with the current time in milliseconds.
		LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", fileModel.getDisplayPath(),
				FragmentUtil.opendata + "");
		FileModel testdata = new FileModel();
		testdata.setTime(System.currentTimeMillis() + "");
		testdata.setDisplayPath(fileModel.getDisplayPath());
		testdata.setName(fileModel.getName());
		testdata.setCloud(false);
		testdata.setDataType(FragmentUtil.opendata);
		testdata.setFileId(fileId);
		testdata.setAppType(appType);
		testdata.save();
	}

	public void AddBackitem() {
		// Builds the back entry and inserts it at row 0. It has an empty display path and no size
		// or time, and other code recognizes it only by its name matching the back-folder string.
		FileModel fileModel = new FileModel();
		fileModel.setSize(null);
		fileModel.setName(context.getResources().getString(R.string.yozo_ui_local_file_back_folder));
		fileModel.setDisplayPath("");
		fileModel.setTime(null);
		fileModel.setCloud(false);
		fileModel.setFolder(true);
		fileModel.setFileFrom("local");
		mFileModelList.add(0, fileModel);
	}

	@Override
	public void FileCheckFunClick(View v) {
		switch (v.getId()) {
			case R.id.ll_check_bottom_del:
				// 删除本地文件
				if (mFileAdpater.getSelectedFile().length > 0) {
					// The dialog receives the whole list and the adapter so it can act on the
					// selected rows itself. The check menu is hidden at once; cancelling also
					// resets the selection, the select-all label and the all-checked state to 2.
					fileDeleteDialog = new FileDeleteDialog(context, null, mFileModelList, mFileAdpater, "FILE_INFO");
					fileDeleteDialog.show();
					HideCheckMenu();
					fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							HideCheckMenu();
							ShowCheckedNum(true);
							mFileAdpater.setData(mFileModelList);
							mFileAdpater.setCheckState(false);
							mFileAdpater.setIsAllChecked(2);
							mFileAdpater.notifyDataSetChanged();
						}
					});
				} else {
					ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
				}
				break;
			case R.id.ll_check_bottom_checked:
				// 将选中的文件路径返回给调用页面
				packageCheckFileInfo(null);
				break;
			// A value of 1 from getIsAllChecked flips to 2 and puts back the select-all label; any
			// other value flips to 1 and shows the cancel label. Check boxes stay visible in both
			// cases.
			case R.id.tv_file_checked_tab_all:
				// 全选或者全不选,并更改全选按钮
				if (mFileAdpater.getIsAllChecked() == 1) {
					// 当前是全选状态
					mFileAdpater.setCheckState(true);
					mFileAdpater.setIsAllChecked(2);
					mFileAdpater.notifyDataSetChanged();
					ShowCheckedNum(true);
				} else {
					mFileAdpater.setCheckState(true);
					mFileAdpater.setIsAllChecked(1);
					mFileAdpater.notifyDataSetChanged();
					ShowCheckedNum(false);
				}
				break;
			// Cancel leaves check mode, restores the select-all label and sets the state to 2;
			// onKeyDown and the delete dialog's cancel run the same steps.
			case R.id.tv_file_checked_tab_chanel:
				HideCheckMenu();
				ShowCheckedNum(true);
				mFileAdpater.setData(mFileModelList);
				mFileAdpater.setCheckState(false);
				mFileAdpater.setIsAllChecked(2);
				mFileAdpater.notifyDataSetChanged();
				break;
		}
	}

	public void HideCheckMenu() {
		// Hides the check bars and restores the normal top tab; resetting isShowCheck lets the
		// back key fall back to its default handling.
		include_check_top.setVisibility(View.GONE);
		ll_bottom.setVisibility(View.GONE);

		include_top_tab.setVisibility(View.VISIBLE);

		isShowCheck = false;
	}

	@Override
	public void OnCilckPopItemListener(View v, FileModel fileModel, int pos) {
		// Star and select-all break out to the final notifyDataSetChanged; every other action
		// returns early and leaves the screen to its dialog or toast.
		switch (v.getId()) {
			case R.id.ll_filework_pop_star:
				// Starring saves a star row and swaps the updated model into the list through
				// FileRecentFragment.ReplaceFileModel; unstarring deletes the row that matches
				// both path and name.
				if (!fileModel.isIsstar()) {
					new FileOperation(context).savaDbStarData(context,fileModel, fileModel.getAppType());
					mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel,mFileModelList, true);
				} else {
					new FileOperation(context).deleteDbStarData(context, fileModel.getDisplayPath(), fileModel.getName());
					mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel,mFileModelList, false);
				}
				mFileAdpater.setData(mFileModelList);
				mFileAdpater.setCheckState(false);
				mFileAdpater.notifyDataSetChanged();
				mFileAdpater.setData(mFileModelList);
				break;
			case R.id.ll_filework_pop_allcheck:
				mFileAdpater.setCheckState(true);
				ShowCheckMenu();
				break;
			case R.id.ll_filework_pop_del:
				fileDeleteDialog = new FileDeleteDialog(context, fileModel,mFileModelList,mFileAdpater, "FILE_INFO");
				fileDeleteDialog.show();
				return;
			case R.id.ll_filework_pop_download:
				ToastUtil.showShort(R.string.click_to_download);
				return;
			case R.id.ll_filework_pop_copy:
				ToastUtil.showShort(R.string.yozo_ui_click_copy);
				return;
			case R.id.ll_filework_pop_upcloud:
				// 上传到云文档
				if (SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") != null && SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie").size() > 1) {
					new SaveToCloudDialog(context,new File(fileModel.getDisplayPath())).show();
				} else {
					ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
				}
				return;
			case R.id.ll_filework_pop_share:
				// Share goes through the long-click handler, which opens the OperationDialog for
				// this row.
				mOnItemClickLitener.onLongClick(fileModel, pos);
				return;
			default:
				return;
		}
		mFileAdpater.notifyDataSetChanged();
	}


	@Override
	public void OnDialogCenterItemClick(FileSortDialog fileSortDialog, View v, boolean isAscending, int type) {
		// The chosen type is stored before the size check, so it is kept even when a list of one
		// row or fewer is left unsorted.
		sort_type = type;
		boolean hasBack = !mFileModelList.isEmpty() && mFileModelList.get(0).getName().equals(context.getResources().getString(R.string.yozo_ui_local_file_back_folder));
		if (type == FileSortDialog.sortType_name) {
			if (mFileModelList.size() <= 1) {
				return;
			}
			// When index 0 is the back entry, it is removed so it is not sorted, then put
			// back at index 0 after sorting.
			if (hasBack) {
				mFileModelList.remove(0);
			}
			mFileModelList = isAscending ? FileSortUtil.FileSortUpNameList(mFileModelList) : FileSortUtil.FileSortDownNameList(mFileModelList);
			// Example: [back, b, a] sorted up by name becomes [a, b], rootFiles becomes [a, b],
			// and the list ends as [back, a, b]; tapping row 2 then opens rootFiles[1], which is
			// b.
			rootFiles = ChangeListToFile(mFileModelList);
			if (hasBack) {
				AddBackitem();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFileAdpater.setData(mFileModelList);
					mFileAdpater.setCheckState(false);
					mFileAdpater.notifyDataSetChanged();
				}
			});
		} else if (type == FileSortDialog.sortType_size) {
			if (mFileModelList.size() <= 1) {
				return;
			}
			if (hasBack) {
				mFileModelList.remove(0);
			}
			mFileModelList = isAscending ? FileSortUtil.FileSortUpSizeList(mFileModelList) : FileSortUtil.FileSortDownSizeList(mFileModelList);
			rootFiles = ChangeListToFile(mFileModelList);
			if (hasBack) {
				AddBackitem();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFileAdpater.setData(mFileModelList);
					mFileAdpater.setCheckState(false);
					mFileAdpater.notifyDataSetChanged();
				}
			});
		} else if (type == FileSortDialog.sortType_time) {
			if (mFileModelList.size() <= 1) {
				return;
			}
			if (hasBack) {
				mFileModelList.remove(0);
			}
			mFileModelList = isAscending ? FileSortUtil.FileSortUpTimeList(mFileModelList) : FileSortUtil.FileSortDownTimeList(mFileModelList);
			rootFiles = ChangeListToFile(mFileModelList);
			if (hasBack) {
				AddBackitem();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFileAdpater.setData(mFileModelList);
					mFileAdpater.setCheckState(false);
					mFileAdpater.notifyDataSetChanged();
				}
			});

		} else if (type == FileSortDialog.sortType_type) {
			if (mFileModelList.size() <= 1) {
				return;
			}
			if (hasBack) {
				mFileModelList.remove(0);
			}
			mFileModelList = isAscending ? FileSortUtil.FileSortUpTypeList(mFileModelList) : FileSortUtil.FileSortDownTypeList(mFileModelList);
			rootFiles = ChangeListToFile(mFileModelList);
			if (hasBack) {
				AddBackitem();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFileAdpater.setData(mFileModelList);
					mFileAdpater.setCheckState(false);
					mFileAdpater.notifyDataSetChanged();
				}
			});
		}
	}

	public void ShowCheckMenu() {
		// Swaps the normal top tab for the check bars and sets isShowCheck so the back key leaves
		// check mode.
		include_check_top.setVisibility(View.VISIBLE);
		ll_bottom.setVisibility(View.VISIBLE);

		include_top_tab.setVisibility(View.GONE);

		isShowCheck = true;
	}

	public void UpdateDataformFile(File[] flies) {
		//获取用户账号
		String useraccunt = SharedPreferencesUtil.getInstance(context).getSP("account");
		// Stars are looked up under the saved account, or under unlogin when no cookie list is
		// stored.
		fileModelStarList = LitePal.where("account = ? and dataType = ?", SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") == null ? "unlogin" : useraccunt, FragmentUtil.stardata + "").find(FileModel.class);
		for (int i = 0; i < flies.length; i++) {
			String fileName = flies[i].getName().toLowerCase();
			FileModel fileModel = new FileModel();
			// Size is the byte length as a string, and time is the last-modified value in
			// milliseconds as a string.
			fileModel.setSize(flies[i].length() + "");
			fileModel.setName(flies[i].getName());

			fileModel.setDisplayPath(flies[i].getPath());
			fileModel.setTime(flies[i].lastModified() + "");

			// A file counts as starred when some star row has exactly its display path; each file
			// scans the whole star list.
			for (int j = 0; j < fileModelStarList.size(); j++) {
				if (fileModelStarList.get(j).getDisplayPath().equals(fileModel.getDisplayPath())) {
					fileModel.setIsstar(true);
					break;
				}
			}

			fileModel.setCloud(false);
			if (flies[i].isDirectory()) {
				fileModel.setFolder(true);
			} else {
				fileModel.setFolder(false);
			}
			fileModel.setFileFrom("local");
			// Models are appended without clearing, so callers clear mFileModelList first and add
			// the back entry before this when they need one.
			mFileModelList.add(fileModel);
		}
	}

	public void clearList() {
		// Does nothing until initView has created the adapter; after that it empties the list and
		// reloads the mounted roots.
		if (mFileAdpater != null) {
			mFileModelList.clear();
			initData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing OPEN_SUCCEED extra counts as success, so any non-null result data records
		// fileModel_now; the request code is not looked at.
		if (data != null) {
			if (data.getBooleanExtra("OPEN_SUCCEED", true)) {
				savaDbData(context, fileModel_now, fileId_now);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Check-bar ids go through FragmentUtil.fileCheckFun rather than straight to
		// FileCheckFunClick; the user icon only closes the activity.
		switch (v.getId()) {
			case R.id.ll_check_bottom_checked:
			case R.id.ll_check_bottom_del:
			case R.id.ll_check_bottom_download:
			case R.id.ll_check_bottom_share:
			case R.id.ll_check_bottom_star:
			case R.id.tv_file_checked_tab_all:
			case R.id.tv_file_checked_tab_chanel:
				FragmentUtil.fileCheckFun.FileCheckFunClick(v);
				break;
			case R.id.im_title_bar_menu_shot:
				fileSortDialog.setType(sort_type);
				fileSortDialog.show();
				break;
			case R.id.im_title_bar_menu_user:
				finish();
				break;
			case R.id.im_title_bar_menu_search:
				startActivity(new Intent(context, SearchFileActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yozo_ui_padlocal_file_list_view);

		fromAcCode = getIntent().getIntExtra("REQUEST_STR_FROM_FEEDBACK", -1);

		// initView has to run before initData, because initData uses the context and adapter that
		// initView creates.
		initView();
		initData();
	}

	@Override
	public void onDingShare(FileModel fileModel) {
		FileShare.shareFile(context, fileModel, "com.alibaba.android.rimet");
	}

	@Override
	public void onEmailShare(FileModel fileModel) {
		FileShare.shareFile(context, fileModel, "com.android.email");
	}

	@Override
	public void onFilCopy(FileModel fileModel) {

	}

	@Override
	public void onFileCloudDelete(FileModel fileModel) {

	}

	@Override
	public void onFileLocalDelete(FileModel fileModel, int currentPosition) {
		// Deletes the model's database row by id, then removes the matching row from the list;
		// List.remove finds that row through equals.
		LitePal.delete(FileModel.class,fileModel.getId());
		mFileModelList.remove(fileModel);
		mFileAdpater.setData(mFileModelList);
		mFileAdpater.setCheckState(false);
		mFileAdpater.notifyDataSetChanged();
	}

	@Override
	public void onFileMove(FileModel fileModel) {

	}

	@Override
	public void onFileRename(FileModel fileModel, EditText editText, String name, Dialog dialog) {

	}


	@Override
	public void onItemCheckedClick(FileModel fileModel, View v) {

	}

	@Override
	public void onItemClick(FileModel fileModel, int pos) {
		// 点击返回上一级
		if (mFileModelList.get(pos).getName().contains(context.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
			try {
				// Example: with localfile at /storage/emulated/0/Download, the parent
				// /storage/emulated/0 is not defaultpath but contains it, so it is fetched and
				// listed with a back entry, and refreshView makes it localfile. One more back
				// reaches /storage/emulated, which lists the mounted roots with no back entry.
				// Nothing happens while localfile is null.
				if (localfile != null) {
					File otherFile = localfile.getParentFile();
					if (otherFile.getAbsolutePath().equals(defaultpath)) {
						rootFiles = FileManagerUtility.getAllMountedFolder(context);
						mFileModelList.clear();
						UpdateDataformFile(rootFiles);
						refreshView(mFileModelList, otherFile);
					} else if (otherFile.getAbsolutePath().contains(defaultpath)){
						// The result is applied on the UI thread; a null result leaves the list
						// and localfile as they were.
						FetchFileTask.startFetch(otherFile, new FetchFileTask.Callback() {
							@Override
							public void onFetchBegin() {

							}

							@Override
							public void onFetchEnd() {

							}

							@Override
							public void onFileFetched(File[] files) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (files != null) {
											rootFiles = files;
											mFileModelList.clear();
											AddBackitem();
											UpdateDataformFile(rootFiles);
											refreshView(mFileModelList, otherFile);
										}
									}
								});
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			File file;
			// The file comes from rootFiles rather than from the tapped model, so this relies on
			// rootFiles lining up with the rows.
			if (mFileModelList.get(0).getName().equals(context.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
				// 说明是子目录下面的一级文件目录
				file = rootFiles[pos - 1];
			} else {
				// 说明是根目录下面的一级文件目录
				file = rootFiles[pos];
			}

			String name = file.getName();

			if (file.isDirectory()) {
				// Entering a folder updates localfile and the path label before the fetch
				// finishes.
				localfile = file;
				otherfilepath = file.getAbsolutePath();
				filepath.setText(otherfilepath);

				FetchFileTask.startFetch(file, new FetchFileTask.Callback() {

					@Override
					public void onFetchBegin() {
						// The list is emptied as the fetch starts, so old rows disappear while the
						// new folder loads.
						mFileModelList.clear();
						mFileAdpater.setData(mFileModelList);
						mFileAdpater.setCheckState(false);
						mFileAdpater.notifyDataSetChanged();
					}

					@Override
					public void onFetchEnd() {

					}

					@Override
					public void onFileFetched(File[] files) {
						// List and adapter updates are posted to the UI thread because views may
						// only be changed there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rootFiles = files;
								// The back entry is added before the null check, so a null result
								// still leaves a back entry for going up. A non-null result clears
								// the list and adds the back entry again before appending the
								// files.
								AddBackitem();
								if (rootFiles != null) {
									mFileModelList.clear();
									AddBackitem();
									UpdateDataformFile(rootFiles);
								}
								mFileAdpater.setData(mFileModelList);
								mFileAdpater.setCheckState(false);
								mFileAdpater.notifyDataSetChanged();
							}
						});
					}
				});

			} else {
				// In pick mode an existing file is passed to
				// FileUtil.filterFeedbackUploadSingleFile: true means an unsupported format and
				// shows a toast, otherwise the file's path goes back to the caller.
				if (fromAcCode == 1001 && file.exists()) {
					/* 从反馈页面进入时, 直接把文件返回给反馈页面 */
					if (FileUtil.filterFeedbackUploadSingleFile(file)) {
						ToastUtil.showShort(R.string.yozo_warning_attachment_format_not_supported);
						return;
					}

					packageCheckFileInfo(file);
					return;
				}

				// txt文档用文本阅读器打开
				if (file.getName().toLowerCase().endsWith(".txt")) {
					TxtMainActivity.instance(context, file.getPath(), fileModel);
					return;
				}
				// 支持打开pdf文档
				if (file.getName().toLowerCase().endsWith(".pdf")) {
					PDFActivity.instance(context, file.getPath(), fileModel);
					return;
				}
				// Other files open through openFileAndSave with an empty file id; a path that no
				// longer exists gets a toast instead.
				if (file.exists()) {
					openFileAndSave(file, "", fileModel);
				} else {
					ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
				}
			}
		}

	}

	@Override
	public void onItemMoreClick(FileModel fileModel, View v, int pos) {
		// Each more-click builds a new pop-up bound to this row's model and position, with this
		// activity receiving its item clicks.
		fileWorkPopWindow = new FileWorkPopWindow(context, false, fileModel, pos, 12);
		fileWorkPopWindow.OnCilckPopItemListener(this);
		fileWorkPopWindow.show(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In check mode the back key is consumed and only leaves check mode; otherwise the default
		// handling applies, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowCheck) {
			HideCheckMenu();
			ShowCheckedNum(true);
			mFileAdpater.setData(mFileModelList);
			mFileAdpater.setCheckState(false);
			mFileAdpater.setIsAllChecked(2);
			mFileAdpater.notifyDataSetChanged();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongClick(final FileModel fileModel, final int pos) {
		// Opens the bottom OperationDialog for the row; its choices come back through the
		// OnOperationclickLitener methods of this activity.
		OperationDialog operationDialog = new OperationDialog(fileModel, pos, context, R.style.yozo_ui_BottomDialog);
		operationDialog.setOnOperationclickLitener(this);
		operationDialog.show();
	}
	@Override
	public void onQQShare(FileModel fileModel) {
		FileShare.shareFile(context, fileModel, "com.tencent.mobileqq");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the info bottom dialog if it is still showing when the activity returns to the
		// front.
		if (fIleInfoBottomDialog != null && fIleInfoBottomDialog.isShowing()) {
			fIleInfoBottomDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// The static views are nulled only while include_check_top is still this activity's view,
		// so a newer instance keeps its own views. fileCheckFun is cleared on the same terms.
		if (include_check_top == findViewById(R.id.ll_file_check_top_tab)) {
			include_check_top = null;
			include_check_bottom = null;
			include_top_tab = null;
			tv_checked_num = null;
			tv_all_checked = null;
		}
		if (FragmentUtil.fileCheckFun == this) {
			FragmentUtil.fileCheckFun = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWechatShare(FileModel fileModel) {
		FileShare.shareFile(context, fileModel, "com.tencent.mm");
	}

	public void openFile(File file) {
		// Stops any fetch in progress first. AppFrameActivity then receives the file as a file URI
		// plus its name, its path and a flag, and its result arrives in onActivityResult under
		// request code 0.
		FetchFileTask.stopFetch();
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setClass(context, AppFrameActivity.class);
		it.setData(Uri.fromFile(file));
		it.putExtra("File_Name", file.getName());
		it.putExtra("File_Path", file.getPath());
		it.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
		startActivityForResult(it, 0);
	}

	public void openFileAndSave(File file, String fileId, FileModel model) {
		// The id and model are stored before the launch, because onActivityResult reads them once
		// the viewer returns.
		fileId_now = fileId;
		fileModel_now = model;
		openFile(file);
	}

	public void refreshView(List<FileModel> fileList, File nowPadFile) {
		// localfile changes only when both the adapter and the list exist, but the adapter and the
		// path label are updated regardless, so both arguments and the adapter must be non-null.
		if (mFileAdpater != null) {
			if (fileList != null) {
				localfile = nowPadFile;
			}
		}
		mFileAdpater.setData(fileList);
		mFileAdpater.notifyDataSetChanged();
		filepath.setText(nowPadFile.getAbsolutePath());
	}

	public void setFileCheckFun(FileCheckFun fileCheckFun) {
		// Stores the handler both here and in the static FragmentUtil.fileCheckFun; onClick calls
		// that static field, and onDestroy clears it.
		this.fileCheckFun = fileCheckFun;
		FragmentUtil.fileCheckFun = fileCheckFun;
	}
}
