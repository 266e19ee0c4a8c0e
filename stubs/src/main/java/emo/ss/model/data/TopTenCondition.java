// Stand-in for the document engine: top ten condition, kept to the members the app calls.
package emo.ss.model.data;

public class TopTenCondition {
    public TopTenCondition() {}
    public void setBottom(Object a0) { }
    public void setCount(int a0) { }
    public void setPercent(Object a0) { }
    public Object getCount() { return null; }
}
