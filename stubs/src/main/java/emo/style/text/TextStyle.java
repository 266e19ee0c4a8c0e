// Stand-in for the document engine: text style, kept to the members the app calls.
package emo.style.text;

public class TextStyle {
    public static TextStyle getDefault(int a0) { return null; }
    public Object getAttribute(int a0) { return null; }
    public Object getAttributes() { return null; }
}
