/*
 * Runs a MediaStore query off the UI thread to collect paths of office, PDF and text files, either
 * by document type or by a search string. The caller sets a listener before execute. onPreExecute
 * reports the start and fetches the ContentResolver. doInBackground runs getAllFile or
 * getTextSearchFile and hands the paths to onShowLoadData, and onPostExecute or onCancelled
 * reports the end. With no listener set, no query runs at all.
 */
package com.synolin.home;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.synolin.FileManagerUtility;
import com.synolin.tools.Loger;

import java.io.File;
import java.util.Vector;

public class FileDataLoadTask extends AsyncTask<Void, Void, Void> {
    private ContentResolver contentResolver;
    private Context context;
    private OnFileDataLoadListener onFileDataLoadListener;

    /**
     * Picks the filter in getAllFile: 1 keeps .doc/.docx, 2 .xls/.xlsx, 3 .ppt/.pptx, 4 all of
     * those plus .pdf, 5 only .pdf.
     */
    int searchType = 0;
    /**
     * Switches doInBackground between type browsing and the name search for search_text.
     */
    boolean isTextSearch = false;
    String search_text = "";

    public FileDataLoadTask(Context context, int searchType, boolean isTextSearch, String search_text) {
        this.context = context;
        this.searchType = searchType;
        this.isTextSearch = isTextSearch;
        this.search_text = search_text;
    }

