/*
 * Header bar with a back icon, a title and an optional end text, configured from TopModule
 * attributes. Attributes are first read into resource-id fields, then initView inflates the layout
 * and applies them, so initAttrs must run before initView. By default the back icon finishes the
 * host Activity; setters let callers change text, colour, enablement and click handlers
 * afterwards.
 */
package com.synolin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class TopModule extends LinearLayout {

    private TextView titleTv, endTv;
    private ImageView back;
    private int imgRes, endRes, titleRes, endTextColorRes;

    public TopModule(Context context) {
        super(context);
    }

    public TopModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor, the one used when inflating from XML, reads attributes and inflates;
     * the other two leave the child views unset, so the setters below need this one.
     */
    public TopModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * init attrs
     *
     * @param context 上下文
     * @param attrs   属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopModule);

        // Missing attributes fall back to default resources; the app_name string default for the
        // end text serves as a marker meaning no end text was given.
        imgRes = typedArray.getResourceId(0, R.drawable.yozo_ui_add_back1);
        endRes = typedArray.getResourceId(1, org.litepal.R.string.app_name);
        titleRes = typedArray.getResourceId(3, org.litepal.R.string.app_name);
        endTextColorRes = typedArray.getResourceId(2, androidx.appcompat.R.drawable.abc_list_selector_disabled_holo_dark);


        typedArray.recycle();
    }

    /**
     * init view layout
     *
     * @param context 上下文
     */
    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_widget_appcompat_light_actionbar_tabtext_inverse, this, true);
        back = view.findViewById(R.id.back);
        titleTv = view.findViewById(butterknife.R.id.title);
        endTv = view.findViewById(org.litepal.R.id.end);
        titleTv.setText(titleRes);
        // End text is shown only when its resource differs from that marker default; otherwise
        // endTv keeps the visibility set in the layout.
        if (endRes != org.litepal.R.string.app_name) {
            endTv.setText(endRes);
            endTv.setTextColor(context.getResources().getColor(endTextColorRes));
            endTv.setVisibility(View.VISIBLE);
        }

        back.setImageDrawable(ContextCompat.getDrawable(context, imgRes));
        // The default back action finishes the context only if it is an Activity; in any other
        // context the click does nothing. setOnBackClick replaces this listener.
        back.setOnClickListener(v -> {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
            }

        });
    }


    /**
     * set end
     *
     * @param endStr end
     */
    public void setEndTv(String endStr) {
        // Changes only the text; visibility is left as it is.
        endTv.setText(endStr);
    }

    /**
     * set end text color
     *
     * @param color color
     */
    public void setEndTvColor(int color) {
        endTv.setTextColor(color);
    }


    /**
     * set end text
     *
     * @param endRes end res
     */
    public void setEndTvRes(int endRes) {
        endTv.setText(endRes);
    }

    /**
     * set back onClick
     *
     * @param onClickListener click
     */
    public void setOnBackClick(OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    /**
     * set end onclick
     *
     * @param onClickListener click
     */
    public void setOnEndClick(OnClickListener onClickListener) {
        endTv.setOnClickListener(onClickListener);
    }

    /**
     * set end enable
     *
     * @param enable end enable
     */
    public void setOnEndEnable(boolean enable) {
        // Disabling greys the text, but enabling again does not restore the earlier colour;
        // setEndTvColor is needed for that.
        if (!enable) {
            endTv.setTextColor(Color.GRAY);
        }
        endTv.setEnabled(enable);
    }

    /**
     * set title
     *
     * @param title title
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * set title res
     *
     * @param title title
     */
    public void setTitleRes(int title) {
        // Takes a string resource id, unlike setTitle, which takes literal text.
        titleTv.setText(title);
    }


}
