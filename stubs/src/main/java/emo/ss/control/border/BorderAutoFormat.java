// Stand-in for the document engine: border auto format, kept to the members the app calls.
package emo.ss.control.border;

public class BorderAutoFormat {
    public BorderAutoFormat() {}
    public void apply(int a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, boolean a6) { }
}
