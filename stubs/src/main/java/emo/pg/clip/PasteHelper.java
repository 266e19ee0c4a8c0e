// Stand-in for the document engine: paste helper, kept to the members the app calls.
package emo.pg.clip;

import emo.pg.model.PageModel;

public class PasteHelper {
    public static PasteHelper getInstance() { return null; }
    public void paste(PageModel a0) { }
}
