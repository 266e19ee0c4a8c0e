// Stand-in for the document engine: the find results in a presentation's slides.
package emo.presentation.view;

import emo.pg.model.PageModel;

public class FindHelper {
    private final PageModel model;
    private String what = "";

    public FindHelper(PageModel model) {
        this.model = model;
    }

    public void setText(String what) {
        this.what = what == null ? "" : what;
    }

    /** How many times the text occurs in all slides. */
    public Object findAllCount() {
        int n = 0;
        if (!what.isEmpty()) {
            for (int i = 0; i < model.getSlideCount(); i++) {
                String t = model.getSlide(i).getText();
                for (int at = t.indexOf(what); at >= 0; at = t.indexOf(what, at + what.length())) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The slide the first match is on, 0-based; -1 for none. */
    public Object findIndex() {
        for (int i = 0; !what.isEmpty() && i < model.getSlideCount(); i++) {
            if (model.getSlide(i).getText().contains(what)) {
                return i;
            }
        }
        return -1;
    }
}
