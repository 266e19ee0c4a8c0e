package com.synolin.home.model;

import org.litepal.crud.LitePalSupport;

/**
 * A common folder of the documents hub, stored by LitePal. type: 0 my folder, 1 download, 2 QQ,
 * 3 WeChat, 4 added by the user, 5 TIM; folderId orders the stored folders.
 */
public class CommonFolderInfo extends LitePalSupport {
    private int folderId;
    private String name;
    private String path;
    private int type;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
