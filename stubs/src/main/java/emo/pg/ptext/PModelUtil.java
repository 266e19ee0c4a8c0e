// Stand-in for the document engine: pmodel util, kept to the members the app calls.
package emo.pg.ptext;

import emo.pg.model.PageModel;

public class PModelUtil {
    public static void clearUnusedBulletNumber(PageModel a0) { }
}
