/*
 * Shows a grid of conversion tools and starts LocalConvertFileActivity for the chosen tool type.
 * initUI creates the adapter with this activity as its click listener, and initData then fills it.
 * A click checks the network, then checkPermission, and only then passes the tool type as the
 * "convertType" extra. The permission check lets logged-in users through, turns away guests for
 * types 1 to 7, and for other types compares today's guest count with a daily limit.
 */
package com.synolin.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.MainActivity;
import com.synolin.home.Interface.FileConvertToolsListener;
import com.synolin.home.adapter.FileConvertToolsAdapter;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.ConvertToolsModel;
import com.synolin.home.my.model.ConvertToolInfo;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ConvertToolsActivity extends BaseActivity implements FileConvertToolsListener {
    /**
     * The daily limit for guests, compared with the per-day count that ConvertFilesProgressDialog
     * saves after each successful conversion.
     */
    public static final int TOURIST_MAX_CONVERT_COUNT = 5;

    /**
     * Filled in initData and shared with the adapter through setData.
     */
    private List<ConvertToolsModel> convertToolsModels = new ArrayList<>();
    RecyclerView mRecyclerView_tools;
    FileConvertToolsAdapter fIleConvertToolsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textappearance_appcompat_display2);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        initUI();
        initData();
    }

    /**
     * Builds four tools in this order: type 1, then types 5, 6 and 7, which fill one row of the
     * four-column grid.
     */
    private void initData() {
        // This loop runs once, with i equal to 1.
        for (int i = 1; i < 2; i++) {
            ConvertToolsModel convertToolsModel = new ConvertToolsModel();
            convertToolsModel.setToolName(getResources().getString(R.string
                    .yozo_ui_convert_tools_pdf_to_word));
            convertToolsModel.setToolType(1);
            convertToolsModels.add(convertToolsModel);
        }

        for (int i = 5; i < 8; i++) {
            ConvertToolsModel convertToolsModel = new ConvertToolsModel();
            if (i == 5) {
                convertToolsModel.setToolName(getResources().getString(R.string
                        .yozo_ui_convert_tools_word_to_pdf));

            } else if (i == 6) {
                convertToolsModel.setToolName(getResources().getString(R.string
                        .yozo_ui_convert_tools_ppt_to_pdf));
            } else {
                convertToolsModel.setToolName(getResources().getString(R.string
                        .yozo_ui_convert_tools_excel_to_pdf));
            }
            // The loop index is the tool type, so 5, 6 and 7 map to the three names chosen above.
            convertToolsModel.setToolType(i);
            convertToolsModels.add(convertToolsModel);

        }
        // Relies on initUI having created the adapter first.
        fIleConvertToolsAdapter.setData(convertToolsModels);
        fIleConvertToolsAdapter.notifyDataSetChanged();
    }

    private void initUI() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView_tools = findViewById(R.id.lv_tools_list);
        fIleConvertToolsAdapter = new FileConvertToolsAdapter(this, convertToolsModels);
        fIleConvertToolsAdapter.setFileConvertToolsListener(this);
        mRecyclerView_tools.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView_tools.setAdapter(fIleConvertToolsAdapter);
    }

    private void startLocalConvertFileActivity(int convertType) {
        // Both the global NET_STATE flag and a live connection are required; if either fails, the
        // same toast is shown.
        if (MainActivity.NET_STATE) {
            if (NetWorkCheckUtil.isNetWorkConnected(this)) {
                // checkPermission has already shown its own toast when it refuses.
                if (!checkPermission(convertType)) return;
                Intent intent = new Intent(this, LocalConvertFileActivity.class);
                intent.putExtra("convertType", convertType);
                startActivity(intent);
            } else {
                ToastUtil.showShort(R.string.yozo_ui_check_connecting);
            }
        } else {
            ToastUtil.showShort(R.string.yozo_ui_check_connecting);
        }
    }

    /**
     * 检测当前用户是否拥有权限
     */
    private boolean checkPermission(int convertType) {
        boolean isLogin = LoginUtil.isLoginState(this);
        // Logged-in users skip every limit.
        if (isLogin) return true;
        else {
            // these conversion types require login
            if (convertType == 2 || convertType == 3 ||
                    convertType == 4 || convertType == 1 ||
                    convertType == 5 || convertType == 6 ||
                    convertType == 7) {
                ToastUtil.showShort(R.string.yozo_ui_convert_tool_login);
                return false;
            }
            // For other types, today's record decides: a count of 5 or more is refused (e.g. 5 ≥
            // 5), 4 is allowed, and no record means no conversions yet today.
            String date = TimeUtil.getCurrentDate("yyyy-MM-dd");
            ConvertToolInfo convertToolInfos = LitePal.where("date=?", date).findFirst
                    (ConvertToolInfo.class);
            if (convertToolInfos != null) {
                int convertCount = convertToolInfos.getConvertCount();
                if (convertCount >= TOURIST_MAX_CONVERT_COUNT) {
                    ToastUtil.showShort(R.string.yozo_ui_convert_tool_over_max_count);
                    return false;
                }
            } else return true;
        }
        return true;
    }

    @Override
    public void onItemClick(ConvertToolsModel toolModel, int position) {
        // The tool type stored in initData becomes the conversion type passed on.
        startLocalConvertFileActivity(toolModel.getToolType());
    }
}
