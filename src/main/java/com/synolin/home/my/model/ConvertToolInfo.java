/*
 * Holds a date string, a conversion count and an id as a LitePal record; extending LitePalSupport
 * gives it the library's save and query methods.
 */
package com.synolin.home.my.model;

import org.litepal.crud.LitePalSupport;

public class ConvertToolInfo extends LitePalSupport {
    private String date;
    private int convertCount;
    private int id;

    public int getConvertCount() {
        return convertCount;
    }

    public void setConvertCount(int convertCount) {
        this.convertCount = convertCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
