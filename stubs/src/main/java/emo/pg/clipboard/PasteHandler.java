// Stand-in for the document engine: paste handler, kept to the members the app calls.
package emo.pg.clipboard;

import emo.pg.model.PageModel;

public class PasteHandler {
    public static PasteHandler getInstance() { return null; }
    public void paste(PageModel a0) { }
}
