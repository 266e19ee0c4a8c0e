// Stand-in for the document engine: how a text document is shown (0 page view).
package emo.wp.control;

public class ViewState {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
