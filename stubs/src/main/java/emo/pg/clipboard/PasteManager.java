// Stand-in for the document engine: paste manager, kept to the members the app calls.
package emo.pg.clipboard;

import emo.pg.model.PageModel;

public class PasteManager {
    public static PasteManager getInstance() { return null; }
    public void paste(PageModel a0) { }
}
