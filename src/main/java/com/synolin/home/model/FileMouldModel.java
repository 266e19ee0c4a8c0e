/*
 * Holds one template entry: its id, name, browse count, file URL and a second shrink URL, two
 * integer type codes and a star flag. Everything is a plain mutable field with no checks. Unlike
 * several other records it does not extend LitePalSupport, so it stays an in-memory object.
 */
package com.synolin.home.model;

public class FileMouldModel {

    private String templateId;
    private String name;
    /**
     * The browse count is an int with no lower bound enforced, so negative values are stored as
     * given.
     */
    private int browseNum;
    private String fileUrl;
    private String shrinkUrl;
    /**
     * type and mouldType are two separate integer codes. Neither setter checks its value or ties
     * one code to the other.
     */
    private int type;
    private int mouldType;
    private boolean isStar;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getShrinkUrl() {
        return shrinkUrl;
    }

    public void setShrinkUrl(String shrinkUrl) {
        this.shrinkUrl = shrinkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMouldType() {
        return mouldType;
    }

    public void setMouldType(int mouldType) {
        this.mouldType = mouldType;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

}
