// Stand-in for the document engine: paint factory, kept to the members the app calls.
package emo.graphics.paint;

import com.android.awt.graphics.Color;
import com.android.awt.graphics.Paint;

public class PaintFactory {
    public static Paint patternType2(Color a0, Color a1) { return null; }
    public static Paint patternType18(Color a0, Color a1) { return null; }
    public static Paint patternType27(Color a0, Color a1) { return null; }
    public static Paint patternType10(Color a0, Color a1) { return null; }
    public static Paint patternType19(Color a0, Color a1) { return null; }
    public static Paint patternType25(Color a0, Color a1, boolean a2) { return null; }
}
