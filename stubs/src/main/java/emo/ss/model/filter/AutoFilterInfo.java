// Stand-in for the document engine: auto filter info, kept to the members the app calls.
package emo.ss.model.filter;

import emo.ss.model.data.FilterCriteria;

public class AutoFilterInfo implements FilterCondition {
    public void setValueFilterEnabled(boolean a0) { }
    public void setCriteria(FilterCriteria a0) { }
    public FilterCriteria getCriteria() { return null; }
}
