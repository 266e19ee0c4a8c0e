/*
 * Binds paragraph-style rows for an option list whose labels preview each style's own character
 * formatting. loadItemList unpacks each provider row, a five-slot Object array, into a
 * ParaStyleItemData. onBindViewHolder later reads that item's StyleAttribute and copies its font,
 * size, strike-through, weight, slant, colour and underline onto the row's label.
 */
package com.synolin.ui.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.document.style.CharacterAttributes;
import emo.document.style.StyleAttribute;
import emo.commonkit.font.TypefaceProvider;

import java.util.ArrayList;
import java.util.List;

public class OptionGroupAdapterParaStyle extends OptionGroupAdapterIconTextMark {
    OptionGroupAdapterParaStyle(OptionGroupRecyclerView groupRecyclerView) {
        super(groupRecyclerView);
    }

    /**
     * Slots are read by position: 0 is the id, 1 the group id, 2 the label text, 3 the icon and 4
     * the style. A row of another shape or order fails with a ClassCastException or an
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected List<ItemData> loadItemList(GetDataCallback getDataProvider) {
        List<ItemData> list = new ArrayList<>();
        int itemCount = getDataProvider.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Object[] ro = (Object[]) getDataProvider.getItem(i);
            ParaStyleItemData data = new ParaStyleItemData();
            data.id = (int) ro[0];
            data.groupId = (int) ro[1];
            data.text = (String) ro[2];
            data.icon = (Drawable) ro[3];
            data.styleAttribute = (StyleAttribute) ro[4];

            list.add(data);
        }
        return list;
    }


    /**
     * The label settings below are written after the base binding, so they are the last ones
     * applied to that TextView.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CompoundRelativeLayout button = (CompoundRelativeLayout) holder.buttonView;
        ParaStyleItemData data = (ParaStyleItemData) getItem(position);
        TextView textView = button.findViewById(R.id.label_text_view);

        StyleAttribute style = data.styleAttribute;
        String text = data.text;
        CharacterAttributes paraStyle = style.getCharacterAttributes();
        String fontName = paraStyle.getFontName();
        float fontSize = paraStyle.getFontSize();
        boolean delline = paraStyle.getStrikethroughType() == 2;
        byte fontStyle = paraStyle.getFontStyle();
        Typeface face = TypefaceProvider.getTypeface(fontName, 0);

        Color2 color = paraStyle.getColor();

        textView.setTypeface(face);
        textView.setTextSize(fontSize);
        // Rows are recycled, so both branches write the paint flag. Only a strike-through type of
        // 2 turns it on.
        if (delline) {
            textView.getPaint().setStrikeThruText(true);
        } else {
            textView.getPaint().setStrikeThruText(false);
        }
        // Each branch sets both fake bold and skew, so a recycled label never keeps the previous
        // row's weight or slant. A value of 1 gives bold only, 2 gives skew only, 3 gives both,
        // and any other value gives neither.
        if (fontStyle == 1) {
            textView.getPaint().setFakeBoldText(true);
            textView.getPaint().setTextSkewX(0f);
        } else if (fontStyle == 2) {
            // A negative skew of -0.2 leans the glyphs to the right, imitating an italic face.
            textView.getPaint().setTextSkewX(-0.2f);
            textView.getPaint().setFakeBoldText(false);
        } else if (fontStyle == 3) {
            textView.getPaint().setTextSkewX(-0.2f);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
            textView.getPaint().setTextSkewX(0f);
        }
        if (color != null) {
            textView.setTextColor(color.getRGB());
        }
        // Only underline type 2 wraps the whole label in an UnderlineSpan. The plain setText in
        // the other branch replaces any span left from an earlier bind.
        if (paraStyle.getUnderlineType() == 2) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Item that carries the StyleAttribute which onBindViewHolder previews.
     */
    public static class ParaStyleItemData extends MyItemData {
        StyleAttribute styleAttribute;
    }
}
