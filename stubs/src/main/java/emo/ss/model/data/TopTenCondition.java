// Stand-in for the document engine: a top-N condition: the largest or smallest, a count of items or percent.
package emo.ss.model.data;

public class TopTenCondition {
    private boolean bottom, percent;
    private int count = 10;

    public TopTenCondition() {}
    public void setBottom(Object a0) {
        bottom = (Boolean) a0;
    }
    public void setCount(int a0) {
        count = a0;
    }
    public void setPercent(Object a0) {
        percent = (Boolean) a0;
    }
    public Object getCount() {
        return count;
    }
    public boolean isBottom() {
        return bottom;
    }
    public boolean isPercent() {
        return percent;
    }
}
