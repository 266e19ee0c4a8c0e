// Stand-in for the document engine: text document, kept to the members the app calls.
package emo.simpletext.model;

public class TextDocument  {
}
