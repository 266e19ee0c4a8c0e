// Stand-in for the Huawei AnyOffice SDK archive entry.
package com.huawei.anyoffice.sdk.doc.util;

/** One entry of an archive: a folder's name ends with "/"; a year below 0 means no date. */
public class CompressObject {
    private String fileName;
    private long size;
    private int year = -1;
    private int month;
    private int day;
    private boolean encrypt;
    private int index;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /** Position of the entry in the archive. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
