/*
 * Receives a finished FetchFileTask scan and hands the files to LocalConvertFileActivity, which
 * rebuilds its model list and then redraws the list and path breadcrumb.
 */
package com.synolin.home.my;

import com.synolin.FetchFileTask;

import java.io.File;

class FileFetchCallback implements FetchFileTask.Callback{

    final LocalConvertFileActivity activity;
    final String filePath;

    FileFetchCallback(LocalConvertFileActivity activity,String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onFetchBegin() {

    }

    @Override
    public void onFetchEnd() {

    }

    @Override
    public void onFileFetched(final File[] allFiles) {
        LocalConvertFileActivity.rootFiles = allFiles;
        activity.updateDataFormFile(allFiles);
        // Only the view work goes through runOnUiThread, which runs it at once if already on the
        // UI thread. The model list is rebuilt just before, on whatever thread delivers the
        // callback.
        activity.runOnUiThread(() -> {
            activity.refreshFileList();
            activity.formatFileName(filePath);
        });
    }
}
