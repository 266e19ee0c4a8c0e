/*
 * Extends the file record with one integer conversion type, read and written through a plain
 * getter and setter.
 */
package com.synolin.home.model;

public class ConvertFileHistoryModel extends FileModel {

    private int convertType;

    public void setConvertType(int convertType) {
        this.convertType = convertType;
    }

    public int getConvertType() {
        return convertType;
    }
}
