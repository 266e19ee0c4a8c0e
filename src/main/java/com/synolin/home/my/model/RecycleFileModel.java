/*
 * Plain data for one deleted file shown by RecycleFileAdapter: id, name, deletion time string,
 * size and a folder flag.
 */
package com.synolin.home.my.model;

public class RecycleFileModel {
    private String fileId;
    private String name;
    private String delTime;//删除时间
    private float size;
    private boolean folder;

    public String getDelTime() {
        return delTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The setter takes an int while the field and getter use float, so sizes set here are whole
     * numbers widened to float.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
