// Stand-in for the document engine: the read view of an HTML file: the page's text with its
// headings, paragraphs, lists and emphasis on a white page that scrolls.
package emo.html;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;

import emo.fc.OfficeFiles;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class HtmlReadView extends ScrollView {
    private final String path;
    private final TextView page;

    public HtmlReadView(Activity activity, String path, IYozoApplication.OpenCallback callback) {
        super(activity);
        this.path = path;
        setBackgroundColor(Color.WHITE);
        page = new TextView(activity);
        page.setTextColor(Color.BLACK);
        page.setTextSize(16);
        int margin = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        page.setPadding(margin, margin, margin, margin);
        addView(page);
    }

    /** Reads the file and shows the page. */
    public void open() {
        try {
            String html = new String(OfficeFiles.read(new File(path)), StandardCharsets.UTF_8);
            // the head (title, styles, scripts) is not shown
            html = html.replaceAll("(?is)<head[^>]*>.*?</head>|<(script|style)[^>]*>.*?</\\1>", "");
            page.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            System.out.println("HtmlReadView: " + e);
        }
    }

    public void dispose() {
        page.setText("");
    }
}
