// Stand-in for the document engine: document handle, kept to the members the app calls.
package emo.external.data;

public class DocumentHandle {
}
