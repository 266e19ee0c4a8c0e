/*
 * Fragment for a main screen that inflates its layout in onCreateView. It declares a ViewPager for
 * image slides with dot indicators, five slide drawables, and a Handler that moves the pager to
 * the page held in setCurrentItem.
 */
package com.synolin.home.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class MainFragment extends Fragment {

    private LinearLayout ll_home_open, ll_home_cloud;
    LinearLayout.LayoutParams layoutParams;

    private ViewPager viewPager;
    private List<ImageView> imageViewList;
    private List<View> dotsviewList;
    private ImageViewPagerAdapter viewPagerAdapter;

    private ScheduledExecutorService scheduledExecutorService;
    private int setCurrentItem;
    Message message;
    private int oldPosition = 0;

    private int[] imageIDs = new int[]{
            R.drawable.yozo_ui_main_img_show_0,
            R.drawable.yozo_ui_main_img_show_1,
            R.drawable.yozo_ui_main_img_show_2,
            R.drawable.yozo_ui_main_img_show_3,
            R.drawable.yozo_ui_main_img_show_4
    };


    /**
     * The view is created but not attached here, so the container handles attachment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(androidx.appcompat.R.style.Widget_AppCompat_ActivityChooserView, container, false);
    }

    RecyclerView mRecyclerView;
    List<FileModel> fileModelList = new ArrayList<FileModel>();
    FileAdpater mFileAdpater;

    private static long oneTime = 0;
    private static long twoTime = 0;

    /**
     * Whatever message arrives, the handler ignores its contents and jumps the pager to
     * setCurrentItem, so a caller must update that field before sending. It uses the no-argument
     * Handler constructor and therefore runs on the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(setCurrentItem);
        }
    };
    private String appType = "-1";
    private boolean TagFirst = true;

}
