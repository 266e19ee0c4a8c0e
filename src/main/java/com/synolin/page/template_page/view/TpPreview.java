/*
 * Interface a presenter uses to drive the template preview screen: reporting download progress and
 * success, setting up the view, creating from a template, and refreshing per-position download and
 * collect states.
 */
package com.synolin.page.template_page.view;

import com.synolin.net.rx.BaseView;
import com.synolin.page.template_page.model.TP;

import java.io.File;

public interface TpPreview extends BaseView {
    void showDownloadProgressDialog(int progress);
    void downloadSuccess();
    void initView(TP tp , int categeryPosition);

    void createTp(String internet, String localPath , String suffix);

    void loadPlague(File file);
    void inCreate();

    void notifyDownloadActions(int position , boolean isLocal);
    void notifyCollectActions(int position);
}
