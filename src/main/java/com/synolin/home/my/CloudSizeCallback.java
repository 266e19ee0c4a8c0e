/*
 * Reports cloud storage usage for one location row: on success it reads the first entry of the
 * JSON "result" array and writes a "label usedM/totalM" string into the shared LocationInfo, then
 * redraws the location list.
 */
package com.synolin.home.my;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.LocationInfo;
import com.synolin.url.ImpLoadGet;

import java.util.Locale;

class CloudSizeCallback implements ImpLoadGet{

    final LocalConvertFileActivity activity;
    final LocationInfo locationInfo;

    CloudSizeCallback(LocalConvertFileActivity activity, LocationInfo locationInfo){
        this.activity = activity;
        this.locationInfo = locationInfo;
    }

    @Override
    public void getCode() {
        // Re-issues the size request for the same LocationInfo.
        activity.getCloudSize(locationInfo);
    }

    @Override
    public void getLoadFail(String e) {

    }

    @Override
    public void getLoadSuccess(String jsonStr) {
        try {
            JSONObject temp2 = JSONObject.parseObject(jsonStr);
            // For example, used "12.5" and total 100 give "<cloud used label> 12.5M/100M". A
            // missing array, a missing entry or a null total all throw and are only printed.
            JSONObject res = temp2.getJSONArray("result").getJSONObject(0);
            int total = res.getInteger("total");
            String used = res.getString("used");
            locationInfo.setLocationInfo(String.format(Locale.CHINA, "%s %sM/%dM", activity.getResources().getString(R.string.yozo_ui_location_cloud_uesd), used, total));
            activity.openInfoLocationAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