    /**
     * The query narrows rows with LIKE on the path, which also matches the text elsewhere in it,
     * so the switch below re-checks the real extension and keeps only existing, non-empty regular
     * files. Example: /x/a.docx.bak passes LIKE '%.doc%' but fails endsWith, so it is dropped.
     * Rows come newest first by modification date, and the Vector keeps that order.
     */
    private Vector<String> getAllFile() {
        String[] schFiles={FileManagerUtility.getDefaultPath(context)};
        // MediaScannerConnection.scanFile returns at once and scans in the background, so files
        // found by this scan may not yet show up in the query below.
        refeshMediaScanner(context,schFiles[0]);
        Vector<String> vector = new Vector<String>();
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        String selection = "";
        String[] selectionArgs = {"application/msword"};
        // For searchType values outside 1 to 5 the selection stays empty, the query is unfiltered,
        // and the switch adds nothing, so the result is empty.
        if (searchType == 4) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%." + "doc" + "%' or " +
                    MediaStore.Files.FileColumns.DATA + " LIKE '%." + "ppt" + "%' or " +
                    MediaStore.Files.FileColumns.DATA + " LIKE '%." + "xls" + "%' or " +
                    MediaStore.Files.FileColumns.DATA + " LIKE '%." + "pdf" + "%'";
        } else if (searchType == 1) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%." + "doc" + "%'";
        } else if (searchType == 3) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%." + "ppt" + "%'";
        } else if (searchType == 2) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%." + "xls" + "%'";
        }else if (searchType == 5) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%." + "pdf" + "%'";
        }
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, null, sortOrder);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            Loger.d("path: " + path);
            // Lower-casing makes the extension check case-insensitive, so A.DOCX is kept.
            String lowPath = path.toLowerCase();
            File file = new File(path);
            switch (searchType) {
                case 4:
                    if (lowPath.endsWith(".doc") ||
                            lowPath.endsWith(".docx") ||
                            lowPath.endsWith(".xls") ||
                            lowPath.endsWith(".xlsx") ||
                            lowPath.endsWith(".ppt") ||
                            lowPath.endsWith(".pptx") ||
                            lowPath.endsWith(".pdf")) {
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            vector.add(path);
                        }
                    }
                    break;
                case 1:
                    if (lowPath.endsWith(".doc") ||
                            lowPath.endsWith(".docx")) {
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            vector.add(path);
                        }

                    }
                    break;
                case 3:
                    if (lowPath.endsWith(".ppt") ||
                            lowPath.endsWith(".pptx")) {
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            vector.add(path);
                        }
                    }
                    break;
                case 2:
                    if (lowPath.endsWith(".xls") ||
                            lowPath.endsWith(".xlsx")) {
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            vector.add(path);
                        }
                    }
                    break;
                case 5:
                    if (lowPath.endsWith(".pdf")) {
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            vector.add(path);
                        }
                    }
                    break;
            }
        }
        Loger.d("search End");
        cursor.close();
        return vector;
    }

    /**
     * Accepts more formats than getAllFile and matches the text twice. The query binds %text% to a
     * LIKE on the whole path, and then only paths whose file name contains the trimmed,
     * lower-cased text are kept. Example: for text report, /docs/report/a.txt passes the query but
     * fails the name check. Size comes from the SIZE column here rather than from File.length, and
     * a null size drops the row.
     */
    private Vector<String> getTextSearchFile(String text) {
        String[] schFiles={FileManagerUtility.getDefaultPath(context)};
        MediaScannerConnection.scanFile(context, schFiles, null, null);
        Vector<String> vector = new Vector<String>();
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED
        };
        String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%." + "doc" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "ppt" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "xls" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "dot" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "xlt" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "pot" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "wps" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "wpt" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "et" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "dps" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "dpt" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "txt" + "%' or " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%." + "pdf" + "%') and (" +
                MediaStore.Files.FileColumns.DATA + " LIKE ?)";
        // 搜索文本作为参数传入，避免拼接进 SQL
        String[] selectionArgs = {"%" + text + "%"};

        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, sortOrder);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String size = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            String time = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));


            String lowPath = path.toLowerCase();
            // As in getAllFile, LIKE patterns such as %.et% also match longer names, so the exact
            // endings are checked here.
            if (lowPath.endsWith(".doc") || lowPath.endsWith(".docx") || lowPath.endsWith(".xls") ||
                    lowPath.endsWith(".xlsx") || lowPath.endsWith(".ppt") || lowPath.endsWith(".pptx") ||
                    lowPath.endsWith(".dot") || lowPath.endsWith(".dotx") || lowPath.endsWith(".xlt") ||
                    lowPath.endsWith(".xltx") || lowPath.endsWith(".pot") || lowPath.endsWith(".potx") ||
                    lowPath.endsWith(".wps") || lowPath.endsWith(".wpt") || lowPath.endsWith(".et") ||
                    lowPath.endsWith(".ett") || lowPath.endsWith(".dps") || lowPath.endsWith(".dpt") ||
                    lowPath.endsWith(".txt") || lowPath.endsWith(".pdf")) {
                File file = new File(path);
                if (file.exists() && !file.isDirectory() && size != null && new Long(size) > 0 &&
                        file.getName().toLowerCase().contains(text.toLowerCase().trim())) {
                    vector.add(path);
                }
            }
        }
        cursor.close();
        return vector;
    }

    /**
     * Asks the media scanner to index one path; the request is asynchronous and no completion
     * callback is passed.
     */
    public static void refeshMediaScanner(Context context, final String fileTo) {
        String[]schFiles={fileTo};
        MediaScannerConnection.scanFile(context, schFiles, null, null);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (onFileDataLoadListener != null) {
            if (!isTextSearch) {
                Loger.d("func Start");
                onFileDataLoadListener.onShowLoadData(getAllFile());
                Loger.d("func End");
            } else {
                onFileDataLoadListener.onShowLoadData(getTextSearchFile(search_text));
            }
        }
        return null;
    }

    public OnFileDataLoadListener getOnFileDataLoadListener() {
        return onFileDataLoadListener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (onFileDataLoadListener != null) {
            onFileDataLoadListener.onFinishLoad();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onFileDataLoadListener != null) {
            onFileDataLoadListener.onFinishLoad();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onFileDataLoadListener != null) {
            onFileDataLoadListener.onStartLoad();
        }
        // The resolver is taken here, on the UI thread before doInBackground starts, so both query
        // methods can use it.
        contentResolver = context.getContentResolver();
    }

    /**
     * Must be called before execute; a listener set later misses onStartLoad and, if
     * doInBackground has already checked for it, the results as well.
     */
    public void setOnFileDataLoadListener(OnFileDataLoadListener onFileDataLoadListener) {
        this.onFileDataLoadListener = onFileDataLoadListener;
    }

    /**
     * Callbacks for one load: onStartLoad on the UI thread, onShowLoadData with the matching paths
     * on the worker thread, and onFinishLoad on the UI thread after completion or cancellation.
     */
    public interface OnFileDataLoadListener {
        void onStartLoad();

        void onFinishLoad();

        void onShowLoadData(Vector<String> list);
    }
}
