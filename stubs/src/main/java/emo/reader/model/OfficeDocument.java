// Stand-in for the document engine: office document, kept to the members the app calls.
package emo.reader.model;

public class OfficeDocument {
}
