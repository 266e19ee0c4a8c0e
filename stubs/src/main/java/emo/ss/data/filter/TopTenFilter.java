// Stand-in for the document engine: a column filter's top-N condition.
package emo.ss.data.filter;

import emo.ss.model.data.TopTenCondition;
import emo.ss.model.filter.FilterCondition;

public class TopTenFilter implements FilterCondition {
    private TopTenCondition topTen = new TopTenCondition();

    @Override
    public TopTenCondition getTopTen() {
        return topTen;
    }

    @Override
    public void setTopTen(TopTenCondition a0) {
        topTen = a0;
    }

    /** As the dialog reads it: 1 largest items, 6 largest percent, 2 smallest items, 3 smallest percent. */
    public int getTopType() {
        return topTen.isBottom() ? topTen.isPercent() ? 3 : 2 : topTen.isPercent() ? 6 : 1;
    }
}
