// Stand-in for the document engine: style thumbnail factory, kept to the members the app calls.
package emo.chart.style;

import java.util.ArrayList;

public class StyleThumbnailFactory {
    public static ArrayList<android.graphics.Bitmap> createStyleThumbnails() { return null; }
}
