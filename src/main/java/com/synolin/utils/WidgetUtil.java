/*
 * Resolves custom theme attributes by index into R.styleable.yozo_ui_custom_styles and reads them
 * as a resource id, a colour or a drawable from the current theme.
 */
package com.synolin.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.R;

public class WidgetUtil {

    private WidgetUtil(){

    }

    public static int getThemeStyleResId(Context context, int attr) {
        // attr is an index into the styleable array, not an attribute id itself, so an index
        // outside that array throws.
        int[] attrsArray = new int[] { R.styleable.yozo_ui_custom_styles[attr]  };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrsArray);
        // Returns 0 when the theme does not set the attribute. recycle releases the TypedArray and
        // must come after the value is read.
        int resId = ta.getResourceId(0, 0);
        ta.recycle();
        return resId;
    }

    public static int getThemeStyledColor(Context context, int attr) {
        int[] attrsArray = new int[] { R.styleable.yozo_ui_custom_styles[attr]  };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrsArray);
        // Black is returned when the theme does not define the attribute.
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        return color;
    }

    public static Drawable getThemeStyledDrawable(Context context, int attr) {
        int[] attrsArray = new int[] { R.styleable.yozo_ui_custom_styles[attr]  };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrsArray);
        // Can be null when the theme does not define the attribute.
        Drawable drawable = ta.getDrawable(0);
        ta.recycle();
        return drawable;
    }
}
