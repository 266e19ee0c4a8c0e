// Stand-in for the document engine: document event, kept to the members the app calls.
package emo.doc.text.model;

public class DocumentEvent {
}
