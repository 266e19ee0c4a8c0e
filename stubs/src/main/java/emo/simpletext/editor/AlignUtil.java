// Stand-in for the document engine: align util, kept to the members the app calls.
package emo.simpletext.editor;

public class AlignUtil {
    public static int mirror(int a0) { return 0; }
}
