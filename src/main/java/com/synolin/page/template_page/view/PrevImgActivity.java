package com.synolin.page.template_page.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.synolin.tiffimage.view.HackyViewPager;
import com.synolin.page.template_page.adapter.PrevImgPagerAdapter;

import androidx.appcompat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows image paths full-screen in a pager, closing on a tap on the root view or on the adapter's
 * callback.
 */
public class PrevImgActivity extends AppCompatActivity {
    HackyViewPager vp;
    View root;


    /**
     * Copying into an ArrayList satisfies putStringArrayListExtra. The "postion" key must stay
     * spelled as onCreate reads it.
     */
    public static void start(Context context, int fileType, int postion, List<String> imgpaths){
        Intent intent = new Intent(context, PrevImgActivity.class);
        intent.putExtra("file_type",fileType);
        intent.putExtra("postion",postion);
        intent.putStringArrayListExtra("img_uri_list",new ArrayList<>(imgpaths));
        context.startActivity(intent);
    }

    private int fileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse);
        supportPostponeEnterTransition();

        ArrayList<String> filepathList = this.getIntent().getStringArrayListExtra("img_uri_list");
        int postion = getIntent().getIntExtra("postion", 0);
        // With no "file_type" extra the default is 3, which selects landscape in onResume.
        fileType = getIntent().getIntExtra("file_type",3);

        root = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.contentCl);
        root.setOnClickListener(v -> {
            PrevImgActivity.this.finish();
        });

        vp = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.vp);
        PrevImgPagerAdapter adapter = new PrevImgPagerAdapter(filepathList);
        adapter.callback = this::finish;
        vp.setAdapter(adapter);
        // Opens at the requested index, or the first page when no position was passed.
        vp.setCurrentItem(postion);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on each resume: fileType 3 gives landscape, any other value gives portrait.
        setRequestedOrientation(fileType==3?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


}
