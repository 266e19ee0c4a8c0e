// Stand-in for the document engine: the spreadsheet's message panel.
package emo.ss.panel.message;

import android.content.Context;
import android.view.View;

public class MessagePanel extends View {
    public MessagePanel(Context context) {
        super(context);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
