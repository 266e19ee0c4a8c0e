/*
 * Title bar view that inflates a fixed layout into itself and sets up its left icon, left text,
 * centre title, right text and two right icons from the CustomTitleBar styleable attributes, read
 * once in the constructor. Each piece's visibility comes from a boolean attribute or the presence
 * of an image. Callers then use the getters to attach listeners or change content at runtime.
 */
package com.synolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class CustomTitleBar extends RelativeLayout {

    private ImageView ivRightComplete,ivRightComplete2;
    private ImageView mImageViewLeft;
    private TextView tvCenterTitle, tvRightComplete, mLeftTextView;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true so the children become this layout's own and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.yozo_ui_view_title, this, true);
        ivRightComplete = (ImageView) findViewById(R.id.iv_RightComplete);
        ivRightComplete2 = (ImageView) findViewById(R.id.iv_RightComplete2);

        tvRightComplete = (TextView) findViewById(R.id.tv_RightComplete);
        tvCenterTitle = (TextView) findViewById(R.id.tv_CenterTitle);

        mImageViewLeft = findViewById(R.id.iv_left_img);
        mLeftTextView =findViewById(R.id.tv_left_text);

        // Attributes are read by index into the styleable array, so each number must match the
        // declared attribute order; reordering the attributes shifts every lookup.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        if (ta != null) {
            // When hidden, the left icon is INVISIBLE and keeps its space; its image is applied
            // only when a resource id other than -1 is given.
            boolean isLeftBtnShow = ta.getBoolean(3, false);
            if (isLeftBtnShow) {
                mImageViewLeft.setVisibility(View.VISIBLE);
                int imgRes = ta.getResourceId(0, -1);
                if (imgRes != -1) {
                    mImageViewLeft.setBackgroundResource(imgRes);
                }
            } else {
                mImageViewLeft.setVisibility(View.INVISIBLE);
            }

            // When the flag is false the left text keeps the layout's visibility; an empty string
            // leaves the existing text in place.
            boolean isLeftTextShow = ta.getBoolean(6,false);
            if (isLeftTextShow){
                mLeftTextView.setVisibility(View.VISIBLE);
                String leftText = ta.getString(4);
                if (!TextUtils.isEmpty(leftText)){
                    mLeftTextView.setText(leftText);
                }

                int leftColor = ta.getColor(5,getResources().getColor(com.google.android.material.R.dimen.tooltip_horizontal_padding));
                mLeftTextView.setTextColor(leftColor);
            }

        }else {
            mLeftTextView.setVisibility(View.INVISIBLE);
        }


        String titlecontent = ta.getString(15);
        if (!TextUtils.isEmpty(titlecontent)) {
            tvCenterTitle.setText(titlecontent);
        }
        // Title colour falls back to opaque white, 0xffffffff, when unset.
        int titleColor = ta.getColor(16, 0xffffffff);
        tvCenterTitle.setTextColor(titleColor);

        // Right text is GONE rather than INVISIBLE when hidden, so it takes no space; its default
        // colour is opaque blue, 0xff0000ff.
        boolean isTitleBarRightBtnShow = ta.getBoolean(13, false);
        if (isTitleBarRightBtnShow) {
            tvRightComplete.setVisibility(View.VISIBLE);
            int color = ta.getColor(10, 0xff0000ff);
            tvRightComplete.setTextColor(color);
            tvRightComplete.setText(ta.getString(9));
        } else {
            tvRightComplete.setVisibility(View.GONE);
        }
        // The first right icon is INVISIBLE when hidden, so it still reserves its space.
        boolean isRightBtnShow = ta.getBoolean(11, false);
        if (isRightBtnShow) {
            ivRightComplete.setVisibility(View.VISIBLE);
            int imgRes = ta.getResourceId(7, -1);
            if (imgRes != -1) {
                ivRightComplete.setBackgroundResource(imgRes);
            }
            ivRightComplete.setVisibility(View.VISIBLE);
        } else {
            ivRightComplete.setVisibility(View.INVISIBLE);
        }

        // The second right icon has no flag of its own: it is shown only when its image resource
        // is set, and is GONE otherwise.
        int imgRes2 = ta.getResourceId(8, -1);
        if (imgRes2 != -1) {
            ivRightComplete2.setVisibility(VISIBLE);
            ivRightComplete2.setBackgroundResource(imgRes2);
        } else {
            ivRightComplete2.setVisibility(GONE);
        }
        // Releases the TypedArray after the last read; no attribute may be read below this point.
        ta.recycle();
    }

    /**
     * Getters expose the child views so callers can attach click listeners or change content after
     * inflation.
     */
    public ImageView getIvRightComplete() {
        return ivRightComplete;
    }

    public ImageView getIvRightComplete2() {
        return ivRightComplete2;
    }

    public TextView getLeftTextView(){
        return mLeftTextView;
    }

    public TextView getTitle() {
        return tvCenterTitle;
    }

    public ImageView getTitleBarLeftBtn() {
        return mImageViewLeft;
    }

    public TextView getTitleBarRightBtn() {
        return tvRightComplete;
    }
}
