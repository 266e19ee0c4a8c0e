// Stand-in for the document engine: top ten filter, kept to the members the app calls.
package emo.ss.data.filter;

import emo.ss.model.filter.FilterCondition;

public class TopTenFilter implements FilterCondition {
    public int getTopType() { return 0; }
}
