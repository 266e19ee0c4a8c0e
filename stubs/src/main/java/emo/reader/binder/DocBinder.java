// Stand-in for the document engine: doc binder, kept to the members the app calls.
package emo.reader.binder;

import android.content.Context;
import emo.reader.model.OfficeDocument;

public class DocBinder {
    public DocBinder(Context a0, OfficeDocument a1) {}
    public Object getContent() { return null; }
}
