// Stand-in for the document engine: comment handler, kept to the members the app calls.
package emo.wp.funcs.comment;

public class CommentHandler {
    public void setStartForURPCC(int a0) { }
    public void setEndForURPCC(int a0) { }
}
