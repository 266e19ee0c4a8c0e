package com.synolin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.swipe.OnItemClickListener;
import com.synolin.ui.swipe.OnItemLongClickListener;
import com.synolin.ui.swipe.OnItemMenuClickListener;
import com.synolin.ui.swipe.SwipeMenu;
import com.synolin.ui.swipe.SwipeMenuBridge;
import com.synolin.ui.swipe.SwipeMenuCreator;
import com.synolin.ui.swipe.SwipeMenuItem;
import com.synolin.ui.swipe.SwipeRecyclerView;
import com.synolin.ui.swipe.adapter.MainAdapter;
import com.synolin.ui.swipe.widget.YozoListItemDecoration;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupRecyclerView;

import emo.common.style.StyleAttributes;
import emo.wp.funcs.bookmark.BookmarkTools;
import emo.wp.model.style.ParaStyleModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ViewControllerWP extends ViewControllerBase
{
    private class WpParaStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback
    {
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_para_style, null);
        private ParaStyleModel styleModel;
        private HashMap<String, StyleAttributes> styleMap;
        private String[] validNames;

        WpParaStyleOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_text_wp_text_style));
        }

        /**
         * Returns the index of the last entry in validNames equal to preferName, or -1 when there
         * is none. TextUtils.equals counts two nulls as equal, so a null name can match a null
         * entry.
         */
        private int getItemPos(String preferName)
        {
            int ret = -1;

            for (int i = 0; i < validNames.length; i++)
            {
                if (TextUtils.equals(preferName, validNames[i]))
                {
                    ret = i;
                }
            }

            return ret;
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int index)
        {
            // The index refers to validNames as loaded by the most recent setViewState.
            if (groupId == R.id.yozo_ui_wp_option_id_text_style)
            {
                ViewControllerWP.this.performAction(55, validNames[index]);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int itemId, boolean isChecked)
        {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId)
        {

        }

        /**
         * Reloads the style list on every call. The adapter callback reads validNames and styleMap
         * through the fields, so it always sees the latest load.
         */
        @Override
        void setViewState(Object result)
        {
            styleModel = (ParaStyleModel) activity.getActionValue(37);
            styleMap = styleModel.getStyleMap();
            validNames = styleModel.getValidNames();
            String preferName = styleModel.getCurrentStyleName();

            detailView.setCallback(this);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback()
            {
                @Override
                public Object getItem(int index)
                {
                    return new Object[]{index, R.id.yozo_ui_wp_option_id_text_style, validNames[index], null,
                            styleMap.get(validNames[index])};
                }

                @Override
                public int getItemCount()
                {
                    // A null name array gives an empty list instead of failing.
                    return validNames != null ? validNames.length : 0;
                }
            });
            int pos = getItemPos(preferName);

            // With no current style, nothing is checked and the list is not scrolled.
            if (pos != -1)
            {
                detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_text_style, pos);
                // scrollToPositionWithOffset with offset 0 then puts the checked style at the top
                // edge, not just somewhere on screen.
                detailView.scrollToPosition(pos);
                ((LinearLayoutManager) detailView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    /**
     * Panel for paragraph line spacing. The three preset buttons and the number picker are kept in
     * step, so whichever one the user touches, the other shows the same value.
     */
    private class WpLineSpaceOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback
    {
        private LinearLayout detailView = (LinearLayout) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_line_space, null);

        WpLineSpaceOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            numberPicker.setCallback(this);
        }

        /**
         * Selects at most one of the three preset buttons. An id that is not one of them, such as
         * -1, clears all three.
         */
        private void setButtonState(int id)
        {
            View singleButton = detailView.findViewById(R.id.linespace_single);
            View singlesButton = detailView.findViewById(R.id.linespace_singles);
            View doubleButton = detailView.findViewById(R.id.linespace_double);

            switch (id)
            {
                case R.id.linespace_single:
                    singleButton.setSelected(true);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;

                case R.id.linespace_singles:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(true);
                    doubleButton.setSelected(false);
                    break;

                case R.id.linespace_double:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(true);
                    break;

                default:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
            }
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onClick(View v)
        {
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            int id = -1;
            // -1 marks that the click came from none of the three buttons. In that case neither
            // the buttons nor the picker are touched.
            float value = -1;

            switch (v.getId())
            {
                case R.id.linespace_single:
                    value = 1.0f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_single;
                    break;

                case R.id.linespace_singles:
                    value = 1.5f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_singles;
                    break;

                case R.id.linespace_double:
                    value = 2.0f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_double;
                    break;

                default:
                    break;
            }

            if (value != -1)
            {
                setButtonState(id);
                // The picker is updated by hand here so it matches the button that was just
                // applied.
                numberPicker.setSelectedValue(value);
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker numberPicker, float value)
        {
            // The value is applied before the buttons are updated. A free value such as 1.2
            // matches no preset, so id stays -1 and all three buttons are cleared.
            ViewControllerWP.this.performAction(67, value);
            int id = -1;

            if (value == 1.0)
            {
                id = R.id.linespace_single;
            } else if (value == 1.5)
            {
                id = R.id.linespace_singles;
            } else if (value == 2.0)
            {
                id = R.id.linespace_double;
            }

            setButtonState(id);
        }

        @Override
        void setViewState(Object result)
        {
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            Object[] params = (Object[]) ViewControllerWP.this.getActionValue(46);

            if (params != null)
            {
                // Element 10 of the paragraph attributes is read as the line spacing. A value of 0
                // or -1 leaves the picker with no selection instead of showing that number.
                float value = (float) params[10];

                if (value == 0 || value == -1)
                {
                    numberPicker.clearSelectedValue();
                } else
                {
                    numberPicker.setSelectedValue(value);
                }

                // Same mapping as in onValueChanged. Any value other than 1.0, 1.5 or 2.0 leaves
                // every preset button unselected.
                int id = -1;

                if (value == 1.0)
                {
                    id = R.id.linespace_single;
                } else if (value == 1.5)
                {
                    id = R.id.linespace_singles;
                } else if (value == 2.0)
                {
                    id = R.id.linespace_double;
                }

                setButtonState(id);
            }
        }
    }

    private class WpEditFontNameOption extends CommonEditFontNameOption
    {

        @Override
        String getDefaultFont()
        {
            // Element 1 of the same attribute array is taken as the font name. Null is returned
            // when no attributes are available.
            Object[] params = (Object[]) ViewControllerWP.this.getActionValue(46);

            if (params != null)
            {
                return (String) params[1];
            }

            return null;
        }
    }

    private class WpCountWordsOption extends OptionAbstract implements CompoundButton.OnCheckedChangeListener
    {
        private View detailView = LayoutInflater.from(activity).inflate(insuftx.appcompat.R.style.TextAppearance_AppCompat_Display4, null);
        private ListView listView = (ListView) detailView.findViewById(R.id.yozo_ui_count_words_listView);
        private ArrayList<CountModel> arrayList = new ArrayList<>();
        private CheckBox checkBox;
        private CountWordsAdapter adapter;


        WpCountWordsOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_view_count));
            checkBox = (CheckBox) detailView.findViewById(R.id.count_words_check_box);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.yozo_ui_check_box_wp_selector);
            int Id = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_count_words_button_width);
            drawable.setBounds(0, 0, Id, Id);
            checkBox.setCompoundDrawables(drawable, null, null, null);
            checkBox.setOnCheckedChangeListener(this);
        }

        /**
         * The checkbox chooses which of two count lists is used. Either list may be null.
         */
        private List initCaculateList()
        {
            List list;

            if (checkBox.isChecked())
            {
                list = (List) ViewControllerWP.this.getActionValue(534);
            } else
            {
                list = (List) ViewControllerWP.this.getActionValue(535);
            }

            return list;
        }

        /**
         * The same arrayList object is refilled in place, and the adapter holds that object. This
         * is why onCheckedChanged only needs notifyDataSetChanged.
         */
        private void initData()
        {
            List caculateList = initCaculateList();
            TypedArray typedArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.hintTextAppearance);
            arrayList.clear();

            // There is one row for each label in the typed array. Row i takes its number from list
            // element i + 1, so element 0 is skipped. For example, label 0 shows element 1 and
            // label 2 shows element 3.
            for (int i = 0; i < typedArray.length(); i++)
            {
                CountModel countModel = new CountModel();
                countModel.setType(typedArray.getString(i));

                // If no count list is returned, each row keeps its label with null text.
                if (caculateList != null)
                {
                    countModel.setText(Integer.toString((Integer) caculateList.get(i + 1)));
                }

                arrayList.add(countModel);
            }
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        /**
         * The adapter is created in setViewState. That method must have run before the checkbox
         * can change.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            initData();
            adapter.notifyDataSetChanged();
        }

        @Override
        void setViewState(Object result)
        {
            initData();
            adapter = new CountWordsAdapter(arrayList, activity);
            listView.setAdapter(adapter);
        }

        private class CountWordsAdapter extends BaseAdapter
        {
            private ArrayList<CountModel> arrayList;
            private Context context;

            public CountWordsAdapter(ArrayList<CountModel> list, Context context)
            {
                this.arrayList = list;
                this.context = context;
            }

            @Override
            public int getCount()
            {
                return arrayList == null ? 0 : arrayList.size();
            }

            @Override
            public Object getItem(int position)
            {
                // Returns 0 rather than a model when there is no list.
                return arrayList == null ? 0 : arrayList.get(position);
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                ViewHolder viewHolder = null;

                // Row views are reused. The two TextViews are looked up once and kept in the tag.
                if (convertView == null)
                {
                    convertView = LayoutInflater.from(context).inflate(insuftx.appcompat.R.style.TextAppearance_AppCompat_Headline, null);
                    viewHolder = new ViewHolder();
                    viewHolder.type = (TextView) convertView.findViewById(R.id.yozo_ui_count_words_type);
                    viewHolder.text = (TextView) convertView.findViewById(R.id.yozo_ui_count_words_text);
                    convertView.setTag(viewHolder);
                } else
                {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (arrayList != null)
                {
                    CountModel model = arrayList.get(position);
                    viewHolder.type.setText(model.getType());
                    viewHolder.text.setText(model.getText());
                }

                return convertView;
            }
        }

        class CountModel
        {
            private String type;
            private String text;

            public String getType()
            {
                return type;
            }

            public void setType(String type)
            {
                this.type = type;
            }

            public String getText()
            {
                return text;
            }

            public void setText(String text)
            {
                this.text = text;
            }
        }


        class ViewHolder
        {
            private TextView type;
            private TextView text;
        }
    }

    /**
     * Bookmark panel. Each row can be swiped to reveal a delete button on the right, and tapping a
     * row jumps to that bookmark.
     */
    private class WpBookMarkOption extends OptionAbstract implements OnItemClickListener, OnItemLongClickListener
    {
        private View detailView = View.inflate(activity, insuftx.appcompat.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2, null);
        private SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) detailView.findViewById(R.id.book_mark_recyclerview);
        private MainAdapter adapter;
        private TextView noBookMarkTextView = (TextView) detailView.findViewById(R.id.no_book_bark_text_view);
        private String[] bookMarkNameList;
        private SwipeMenuCreator swipeMenuCreator;
        private OnItemMenuClickListener mMenuItemClickListener;
        private RecyclerView.LayoutManager mLayoutManager = createLayoutManager();
        private RecyclerView.ItemDecoration mItemDecoration = createItemDecoration();


        /**
         * The layout manager and item decoration are created by the field initializers, which run
         * before this body.
         */
        WpBookMarkOption()
        {
            super(activity.getString(R.string.yozo_ui_pg_option_book_mark_list));
            swipeRecyclerView.setLayoutManager(mLayoutManager);
            swipeRecyclerView.addItemDecoration(mItemDecoration);
            // Must run before the two setters below. It builds the menu creator and the menu click
            // listener that they receive.
            initView();
            swipeRecyclerView.setOnItemClickListener(this);
            swipeRecyclerView.setOnItemLongClickListener(this);
            swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
            // This local name only decides the first visibility. The field bookMarkNameList stays
            // unset until setViewState.
            String[] bookMarkNameList = BookmarkTools.getBookmarkName();

            if (bookMarkNameList != null && bookMarkNameList.length != 0)
            {
                swipeRecyclerView.setVisibility(View.VISIBLE);
                noBookMarkTextView.setVisibility(View.GONE);
            } else
            {
                swipeRecyclerView.setVisibility(View.GONE);
                noBookMarkTextView.setVisibility(View.VISIBLE);
            }
        }

        private void initView()
        {
            swipeMenuCreator = new SwipeMenuCreator()
            {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType)
                {
                    int width = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_delete_button_width);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                            .setImage(R.drawable.yozo_ui_icon_pg_note_delete)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            };

            mMenuItemClickListener = new OnItemMenuClickListener()
            {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position)
                {
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();
                    menuBridge.getPosition();
                    String deleteBookMark = activity.getResources().getString(R.string.yozo_ui_wp_option_delete_book_mark);

                    // Only a menu click that reports direction -1 deletes. The delete item is
                    // added only to the right menu.
                    if (direction == -1)
                    {
                        // position indexes the list as it was before this delete. The name is
                        // therefore read before the list is reloaded.
                        ToastUtil.showShort(deleteBookMark + bookMarkNameList[position]);
                        BookmarkTools.deleteBookMark(bookMarkNameList[position]);
                        // The list is read again after deleting. Visibility and adapter data then
                        // follow the new count, and an empty result shows the "no bookmarks" text.
                        bookMarkNameList = BookmarkTools.getBookmarkName();

                        if (bookMarkNameList != null && bookMarkNameList.length != 0)
                        {
                            swipeRecyclerView.setVisibility(View.VISIBLE);
                            noBookMarkTextView.setVisibility(View.GONE);
                        } else
                        {
                            swipeRecyclerView.setVisibility(View.GONE);
                            noBookMarkTextView.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged(bookMarkNameList == null ? null : Arrays.asList(bookMarkNameList));
                    }

                }
            };
        }

        protected RecyclerView.ItemDecoration createItemDecoration()
        {
            return new YozoListItemDecoration(activity);
        }


        protected RecyclerView.LayoutManager createLayoutManager()
        {
            return new LinearLayoutManager(activity);
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onItemClick(View parent, int position)
        {
            // The flag is cleared even when the bookmark lookup below fails and the method returns
            // early.
            activity.setScrollFlag(false);
            int bookMarkScrollY = BookmarkTools.getBookMarkScrollY(bookMarkNameList[position]);


            // A negative value means no jump target, so nothing happens.
            if (bookMarkScrollY < 0)
            {
                return;
            }

            // gotoPate receives the looked-up value plus one, so 0 becomes 1.
            activity.gotoPate(bookMarkScrollY + 1);
        }

        @Override
        public void onItemLongClick(View parent, int position)
        {

        }

        /**
         * Each call reloads the names and installs a new adapter. The data is handed over before
         * setAdapter, so the first layout already shows it.
         */
        @Override
        void setViewState(Object result)
        {
            bookMarkNameList = BookmarkTools.getBookmarkName();

            if (bookMarkNameList != null && bookMarkNameList.length != 0)
            {
                swipeRecyclerView.setVisibility(View.VISIBLE);
                noBookMarkTextView.setVisibility(View.GONE);
            } else
            {
                swipeRecyclerView.setVisibility(View.GONE);
                noBookMarkTextView.setVisibility(View.VISIBLE);
            }

            adapter = new MainAdapter(activity);
            adapter.notifyDataSetChanged(bookMarkNameList == null ? null : Arrays.asList(bookMarkNameList));
            swipeRecyclerView.setAdapter(adapter);
        }
    }
}
