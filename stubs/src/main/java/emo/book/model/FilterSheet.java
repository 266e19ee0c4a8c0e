// Stand-in for the document engine: filter sheet, kept to the members the app calls.
package emo.book.model;

import emo.ss.model.filter.AutoFilterInfo;

public class FilterSheet {
    public AutoFilterInfo getAutoFilter() { return null; }
}
