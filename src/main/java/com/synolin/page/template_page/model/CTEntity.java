/*
 * One row of the template home list: itemType selects the row layout in the multi-type adapter,
 * and data carries that row's payload, such as the category list or a slice of up to six
 * templates.
 */
package com.synolin.page.template_page.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CTEntity<T> implements MultiItemEntity {

    public static final int CONTENT_WP = 2;
    public static final int CONTENT_PG = 3;
    public static final int CONTENT_SS = 4;
    public static final int TOP = 1;
    public static final int BOTTOM = 5;

    public int itemType;
    public List<T> data;

    public CTEntity() {

    }

    public CTEntity(int type) {
        itemType = type;
    }

    public CTEntity(int type, List<T> data) {
        itemType = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
