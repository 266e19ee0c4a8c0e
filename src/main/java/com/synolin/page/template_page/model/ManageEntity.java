/*
 * Row of the sectioned manage list: header rows hold a title and a section number, template rows
 * wrap a TP, and isSelected records the checkbox state while editing.
 */
package com.synolin.page.template_page.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class ManageEntity extends SectionMultiEntity<TP> {

    private TP tp;

    public int itemType;

    public boolean isSelected = false;

    public ManageEntity(boolean isHeader, String header, int itemType) {
        super(isHeader, header);
        this.itemType = itemType;
    }

    public ManageEntity(TP tp) {
        super(tp);
        this.tp = tp;
    }

    @Override
    public int getItemType() {
        return tp.type;
    }
}
