/*
 * Callback for a tap on a LocationInfo item, with its position.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.LocationInfo;

public interface OnLocationClickListener {
    void onItemClick(LocationInfo mLocationInfo, int position);
}
