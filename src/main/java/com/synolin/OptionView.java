/*
 * Builds the panel in code: a fixed-height title row over a scrolling page area that shows only
 * while expanded. A main option id is picked from a loaded array resource and reported through
 * Callback, while pages arrive through showOptionMain and showOptionDetail. Detail pages stack on
 * top of the main page, and the top of that stack decides the title row, the page and the quick
 * buttons. Expanding or collapsing rebuilds the quick buttons, because each option may give a
 * different set for each state, and setUnPop keeps the panel collapsed until setPop.
 */
package com.synolin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editing panel under the document. Its title row names the main option (a tap lists the
 * others to switch to), or the detail option with a back arrow, and holds the shown option's
 * quick buttons and the expand arrow; when expanded, the option's page shows below it.
 * Main option sets are array resources of pairs (option id, title); quick button sets are pairs
 * (button id, icon).
 */
public class OptionView extends LinearLayout {
    /**
     * Title row height in dp; at density 3 the constructor makes it 144 px.
     */
    private static final int TITLE_DP = 48;

    /** Height of the title row in pixels, what stays of the panel when collapsed. */
    public int titleHeight;

    private final TextView backButton;
    private final TextView typeButton;
    private final TextView detailTitle;
    private final LinearLayout quickBar;
    private final TextView expandButton;
    private final FrameLayout content;
    /**
     * Built again each time the main option list opens, so it always holds the current ids and
     * titles.
     */
    private PopupWindow typePopup;

