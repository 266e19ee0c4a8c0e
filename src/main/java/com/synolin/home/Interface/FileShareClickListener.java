/*
 * Share callback with one method per share target, each given the single FileModel to share.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileModel;

public interface FileShareClickListener {

    void onDingShare(FileModel fileModel);

    void onEmailShare(FileModel fileModel);

    void onQQShare(FileModel fileModel);

    void onWechatShare(FileModel fileModel);

}
