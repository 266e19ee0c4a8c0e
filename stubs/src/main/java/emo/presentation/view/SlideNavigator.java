// Stand-in for the document engine: where a presentation view stands among its slides.
package emo.presentation.view;

import emo.pg.model.PageModel;

public class SlideNavigator {
    private final PageModel model;

    public SlideNavigator(PageModel model) {
        this.model = model;
    }

    public int getCurrentIndex() {
        return model.getCurrentSlideIndex();
    }
}
