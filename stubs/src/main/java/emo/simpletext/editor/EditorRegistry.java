// Stand-in for the document engine: the open text editors; the last registered one is active.
package emo.simpletext.editor;

import java.util.ArrayList;
import java.util.List;

public class EditorRegistry {
    private final List<TextEditor> editors = new ArrayList<>();

    public void register(TextEditor editor) {
        editors.remove(editor);
        editors.add(editor);
    }

    public void unregister(TextEditor editor) {
        editors.remove(editor);
    }

    public TextEditor getActive() {
        return editors.isEmpty() ? null : editors.get(editors.size() - 1);
    }
}
