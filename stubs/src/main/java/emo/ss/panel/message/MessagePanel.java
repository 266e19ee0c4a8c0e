// Stand-in for the document engine: message panel, kept to the members the app calls.
package emo.ss.panel.message;

import android.content.Context;
import android.view.View;

public class MessagePanel extends View {
    public MessagePanel(Context a0) { super(a0); }
    public void setVisible(boolean a0) { }
}
