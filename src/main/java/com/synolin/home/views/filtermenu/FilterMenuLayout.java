/*
 * Draws the menu in code: a blue round "+" toggle at the bottom end and, after setMenu, one white
 * round button per menu item stacked in rows above it. The expanded flag drives the rest.
 * Expanding or collapsing shows or hides every item button, tilts the toggle and reports the
 * change through FilterMenu.onExpandChanged. Item taps go to FilterMenu.onItemClick, which
 * collapses this layout again.
 */
package com.synolin.home.views.filtermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Host of a FilterMenu: the round "+" button in the bottom corner and, when open, the item
 * buttons in a column above it. A tap outside the buttons closes the menu.
 */
public class FilterMenuLayout extends FrameLayout {
    /**
     * Button diameter and the gap between buttons and to the edges, both in dp; buttonParams turns
     * them into pixels.
     */
    private static final int BUTTON_DP = 56;
    private static final int GAP_DP = 12;

    private final TextView toggle;
    private FilterMenu menu;
    private boolean expanded;

    public FilterMenuLayout(Context context) {
        this(context, null);
    }

    public FilterMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The toggle is added first, in row 0, so the item buttons that setMenu adds later sit in the
     * rows above it.
     */
    public FilterMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        toggle = new TextView(context);
        toggle.setText("+");
        toggle.setTextSize(28);
        toggle.setTextColor(Color.WHITE);
        toggle.setGravity(Gravity.CENTER);
        toggle.setBackground(circle(0xFF2B6CC4));
        // Flips the state; before setMenu it has no effect, because setExpanded ignores calls
        // without a menu.
        toggle.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
        addView(toggle, buttonParams(0));
    }

    /**
     * Rows are counted from 1 because row 0 belongs to the toggle; items start hidden and appear
     * only on expand.
     */
    void setMenu(FilterMenu menu) {
        this.menu = menu;
        int i = 1;
        for (ImageView item : menu.getItems()) {
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.setBackground(circle(Color.WHITE));
            item.setVisibility(GONE);
            item.setOnClickListener(v -> menu.onItemClick((ImageView) v));
            addView(item, buttonParams(i++));
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * A call with the present state does nothing, so listeners hear of each change once. The 45
     * degree turn makes the plus look like a cross while the menu is open.
     */
    private void setExpanded(boolean expand) {
        if (expanded == expand || menu == null) {
            return;
        }
        expanded = expand;
        for (ImageView item : menu.getItems()) {
            item.setVisibility(expand ? VISIBLE : GONE);
        }
        toggle.setRotation(expand ? 45 : 0);
        menu.onExpandChanged(expand);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the layout itself missed every button.
        if (expanded) {
            // Collapses only when the finger lifts, but every event is consumed while open, so
            // nothing behind the layout gets the touch; when closed, FrameLayout's own handling
            // applies.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                collapse();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Bottom-end place of the button {@code index} rows above the toggle (0 is the toggle). */
    private LayoutParams buttonParams(int index) {
        // Example at density 2: size 112 px and gap 24 px. The item in row 2 gets a bottom margin
        // of 24 + 2 × (112 + 24) = 296 px, which leaves one 24 px gap between neighbouring
        // buttons.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (BUTTON_DP * density);
        int gap = (int) (GAP_DP * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.rightMargin = gap;
        lp.bottomMargin = gap + index * (size + gap);
        return lp;
    }

    /**
     * A filled oval; on the square button params it draws a circle.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
