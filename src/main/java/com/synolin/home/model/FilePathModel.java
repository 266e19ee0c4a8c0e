/*
 * Links a file id to a local path for one account and version, and can be saved through LitePal
 * because it extends LitePalSupport.
 */
package com.synolin.home.model;

import org.litepal.crud.LitePalSupport;

public class FilePathModel extends LitePalSupport {
    private String fileId;
    private String path;
    private String account;
    /**
     * The version is stored beside the path, so one file id may appear with several versions.
     * Nothing here enforces that a file id, account and version combination is unique.
     */
    private int currentVersion;
    private int id;

    public String getAccount() {
        return account;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public String getFileId() {
        return fileId;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
