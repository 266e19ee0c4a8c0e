package com.synolin.ui.balloon;

import java.util.ArrayList;

/**
 * The revision notes of one page, with the page's height on screen.
 */
public class BalloonPage {
    private float pageHeight;
    private ArrayList<Balloon> list = new ArrayList<>();

    public float getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    public ArrayList<Balloon> getList() {
        return list;
    }

    public void setList(ArrayList<Balloon> list) {
        this.list = list != null ? list : new ArrayList<>();
    }
}
