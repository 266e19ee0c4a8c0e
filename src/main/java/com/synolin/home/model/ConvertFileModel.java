/*
 * A plain holder: each getter returns what its setter last stored, and an unset field stays null,
 * or 0 for the status.
 */
package com.synolin.home.model;

/**
 * One file of a conversion batch with its status (ConvertFilesProcessAdapter.CONVERT_STATUS_*).
 */
public class ConvertFileModel {
    private String filePath;
    private String filename;
    private String fileId;
    /**
     * A bare int with no range check, so any value set is kept as given.
     */
    private int fileConvertStatus;

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileConvertStatus() {
        return fileConvertStatus;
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

    public void setFileConvertStatus(int fileConvertStatus) {
        this.fileConvertStatus = fileConvertStatus;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
