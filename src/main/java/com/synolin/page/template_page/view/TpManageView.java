/*
 * Declares what a template management screen exposes: opening a preview by id and type, switching
 * multi-select editing, and showing the empty state.
 */
package com.synolin.page.template_page.view;

import com.synolin.net.rx.BaseView;

public interface TpManageView extends BaseView {

    void toPreview(String id, int tpType);

    void editTps(boolean isMulSelStatus);

    void showEmptyView(boolean isEmpty);
}
