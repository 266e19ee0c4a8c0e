/*
 * Multi-file form of the share callbacks: one method per share target, each receiving an ArrayList
 * of FileModel entries to share.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileModel;

import java.util.ArrayList;

public interface FileShareMoreClickListener {

    void onDingShareList(ArrayList<FileModel> fileModels);

    void onEmailShareList(ArrayList<FileModel> fileModels);

    void onQQShareList(ArrayList<FileModel> fileModels);

    void onWechatShareList(ArrayList<FileModel> fileModels);

}
