// Stand-in for the document engine: the divider of a sheet's frozen (or split) panes.
package emo.ss.beans.divider;

import emo.ss.control.SpreadsheetView;
import emo.ss.model.view.SheetViewModel;

public class FreezeDivider {
    private final SpreadsheetView view;

    public FreezeDivider(SpreadsheetView view) {
        this.view = view;
    }

    private SheetViewModel model() {
        return view.getSheetViewModel();
    }

    /** Keeps the first rows and columns in place while the others scroll, as an edit. */
    public void freeze(int rows, int columns) {
        view.getModel().edit(() -> {
            model().freezeRows = rows;
            model().freezeColumns = columns;
        });
        changed();
    }

    /** The freeze-panes switch: unfreezes frozen panes, else freezes the rows above and the columns left of the active cell. */
    public void unfreeze() {
        boolean frozen = (model().getSplitFlags() & 12) != 0;
        freeze(frozen ? 0 : view.getActiveRow(), frozen ? 0 : view.getActiveColumn());
    }

    /** Removes the split, as an edit. */
    public void remove() {
        view.getModel().edit(() -> {
            model().splitRows = 0;
            model().splitColumns = 0;
        });
        changed();
    }

    private void changed() {
        // the scrolled cells start again right of and below the frozen ones
        view.scrollView(-view.getOffsetX(), -view.getOffsetY());
        view.invalidate();
    }
}
