// Stand-in for the document engine: filter range, kept to the members the app calls.
package emo.ss.function;

import emo.book.model.FilterSheet;

public class FilterRange {
    public FilterSheet getFilterSheet() { return null; }
}
