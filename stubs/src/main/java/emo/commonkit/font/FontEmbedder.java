// Stand-in for the document engine: font embedder, kept to the members the app calls.
package emo.commonkit.font;

import emo.api.text.doc.PresentationRef;
import emo.doors.DocumentBinder;

public class FontEmbedder {
    public static void embed(DocumentBinder a0) { }
    public static void attach(PresentationRef a0) { }
    public static void loadFonts() { }
    public static void prepare() { }
}
