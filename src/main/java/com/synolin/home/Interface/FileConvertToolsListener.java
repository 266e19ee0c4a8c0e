/*
 * Callback for a tap on a conversion tool item, giving its model and list position.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.ConvertToolsModel;

public interface FileConvertToolsListener {
    void onItemClick(ConvertToolsModel s, int position);
}
