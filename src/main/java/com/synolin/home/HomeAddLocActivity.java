/*
 * Shows a vertical list of storage locations the user can add and records the chosen one in
 * LitePal under the current account. onCreate inflates the layout, then initUI binds the adapter
 * to locationInfoList before initData fills it, so the adapter exists when notified. The list
 * holds one entry of type 2; tapping a type-2 entry saves it and closes the screen, while the back
 * button closes without saving.
 */
package com.synolin.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.Interface.OnLocationClickListener;
import com.synolin.home.adapter.OpenInfoLocationAdapter;
import com.synolin.home.model.LocationInfo;
import com.synolin.tools.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HomeAddLocActivity extends BaseActivity implements View.OnClickListener,OnLocationClickListener {
    RecyclerView mRecyclerView;
    OpenInfoLocationAdapter openInfoLocationAdapter;
    private List<LocationInfo> locationInfoList = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_home_addloc_layout);
        context = this;
        initUI();
        initData();
    }

    private void initData() {
        LocationInfo baiduDriveInfo = new LocationInfo();
        baiduDriveInfo.setLocationName(getResources().getString(R.string.yozo_ui_home_onedrive));
        // Type 2 is the only type onItemClick acts on.
        baiduDriveInfo.setLocationType(2);
        locationInfoList.add(baiduDriveInfo);
        // The adapter already holds this same list, so the notify is what makes the new row
        // appear.
        openInfoLocationAdapter.setData(locationInfoList);
        openInfoLocationAdapter.notifyDataSetChanged();
    }

    private void initUI() {
        findViewById(R.id.im_title_bar_menu_back).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.list_addloc);
        openInfoLocationAdapter = new OpenInfoLocationAdapter(context, locationInfoList);
        openInfoLocationAdapter.setOnLocationClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(openInfoLocationAdapter);
    }

    /**
     * No new-task flag is added, so callers should pass an Activity context.
     */
    public static void instance(Context context) {
        Intent intent = new Intent(context, HomeAddLocActivity.class);
        context.startActivity(intent);
    }

    public static void savaDbData(Context context, LocationInfo locationInfo) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(context);
        String social_id = instance.getSP("account");
        // An empty stored account means no login; such saves go under the fixed key "unlogin".
        if ("".equals(social_id)) {
            social_id = "unlogin";
        }
        // Deleting any row with the same account and location name before saving keeps one row per
        // location per account, so adding it again replaces it.
        LitePal.deleteAll(LocationInfo.class, "account = ? and locationName = ? ",social_id, locationInfo.getLocationName());
        locationInfo.setAccount(social_id);
        locationInfo.save();
        Log.d("yanggan", "LocationInfo save success," + locationInfo.getLocationName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_title_bar_menu_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(LocationInfo locationInfo, int position) {
        int locationType = locationInfo.getLocationType();
        // Other location types are ignored and the screen stays open.
        if (locationType == 2) {
            savaDbData(context, locationInfo);
            finish();
        }
    }
}
