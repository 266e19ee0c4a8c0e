// Stand-in for the document engine: find all highlighter, kept to the members the app calls.
package emo.wp.funcs.find;

import emo.wp.control.WordView;
import java.util.Vector;

public class FindAllHighlighter {
    public static void clearUp(Object a0) { }

    /** Start and end offsets of every match of {matchCase, wholeWord, text, paint} in the document. */
    public static Vector<Long> getFindAllCount(WordView view, Object[] args) {
        Vector<Long> found = new Vector<>();
        String what = (String) args[2];
        if (what == null || what.isEmpty()) {
            return found;
        }
        boolean matchCase = Boolean.TRUE.equals(args[0]);
        String text = matchCase ? view.getText() : view.getText().toLowerCase();
        String w = matchCase ? what : what.toLowerCase();
        for (int at = text.indexOf(w); at >= 0; at = text.indexOf(w, at + w.length())) {
            found.add((long) at);
            found.add((long) (at + w.length()));
        }
        return found;
    }
}
