// Stand-in for the document engine: the formula bar's view: the cell address and its content.
package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FormulaBarViewInteractive {
    private final LinearLayout view;
    private final TextView address, content;
    private boolean show;

    public FormulaBarViewInteractive(Context context) {
        view = new LinearLayout(context);
        address = new TextView(context);
        content = new TextView(context);
        view.addView(address, new LinearLayout.LayoutParams(0, -2, 1));
        view.addView(content, new LinearLayout.LayoutParams(0, -2, 4));
    }

    public View getView() {
        return view;
    }

    public void setAddress(String s) {
        address.setText(s);
    }

    public void setContent(String s) {
        content.setText(s);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void initFormulaBarSize() { }

    public boolean isUsingFormulaBar() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setIsShowFormulaBar(Boolean show) {
        this.show = show != null && show;
        view.setVisibility(this.show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowFormulaBar() {
        return show;
    }
}
