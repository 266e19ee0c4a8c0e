// Stand-in for the document engine: the filter condition interface, kept to the members the app calls.
package emo.ss.model.filter;

import emo.ss.model.data.TopTenCondition;

public interface FilterCondition {
    default TopTenCondition getTopTen() { return null; }
    default void setCustom(boolean a0) { }
    default void setTopTen(TopTenCondition a0) { }
}
