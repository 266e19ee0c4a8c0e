// Stand-in for the document engine: poutline access, kept to the members the app calls.
package emo.pg.ptext;

import emo.doc.text.model.DocumentEvent;
import emo.api.text.doc.PresentationRef;

public class POutlineAccess implements emo.doc.text.model.DocumentListener {
    public POutlineAccess(PresentationRef a0) {}
    @Override
    public void changedUpdate(DocumentEvent e) { }
    @Override
    public void insertUpdate(DocumentEvent e) { }
    @Override
    public void removeUpdate(DocumentEvent e) { }
    @Override
    public void updateStructure(DocumentEvent e) { }
}
