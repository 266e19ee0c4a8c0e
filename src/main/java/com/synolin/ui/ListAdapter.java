/*
 * Adapter that binds a list of maps to rows with an icon and a name; each map supplies an
 * "appIcon" Drawable and a "name" value. Rows without an icon hide the image and center the name
 * horizontally. The name view's original gravity is kept in its tag on first bind and restored for
 * rows with an icon, since rows are recycled.
 */
package com.synolin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.R;

import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter
{
    List<Map<String, Object>> appData;

    Context context;

    public ListAdapter(Context context, List<Map<String, Object>> data)
    {
        this.context = context;
        appData = data;
    }

    @Override
    public int getCount()
    {
        return (appData != null) ? appData.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return appData.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.theme_iaptheme, null);
        }

        Map<String, Object> app = appData.get(position);

        ImageView icon = (ImageView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_app_icon);
        TextView name = (TextView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_app_name);

        Drawable drawable = (Drawable) app.get("appIcon");

        // The tag is set only once, so it always holds the layout's own gravity rather than the
        // centered value a previous bind may have left.
        if (name.getTag() == null)
        {
            name.setTag(name.getGravity());
        }

        if (drawable != null)
        {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable((Drawable) app.get("appIcon"));
            name.setGravity((Integer) name.getTag());
        }
        else
        {
            // The old drawable is cleared as well as hidden so a recycled row does not hold the
            // previous icon.
            icon.setImageDrawable(null);
            icon.setVisibility(View.GONE);
            name.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The "name" entry must be present; its toString is what the row shows.
        name.setText(app.get("name").toString());

        return convertView;
    }
}
