/*
 * Builds one floating bar of text buttons inside a PopupWindow and places it near a text
 * selection. A static instance holds the bar: getCreateInstance builds it on first use, and
 * closeCopyPasteInstance dismisses it and drops it, so the next getCreateInstance starts again
 * with an empty bar. Callers first add buttons with addButton, then call showbyRect or show, which
 * opens the popup at a screen point or moves it if it is already open. type and isneedshow are
 * plain values kept for callers and not read here.
 */
package com.synolin.ui.cmcc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The floating cut/copy/paste bar over a selection. One bar exists at a time: getCreateInstance
 * makes it, closeCopyPasteInstance closes it.
 */
public class CopyPasteDialog {
    /** Places of a button in the bar, which round its ends. */
    public static final int POS_SINGLE = -1, POS_FIRST = 1, POS_MIDDLE = 2, POS_LAST = 3, POS_BREAK = 5;

    /**
     * The one live bar. It is null after closeCopyPasteInstance, and any buttons added to the old
     * bar go with it.
     */
    private static CopyPasteDialog instance;

    private final Context context;
    private final LinearLayout bar;
    private final PopupWindow popup;
    private int type;
    private boolean isneedshow;

    private CopyPasteDialog(Context context) {
        this.context = context;
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The popup wraps its content, so its size follows whatever buttons are later added to
        // bar.
        popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup's own background is transparent, so only the rounded button backgrounds show.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
    }

    public static CopyPasteDialog getCreateInstance(Context context) {
        // The context is used only when the bar is built. Later calls return the existing bar,
        // whatever context they pass.
        if (instance == null) {
            instance = new CopyPasteDialog(context);
        }
        return instance;
    }

    public static void closeCopyPasteInstance() {
        if (instance != null) {
            // The popup is dismissed before the reference is cleared, so no open window is left
            // without an owner.
            instance.popup.dismiss();
            instance = null;
        }
    }

    public static void dispose() {
        closeCopyPasteInstance();
    }

    /**
     * Adds a button with the label; width -1 fits the label. pos is the button's place in the
     * bar (POS_*).
     */
    public View addButton(String label, int width, int pos) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels. At density 2 the sides get 24 px of
        // padding and the top and bottom 16 px.
        int padH = (int) (12 * density), padV = (int) (8 * density);
        button.setPadding(padH, padV, padH, padV);
        float r = 6 * density;
        // POS_FIRST rounds only the left end, POS_LAST and POS_BREAK round only the right,
        // POS_SINGLE rounds both, and POS_MIDDLE rounds neither.
        boolean roundLeft = pos == POS_SINGLE || pos == POS_FIRST;
        boolean roundRight = pos == POS_SINGLE || pos == POS_LAST || pos == POS_BREAK;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE0303030);
        // The radii come in x,y pairs in this order: top-left, top-right, bottom-right,
        // bottom-left.
        bg.setCornerRadii(new float[]{roundLeft ? r : 0, roundLeft ? r : 0, roundRight ? r : 0, roundRight ? r : 0,
                roundRight ? r : 0, roundRight ? r : 0, roundLeft ? r : 0, roundLeft ? r : 0});
        button.setBackground(bg);
        // Any width of zero or below wraps the label, not only -1.
        bar.addView(button, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Shows the bar centred above the selection rect (screen coordinates), or below it when the
     * anchor's area (anchorRect) has no room above.
     */
    public void showbyRect(View anchor, Rect anchorRect, Rect selectRect, float zoom) {
        // The bar is measured by hand because it has not been laid out yet. Its natural size is
        // needed to centre it and to find room above.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = bar.getMeasuredWidth(), h = bar.getMeasuredHeight();
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Example: a selection centred at x 500 and a bar 200 wide give x 400. y puts the bar's
        // bottom one gap above the selection.
        int x = selectRect.centerX() - w / 2;
        int y = selectRect.top - h - gap;
        // The bar flips below the selection only when it would start above anchorRect's top. With
        // no anchorRect it is neither flipped nor clamped.
        if (anchorRect != null && y < anchorRect.top) {
            y = selectRect.bottom + gap;
        }
        if (anchorRect != null) {
            // The x is clamped into the anchor area. With the area at 0..720 and w 200, x 600
            // becomes 520. If the area is narrower than the bar, the left edge wins.
            x = Math.max(anchorRect.left, Math.min(x, anchorRect.right - w));
        }
        show(anchor, x, y);
    }

    /** Shows the bar with its top left at the screen point. */
    public void show(View anchor, int x, int y) {
        if (popup.isShowing()) {
            // A popup that is already open is only moved; -1 keeps its current size. Negative
            // coordinates are raised to 0 in both branches.
            popup.update(Math.max(0, x), Math.max(0, y), -1, -1);
        } else {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIsneedshow() {
        return isneedshow;
    }

    public void setIsneedshow(boolean isneedshow) {
        this.isneedshow = isneedshow;
    }
}
