/*
 * Collects the item buttons of the floating menu and links them to a FilterMenuLayout and a
 * listener. The Builder creates one WordImageView per addItem call, and attach names the layout.
 * build hands the finished menu to that layout, which places the items and wires their clicks back
 * here. The layout calls onItemClick and onExpandChanged, and this class passes them on to the
 * listener when one is set.
 */
package com.synolin.home.views.filtermenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.synolin.widget.WordImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating "new" menu: a round button that opens a column of item buttons. A tapped item is
 * reported with its index in the order the items were added.
 */
public class FilterMenu {
    private final List<ImageView> items = new ArrayList<>();
    private FilterMenuLayout layout;
    private OnMenuChangeListener listener;

    /**
     * Private so that a menu is only made through Builder.
     */
    private FilterMenu() {
    }

    List<ImageView> getItems() {
        return items;
    }

    /**
     * Collapses the layout before telling the listener. When the menu was open, the listener
     * therefore gets onMenuCollapse first. The index is the list position, and each item is added
     * once, so a tapped item reports its addItem order, 0 for the first.
     */
    void onItemClick(ImageView item) {
        layout.collapse();
        if (listener != null) {
            listener.onMenuItemClick(item, items.indexOf(item));
        }
    }

    void onExpandChanged(boolean expanded) {
        if (listener == null) {
            return;
        }
        if (expanded) {
            listener.onMenuExpand();
        } else {
            listener.onMenuCollapse();
        }
    }

    public static class Builder {
        private final Context context;
        private final FilterMenu menu = new FilterMenu();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The order of calls fixes both the index reported on a tap and the row, with the first
         * item directly above the toggle.
         */
        public Builder addItem(int drawableRes) {
            ImageView item = new WordImageView(context);
            item.setImageResource(drawableRes);
            // its word is the string named as its picture (yozo_ui_newbutton_wp: Word)
            Resources res = context.getResources();
            // Looks in the app package for a string resource with the same entry name as the
            // drawable. getIdentifier gives 0 when there is none, and the item then has no content
            // description.
            int word = res.getIdentifier(res.getResourceEntryName(drawableRes), "string", context.getPackageName());
            if (word != 0) {
                item.setContentDescription(res.getString(word));
            }
            menu.items.add(item);
            return this;
        }

        public Builder attach(FilterMenuLayout layout) {
            menu.layout = layout;
            return this;
        }

        public Builder withListener(OnMenuChangeListener listener) {
            menu.listener = listener;
            return this;
        }

        /**
         * Items reach the layout only here, once, so every addItem call must come before build;
         * without attach the menu is returned but placed nowhere.
         */
        public FilterMenu build() {
            if (menu.layout != null) {
                menu.layout.setMenu(menu);
            }
            return menu;
        }
    }

    /**
     * itemId is the item's position in the menu, not a view or resource id.
     */
    public interface OnMenuChangeListener {
        void onMenuItemClick(View view, int itemId);

        void onMenuExpand();

        void onMenuCollapse();
    }
}
