/*
 * Stores a document's path, numeric type and media store id as a LitePal record, and offers static
 * helpers that turn a MIME subtype or a file extension into the same type numbers. Following the
 * inline labels, 1 is the Word family, 2 spreadsheets, 3 presentations, 5 PDF, 6 text and 7 HTML,
 * and -1 means nothing matched. equals and hashCode compare id, path and type but ignore the media
 * store id.
 */
package com.synolin.home.model;

import com.synolin.constant.Constants;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class OfficeFile extends LitePalSupport {

    /**
     * The fields are public, so they can be written directly as well as through the setters.
     */
    public int id;
    public String filePath;
    public int fileType;
    public int mediaStoreId;

    /**
     * The id is left at zero until setId is called.
     */
    public OfficeFile(String filePath, int fileType, int mediaStoreId) {
        this.filePath = filePath;
        this.fileType = fileType;
        this.mediaStoreId = mediaStoreId;
    }

    /**
     * Splits the string on a slash and switches on the second part: application/pdf gives 5,
     * application/vnd.ms-excel gives 2, and any unlisted subtype gives -1. A string without a
     * slash splits into one element, so reading index 1 throws ArrayIndexOutOfBoundsException. A
     * null argument throws NullPointerException.
     */
    public static int appMimeTypeToFileType(String appMimeType) {
        int fileType = -1;
        String[] mimeSplit = appMimeType.split("/");
        switch (mimeSplit[1]) {
            case "msword":
                fileType = 1;
                break;
            case "pdf":
                fileType = 5;
                break;
            case "vnd.ms-powerpoint":
                fileType = 3;
                break;
            case "vnd.ms-excel":
                fileType = 2;
                break;
            default:
                break;
        }
        return fileType;
    }

    /**
     * Matches when the name contains the cloud download path constant anywhere in it, not only as
     * a prefix.
     */
    public static boolean cacheFileFilter(String fileName) {
        return fileName.contains(Constants.CLOUD_DOWN_PATH);
    }

    /**
     * The extension must match exactly, in lower case and without a dot: docx gives 1, but DOCX or
     * .docx gives -1. A null extension makes the string switch throw NullPointerException.
     */
    public static int fileExtensionToFileType(String fileExtension) {
        int fileType = -1;
        switch (fileExtension) {
            //word
            case "doc":
            case "docx":
            case "wps":
            case "wpt":
            case "dot":
            case "dotx":
                fileType = 1;
                break;
            //excel
            case "xls":
            case "xlsx":
            case "xlt":
            case "xltx":
            case "et":
            case "ett":
                fileType = 2;
                break;
            //ppt
            case "ppt":
            case "pptx":
            case "potx":
            case "pot":
            case "dps":
            case "dpt":
                fileType = 3;
                break;
            //txt
            case "txt":
                fileType = 6;
                break;
            //pdf
            case "pdf":
                fileType = 5;
                break;
            //htm
            case "html":
            case "htm":
                fileType = 7;
                break;
            default:
                break;
        }
        return fileType;
    }

    /**
     * Accepts a narrower set than fileExtensionToFileType: html and htm are absent, so htm gets
     * type 7 there but false here. The comparison is case-sensitive, and a null suffix returns
     * false because equals is called on the constants.
     */
    public static boolean fileSuffixFilter(String fileSuffix) {
        return "doc".equals(fileSuffix) || "docx".equals(fileSuffix) || "pdf".equals(fileSuffix) ||
                "ppt".equals(fileSuffix) || "pptx".equals(fileSuffix) || "xls".equals(fileSuffix) ||
                "xlsx".equals(fileSuffix) || "txt".equals(fileSuffix) || "xlt".equals(fileSuffix) ||
                "xltx".equals(fileSuffix) || "dot".equals(fileSuffix) || "dotx".equals(fileSuffix) ||
                "pot".equals(fileSuffix) || "potx".equals(fileSuffix) || "wps".equals(fileSuffix) ||
                "wpt".equals(fileSuffix) || "et".equals(fileSuffix) || "ett".equals(fileSuffix) ||
                "dps".equals(fileSuffix) || "dpt".equals(fileSuffix);
    }

    /**
     * Two files with the same id, path and type are equal even when their media store ids differ.
     * A null filePath on this object throws NullPointerException, and the instanceof check lets
     * subclasses compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OfficeFile)) {
            return false;
        }
        OfficeFile that = (OfficeFile) o;
        return (id == that.id)
                && (fileType == that.fileType)
                && (filePath.equals(that.filePath));
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public int getMediaStoreId() {
        return mediaStoreId;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects share a hash.
     * Objects.hash accepts a null path.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, filePath, fileType);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaStoreId(int mediaStoreId) {
        this.mediaStoreId = mediaStoreId;
    }
}
