/*
 * Shows cloud storage usage on one location entry. getLoadSuccess reads the first element of the
 * response's "result" array. It writes a localized label followed by "used M/total M" into the
 * LocationInfo, then refreshes the fragment's location adapter. getCode hands the same entry back
 * to the fragment's getCloudSize, and failures are ignored.
 */
package com.synolin.home;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.LocationInfo;
import com.synolin.url.ImpLoadGet;

import java.util.Locale;

class CloudSizeCallback implements ImpLoadGet {
    final FileOpenInfoNewFragment fragment;
    final LocationInfo locationInfo;

    CloudSizeCallback(FileOpenInfoNewFragment fragment, LocationInfo locationInfo) {
        this.fragment = fragment;
        this.locationInfo = locationInfo;
    }


    @Override
    public void getCode() {
        fragment.getCloudSize(locationInfo);
    }

    @Override
    public void getLoadFail(String data) {

    }

    @Override
    public void getLoadSuccess(String data) {
        try {
            // Only index 0 of "result" is read. "total" is read as an integer and "used" as text,
            // so for used "12.5" and total 1024 the text becomes "<label> 12.5M/1024M".
            JSONObject   jsonData = JSONObject.parseObject(data).getJSONArray("result").getJSONObject(0);
            int total=jsonData.getInteger("total");
            String used=jsonData.getString("used");
            //已使用 xxM/总量M
            locationInfo.setLocationInfo(String.format(Locale.CHINA,"%s %sM/%dM",fragment.getActivity().getResources().getString(R.string.yozo_ui_location_cloud_uesd),used,total));
            fragment.openInfoLocationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();;
        }

    }
}
