/*
 * Describes one file or folder entry with its name, display path, time, ids, size, owning account
 * and several flags. It can be saved through LitePal because it extends LitePalSupport, and it
 * implements Serializable so whole instances can be serialized. Every accessor reads or writes its
 * field directly, with no validation and no derived values. A subclass adds a conversion type on
 * top of these fields.
 */
package com.synolin.home.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class FileModel extends LitePalSupport implements Serializable {
    private String name;
    private String time;
    private String displayPath;//FILEPATH
    private String folderId;
    private String fileId;
    /**
     * Size is kept as text, not a number, so any sorting or summing by size must parse it first.
     */
    private String size;
    private String account;

    private String fileFrom;
    private String appType;

    /**
     * The boolean flags all start false. isCloud and isBack are set to false explicitly, which
     * matches the default they would have anyway.
     */
    private boolean isRoaming;
    private boolean folder;
    private boolean isCloud = false;
    private boolean isBack = false;
    private boolean isstar;

    private int id;
    private int dataType;
    /**
     * The version number is stored as given. Nothing here compares it with other versions or
     * increments it.
     */
    private int currentVersion;

    /**
     * Fills only the name, path, time and cloud flag. Every other string stays null and every
     * other number stays zero, so ids, size and account must be set separately.
     */
    public FileModel(String name, String displayPath, String time, boolean isCloud) {
        this.name = name;
        this.displayPath = displayPath;
        this.time = time;
        this.isCloud = isCloud;
    }

    /**
     * Leaves every field at its default: false, zero or null.
     */
    public FileModel() {
    }

    public String getAccount() {
        return account;
    }

    public String getAppType() {
        return appType;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public String getFileFrom() {
        return fileFrom;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFolderId() {
        return folderId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public boolean isBack() {
        return isBack;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public boolean isFolder() {
        return folder;
    }

    /**
     * Reads the star flag. The getter name doubles the is prefix because the field itself is named
     * isstar.
     */
    public boolean isIsstar() {
        return isstar;
    }

    public boolean isRoaming() {
        return isRoaming;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * The setter drops the is prefix while the field keeps it, so bean-style tools see a property
     * named back. setCloud and setRoaming follow the same pattern.
     */
    public void setBack(boolean back) {
        isBack = back;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsstar(boolean isstar) {
        this.isstar = isstar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
