/*
 * Keeps a repository of office-type documents in step with the device media store. On creation it
 * registers a content observer on the external media URI, reloads whenever the observer's stream
 * emits "mtp", and starts the document watcher. loadFiles runs five media-store queries (word,
 * pdf, presentation, spreadsheet, text) concurrently. It keeps rows whose suffix is accepted,
 * whose file exists and is not a directory, and which are not cache files, and on success it
 * replaces the whole repository with that list. getFiles reads back from the repository.
 */
package com.eldalor.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.data.OfficeFileRepository;
import com.data.OfficeFileRepositoryImpl;
import com.eldalor.DocumentWatcher;
import com.eldalor.MediaObserver;
import com.synolin.BaseApplication;
import com.synolin.home.model.OfficeFile;
import com.synolin.tools.Loger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OfficeFileScanner {
    /**
     * Runs once, from Holder, on the first getInstance, and needs the application context to be
     * available by then. Field initializers run before this body, so externalUri is already set
     * when the observer is registered.
     */
    private OfficeFileScanner(OfficeFileRepository fileStore) {
        this.fileStore = fileStore;
        resolver = BaseApplication.getContext().getContentResolver();
        // With notifyForDescendants set to true, changes under any child URI of external media
        // reach the observer too.
        resolver.registerContentObserver(externalUri, true, MediaObserver.getInstance());
        // Events are handled on a computation thread, not the thread that emitted them.
        scanSubscription = MediaObserver.getInstance().changes
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(this::onMediaEvent);
        indexer = DocumentWatcher.getInstance();
        indexer.startAll();
    }

    private OfficeFileRepository fileStore;
    private ContentResolver resolver;
    private DocumentWatcher indexer;
    private Disposable scanSubscription;
    /**
     * Each LIKE pattern matches the extension anywhere in the path, so '%.doc%' also matches
     * ".docx", ".dotx" or a folder name containing ".doc". The suffix check in collect narrows the
     * results afterwards.
     */
    private final String wordSelection = "_data LIKE '%.doc%' or _data LIKE '%.dot%' or _data LIKE '%.wpt%' or _data LIKE '%.wps%'";
    private final String pdfSelection = "_data LIKE '%.pdf%'";
    private final String pptSelection = "_data LIKE '%.ppt%' or _data LIKE '%.pot%' or _data LIKE '%.dps%' or _data LIKE '%.dpt%'";
    private final String excelSelection = "_data LIKE '%.xls%' or _data LIKE '%.xlt%' or _data LIKE '%.et%'";
    private final String htmlSelection = "_data LIKE '%.html%' or _data LIKE '%.htm%'";
    private final String txtSelection = "_data LIKE '%.txt%' ";
    /**
     * Of these columns, collect reads only DATA and _ID.
     */
    private final String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME};
    private final Uri filesUri = MediaStore.Files.getContentUri("external");
    private final Uri externalUri = Uri
            .parse("content://" + MediaStore.AUTHORITY
                    + "/external/");
    /**
     * Newest-modified first holds within each cursor only. The combined list is in the order the
     * cursors arrive.
     */
    private final String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
    private final String[] wordMimeTypes = {"application/msword"};
    private final String[] pdfMimeTypes = {"application/pdf"};
    private final String[] pptMimeTypes = {"application/vnd.ms-powerpoint"};
    private final String[] excelMimeTypes = {"application/vnd.ms-excel"};
    /**
     * Counts calls to loadFiles. It is used only in the log line.
     */
    int loadCount = 0;

    private static class Holder {
        /**
         * The JVM initializes a holder class only on first use, so the scanner and its observer
         * registration are created lazily and once.
         */
        private static final OfficeFileScanner INSTANCE = new OfficeFileScanner(OfficeFileRepositoryImpl.getInstance());
    }

    public static OfficeFileScanner getInstance() {
        return OfficeFileScanner.Holder.INSTANCE;
    }

    private void onMediaEvent(String uri) throws Exception {
        // Only the "mtp" event triggers a reload; all other URIs are ignored.
        if (uri.equals("mtp")) {
            loadFiles();
        }
    }

    public List<OfficeFile> getFiles(int count) {
        return fileStore.findByType(count);
    }

    public void scanFiles(Context context, String[] paths) {
        // No MIME types and no completion callback are given. The media scanner indexes the paths
        // on its own schedule.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    public void loadFiles() {
        loadCount++;
        Loger.d("count:" + loadCount);
        synchronized (this) {
            // Each of the five queries runs on its own new thread once subscribed. A null cursor
            // ends its source with an error, which is delivered only after the other cursors are
            // drained. The lock here covers only subscribing; collection continues on an io
            // thread after it is released.
            Observable.mergeArrayDelayError(
                    Observable.fromCallable(() -> Objects.requireNonNull(resolver.query(filesUri, projection, wordSelection, null, sortOrder))).subscribeOn(Schedulers.newThread()),
                    Observable.fromCallable(() -> Objects.requireNonNull(resolver.query(filesUri, projection, pdfSelection, null, sortOrder))).subscribeOn(Schedulers.newThread()),
                    Observable.fromCallable(() -> Objects.requireNonNull(resolver.query(filesUri, projection, pptSelection, null, sortOrder))).subscribeOn(Schedulers.newThread()),
                    Observable.fromCallable(() -> Objects.requireNonNull(resolver.query(filesUri, projection, excelSelection, null, sortOrder))).subscribeOn(Schedulers.newThread()),
                    Observable.fromCallable(() -> Objects.requireNonNull(resolver.query(filesUri, projection, txtSelection, null, sortOrder))).subscribeOn(Schedulers.newThread())
            ).observeOn(Schedulers.io(), true).subscribe(new Observer() {
                private Disposable disposable;
                // Collects rows from all five cursors. observeOn delivers onNext calls one at a
                // time, so adding to this list needs no lock.
                private List<OfficeFile> files = new ArrayList<>();

                public void collect(Cursor cursor) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        // The type is the text after the last dot, so "/sdcard/a.docx" gives
                        // "docx". A path with no dot yields the whole path.
                        String type = path.substring(path.lastIndexOf(".") + 1);
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        Loger.d("id: " + id + ", path: " + path + ", type: " + type);
                        File file = new File(path);
                        if (OfficeFile.fileSuffixFilter(type) && file.exists() && !OfficeFile.cacheFileFilter(path) && !file.isDirectory()) {
                            files.add(new OfficeFile(path, OfficeFile.fileExtensionToFileType(type), Integer.valueOf(id)));
                        }
                    }
                    // The cursor is closed once all its rows have been read.
                    cursor.close();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    this.disposable = d;
                }

                @Override
                public void onNext(Object value) {
                    collect((Cursor) value);
                }

                @Override
                public void onError(Throwable e) {
                    // With delay-error merging, one failed query ends the stream here instead of
                    // in onComplete. The repository is then left as it was, and the files
                    // collected in this run are dropped.
                    Loger.d(e.getMessage());
                }

                @Override
                public void onComplete() {
                    // Holding the scanner lock stops two runs from interleaving their delete and
                    // save. The store is emptied and then refilled, so afterwards it holds only
                    // this run's list.
                    synchronized (OfficeFileScanner.this) {
                        fileStore.deleteAll();
                        fileStore.saveAll(files);
                    }
                    // Releases the merged upstream now that the results are saved.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            });
        }
    }
}
