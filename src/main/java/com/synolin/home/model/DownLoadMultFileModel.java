/*
 * Carries one file's path, name, id and an integer download status for a multi-file download, as
 * plain mutable fields that no method here checks.
 */
package com.synolin.home.model;

public class DownLoadMultFileModel {
    private String filePath;
    private String filename;
    private String fileId;
    /**
     * An integer status with no range check. A fresh instance reads zero until
     * setFiledownload_status is called.
     */
    private int filedownload_status;

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFiledownload_status() {
        return filedownload_status;
    }

    public String getFilename() {
        return filename;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFiledownload_status(int filedownload_status) {
        this.filedownload_status = filedownload_status;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