    private Callback callback;
    /**
     * Runs alongside mainTitles: one index gives an option's id and its title, both filled in
     * array order.
     */
    private final List<Integer> mainIds = new ArrayList<>();
    private final List<String> mainTitles = new ArrayList<>();
    private int mainOptionsRes;
    /**
     * Starts at 0, so the first setMainOptions with a set that lacks 0 picks the set's first id.
     */
    private int currentMainId;
    private OptionInterface mainOption;
    /**
     * Detail pages in the order shown, the last one on top and visible; cleared whenever a main
     * page is shown.
     */
    private final List<OptionInterface> detailStack = new ArrayList<>();
    private boolean expanded;
    /** False while the document is in a mode where the panel must stay down. */
    private boolean popEnabled = true;

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        titleHeight = (int) (TITLE_DP * density);
        int pad = (int) (8 * density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        backButton = textButton(context, "<", pad);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> optionBack());
        typeButton = textButton(context, "", pad);
        typeButton.setOnClickListener(v -> showOptionTypePopup());
        detailTitle = textButton(context, "", pad);
        detailTitle.setVisibility(GONE);
        quickBar = new LinearLayout(context);
        quickBar.setOrientation(HORIZONTAL);
        quickBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        expandButton = textButton(context, "\u25B2", pad);
        expandButton.setOnClickListener(v -> setExpanded(!expanded));
        titleBar.addView(backButton);
        titleBar.addView(typeButton);
        titleBar.addView(detailTitle);
        // Zero width with weight 1 lets the quick buttons take whatever width the back, type,
        // title and expand buttons leave.
        titleBar.addView(quickBar, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(expandButton);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));

        // the page scrolls within the panel's height, so every item can be reached
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        // A ScrollView is a FrameLayout, so show() fills it like any frame; it takes one child,
        // which show() keeps true by clearing first.
        content = scroll;
        content.setBackgroundColor(Color.WHITE);
        content.setVisibility(GONE);
        // The page area is 40% of the screen height, e.g. 960 px on a 2400 px tall screen,
        // whatever the page's own height.
        int contentHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.4f);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
    }

    private static TextView textButton(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, 0, pad, 0);
        button.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Takes the main option set; the option shown stays if the set has it, else the first is chosen. */
    public void setMainOptions(int arrayRes) {
        loadMainOptions(arrayRes);
        // An empty set keeps currentMainId and only refreshes the title, which then shows no name.
        if (!mainIds.isEmpty() && !mainIds.contains(currentMainId)) {
            switchMainOption(mainIds.get(0), true);
        } else {
            updateTitle();
        }
    }

    public void setMainOptions(int arrayRes, int selectedId) {
        loadMainOptions(arrayRes);
        // Not forced, so an id equal to the current one, with a page already shown, only refreshes
        // the title.
        switchMainOption(selectedId);
    }

    public int currentMainOption() {
        return currentMainId;
    }

    public int currentMainOptionRes() {
        return mainOptionsRes;
    }

    public void switchMainOption(int id) {
        switchMainOption(id, false);
    }

    /** Chooses a main option; the callback shows it. {@code force} re-shows the option already chosen. */
    public void switchMainOption(int id, boolean force) {
        // A repeat choice sends no callback, unless forced or no main page has been shown yet.
        if (id == currentMainId && !force && mainOption != null) {
            updateTitle();
            return;
        }
        currentMainId = id;
        updateTitle();
        if (callback != null) {
            int index = mainIds.indexOf(id);
            callback.onMainOptionSelected(id, index >= 0 ? mainTitles.get(index) : null);
        }
    }

    public void showOptionMain(OptionInterface option) {
        // Clearing first makes currentOption return the new page, so the title row goes back to
        // the option name.
        detailStack.clear();
        mainOption = option;
        show(option);
    }

    /** Shows an option reached from the one shown; back returns to that one. */
    public void showOptionDetail(OptionInterface option) {
        // Removing before adding moves an option already stacked to the top instead of listing it
        // twice: stack [A, B] plus A gives [B, A], and back then shows B, then the main page.
        detailStack.remove(option);
        detailStack.add(option);
        show(option);
        setExpanded(true);
    }

    /** Leaves the detail option shown; false when a main option is shown. */
    public boolean optionBack() {
        if (detailStack.isEmpty()) {
            return false;
        }
        // The callback hears of the leaving option before the one below it is shown.
        OptionInterface left = detailStack.remove(detailStack.size() - 1);
        if (callback != null) {
            callback.onOptionBack(left);
        }
        OptionInterface previous = detailStack.isEmpty() ? mainOption : detailStack.get(detailStack.size() - 1);
        if (previous != null) {
            show(previous);
        }
        return true;
    }

    public void refreshCurrentOption() {
        // Unlike show, the page stays attached and scrolled where it was; only prepareShow and the
        // quick buttons run again.
        OptionInterface option = currentOption();
        if (option != null) {
            option.prepareShow();
            updateQuickBar(option);
        }
    }

    /** Scrolls the shown page so the view with this id comes into sight. */
    public void makeOptionItemVisible(int viewId) {
        final View item = content.findViewById(viewId);
        if (item != null) {
            // Posted so the item has been laid out and has a size; immediate true makes the scroll
            // jump rather than animate.
            item.post(() -> item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true));
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // Only opening is blocked while locked; closing always goes through.
        if (expand && !popEnabled) {
            return;
        }
        // A repeat call returns here, so the callbacks fire once per real change.
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        if (callback != null && animate) {
            // The animator callback runs before the page area changes, onExpandChanged after every
            // update; setUnPop passes false to skip the former.
            callback.onExpandAnimator(expand);
        }
        content.setVisibility(expand ? VISIBLE : GONE);
        expandButton.setText(expand ? "\u25BC" : "\u25B2");
        if (!expand) {
            hideOptionTypePopup();
        }
        OptionInterface option = currentOption();
        if (option != null) {
            // Rebuilt because getQuickOptionRes takes the expanded state.
            updateQuickBar(option);
        }
        if (callback != null) {
            callback.onExpandChanged(expand);
        }
    }

    /** The panel may open again. */
    public void setPop() {
        popEnabled = true;
        expandButton.setEnabled(true);
        typeButton.setEnabled(true);
    }

    /** The panel closes and stays closed until setPop. */
    public void setUnPop() {
        // Collapses without the animator callback; onExpandChanged still fires if the panel was
        // open.
        setExpanded(false, false);
        popEnabled = false;
        expandButton.setEnabled(false);
        typeButton.setEnabled(false);
    }

    public void hideOptionTypePopup() {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    private void showOptionTypePopup() {
        // Nothing to choose from before a main set is loaded.
        if (mainIds.isEmpty()) {
            return;
        }
        Context context = getContext();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        for (int i = 0; i < mainIds.size(); i++) {
            final int id = mainIds.get(i);
            TextView item = textButton(context, mainTitles.get(i), pad);
            item.setPadding(2 * pad, pad, 2 * pad, pad);
            item.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The current option's title gets its own color.
            item.setTextColor(id == currentMainId ? 0xFF2B6CC4 : Color.BLACK);
            item.setOnClickListener(v -> {
                // Dismissed before switching, so the popup is gone when the callback runs.
                hideOptionTypePopup();
                switchMainOption(id);
            });
            list.addView(item);
        }
        // Focusable, with a background and outside touch on, so a tap outside or the back key
        // closes it.
        typePopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        typePopup.setOutsideTouchable(true);
        // Measured now because the popup has no layout yet and its height is needed for the
        // offset.
        list.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The offset lifts the list from below the button to above it: with a 144 px button and a
        // 400 px list, yoff is -544, so the list's bottom meets the button's top.
        typePopup.showAsDropDown(typeButton, 0, -typeButton.getHeight() - list.getMeasuredHeight());
    }

    private OptionInterface currentOption() {
        // The top detail page if any, else the main page, which is null before showOptionMain.
        return detailStack.isEmpty() ? mainOption : detailStack.get(detailStack.size() - 1);
    }

    private void show(OptionInterface option) {
        View page = option.getView();
        content.removeAllViews();
        if (page != null) {
            // A view can have only one parent, so a page still attached elsewhere is detached
            // first; addView would throw IllegalStateException otherwise.
            ViewParent parent = page.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(page);
            }
            content.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each page shown starts at its top.
            content.scrollTo(0, 0);
        }
        option.prepareShow();
        updateTitle();
        updateQuickBar(option);
    }

    private void updateTitle() {
        boolean detail = !detailStack.isEmpty();
        backButton.setVisibility(detail ? VISIBLE : GONE);
        typeButton.setVisibility(detail ? GONE : VISIBLE);
        detailTitle.setVisibility(detail ? VISIBLE : GONE);
        if (detail) {
            String title = detailStack.get(detailStack.size() - 1).getTitle();
            detailTitle.setText(title != null ? title : "");
        } else {
            int index = mainIds.indexOf(currentMainId);
            // The name is followed by a down marker; an id missing from the set leaves only the
            // marker.
            typeButton.setText((index >= 0 ? mainTitles.get(index) : "") + " \u25BE");
        }
    }

    private void updateQuickBar(final OptionInterface option) {
        quickBar.removeAllViews();
        int res = option.getQuickOptionRes(expanded);
        // Zero means no quick buttons in this state; the bar stays empty after the clearing above.
        if (res == 0) {
            return;
        }
        TypedArray array = obtainArray(res);
        if (array == null) {
            return;
        }
        int size = titleHeight;
        // Entries are read in pairs and a trailing odd one is skipped: with 5 entries, pairs start
        // at 0 and 2 and entry 4 is ignored.
        for (int i = 0; i + 1 < array.length(); i += 2) {
            ImageView button = new com.synolin.widget.WordImageView(getContext());
            button.setId(array.getResourceId(i, View.NO_ID));
            button.setContentDescription(quickWord(button.getId()));
            // the plain art fills the button, its word over it
            button.setBackground(array.getDrawable(i + 1));
            // Each button hands its view to the option, which tells the buttons apart by their
            // ids.
            button.setOnClickListener(option::onQuickOptionClicked);
            // Sized from the title height with integer division: at 144 px a button is 132 by 120
            // px with a 6 px left margin.
            LayoutParams params = new LayoutParams(size * 11 / 12, size * 5 / 6);
            params.leftMargin = size / 24;
            quickBar.addView(button, params);
        }
        // Recycled once all pairs are read, as TypedArray requires.
        array.recycle();
    }

    /** A quick option's word, read off its id's name: yozo_ui_quick_option_wp_soft_input is "Soft input". */
    private String quickWord(int id) {
        if (id == View.NO_ID) {
            return null;
        }
        // Another trace: yozo_ui_quick_option_id_ss_fluorescent loses its prefix to fluorescent,
        // becomes highlighter, then Highlighter.
        String name = getResources().getResourceEntryName(id).replaceFirst("^yozo_ui_quick_option_(id_)?((wp|ss|pg|sign)_)?", "")
                .replace("attr", "format").replace("fluorescent", "highlighter").replace("rubber", "eraser").replace('_', ' ');
        // Null when stripping leaves nothing, so no description is set.
        return name.isEmpty() ? null : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void loadMainOptions(int arrayRes) {
        // Stored before loading, so currentMainOptionRes reports it even when the array isn't
        // found.
        mainOptionsRes = arrayRes;
        // Cleared first, so a missing array leaves an empty set rather than the old one.
        mainIds.clear();
        mainTitles.clear();
        TypedArray array = obtainArray(arrayRes);
        if (array == null) {
            return;
        }
        for (int i = 0; i + 1 < array.length(); i += 2) {
            mainIds.add(array.getResourceId(i, View.NO_ID));
            CharSequence title = array.getText(i + 1);
            // A missing title becomes an empty string, keeping both lists the same length.
            mainTitles.add(title != null ? title.toString() : "");
        }
        array.recycle();
    }

    /** An array resource, given itself or as a theme attribute that points to it. */
    private TypedArray obtainArray(int res) {
        Resources resources = getResources();
        try {
            // getResourceTypeName throws NotFoundException for an unknown id, 0 included, which
            // the catch turns into null.
            if ("attr".equals(resources.getResourceTypeName(res))) {
                TypedValue value = new TypedValue();
                // With resolveRefs true the attribute is followed to its final value; a resourceId
                // of 0 means it held a plain value, not a resource, so there is no array.
                if (!getContext().getTheme().resolveAttribute(res, value, true) || value.resourceId == 0) {
                    return null;
                }
                res = value.resourceId;
            }
            return resources.obtainTypedArray(res);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public interface Callback {
        void onMainOptionSelected(int id, String title);

        void onOptionBack(OptionInterface option);

        void onExpandChanged(boolean expand);

        void onExpandAnimator(boolean expand);

        void hideSoftInput(Runnable callback);
    }

    /**
     * What a page gives the panel: its view and title, a quick button array for each expanded
     * state, and handling of the quick buttons' clicks.
     */
    public interface OptionInterface {
        View getView();

        String getTitle();

        int getQuickOptionRes(boolean expanded);

        void onQuickOptionClicked(int id);

        void onQuickOptionClicked(View view);

        void prepareShow();

        void setParam(Object param);
    }
}
