// Stand-in for the document engine: filter criteria, kept to the members the app calls.
package emo.ss.model.data;

public class FilterCriteria {
    public FilterCriteria() {}
    public void setCondition1(int a0) { }
    public void setContent1(String a0) { }
    public void setCondition2(int a0) { }
    public void setContent2(String a0) { }
    public void setOr(boolean a0) { }
    public int getCondition1() { return 0; }
    public int getCondition2() { return 0; }
    public CharSequence getContent1() { return null; }
    public CharSequence getContent2() { return null; }
    public boolean isOr() { return false; }
}
