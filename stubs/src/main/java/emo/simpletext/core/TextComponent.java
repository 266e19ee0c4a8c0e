// Stand-in for the document engine: the text component interface, kept to the members the app calls.
package emo.simpletext.core;

import emo.api.text.doc.PresentationRef;
import emo.simpletext.view.TextUI;
import emo.wp.control.WordActionManager;

public interface TextComponent {
    default WordActionManager getActionManager() { return null; }
    default PresentationRef getDocument() { return null; }
    default TextUI getUI() { return null; }
}
