// Stand-in for the document engine: html read view, kept to the members the app calls.
package emo.html;

import android.app.Activity;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;

public class HtmlReadView extends View {
    public HtmlReadView(Activity a0, String a1, IYozoApplication.OpenCallback a2) { super(a0); }
    public void open() { }
    public void dispose() { }
}
