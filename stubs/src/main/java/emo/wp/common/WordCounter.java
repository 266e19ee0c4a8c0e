// Stand-in for the document engine: word counter, counting the document's text and its page layout.
package emo.wp.common;

import emo.simpletext.editor.EditorKernel;
import emo.wp.control.WordView;
import emo.wp.view.WordRootNode;

import java.util.ArrayList;
import java.util.List;

public class WordCounter {
    /**
     * The document's length, then its pages, words, characters without and with spaces,
     * paragraphs and lines. A word is a run of letters and digits between spaces; each CJK
     * character counts as a word.
     */
    public static Object count(WordView view) {
        String text = view.getText();
        int words = 0, noSpaces = 0, withSpaces = 0, paragraphs = 0;
        boolean inWord = false, paraText = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                paragraphs += paraText ? 1 : 0;
                paraText = inWord = false;
                continue;
            }
            withSpaces++;
            paraText = true;
            if (Character.isWhitespace(c)) {
                inWord = false;
                continue;
            }
            noSpaces++;
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                words++;
                inWord = false;
            } else if (!inWord) {
                words++;
                inWord = true;
            }
        }
        paragraphs += paraText ? 1 : 0;
        WordRootNode root = (WordRootNode) EditorKernel.getInstance().getIRoot(view.getDocument(), 10);
        List<Integer> counts = new ArrayList<>();
        counts.add(text.length());
        counts.add(root == null ? 0 : root.getChildCount());
        counts.add(words);
        counts.add(noSpaces);
        counts.add(withSpaces);
        counts.add(paragraphs);
        counts.add(root == null ? 0 : root.getLineCount());
        return counts;
    }
}
