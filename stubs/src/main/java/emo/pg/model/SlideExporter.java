// Stand-in for the document engine: slide exporter, kept to the members the app calls.
package emo.pg.model;

import android.graphics.Bitmap;
import com.android.gfx.geom.image.PageBuffer;
import emo.pg.model.slide.Slide;
import emo.edit.event.model.ModelListener;

public class SlideExporter {
    public static boolean waterMarkEnabled;
    public static void drawSlide(Bitmap a0, PageModel a1, int a2) { }
    public static void exportSlide(Object a0, int a1, int a2, PageBuffer a3, String a4) { }
    public static void exportSlide(Slide a0, int a1, int a2, PageBuffer a3, String a4) { }
    public static boolean isMediaShape(int a0) { return false; }
    public static void prepare(PageModel a0) { }
    public static Object getLayoutIndex(Object a0) { return null; }
    public static void release(ModelListener a0) { }
    public static void applyWaterMark(String a0, Object a1, int a2, boolean a3) { }
}
