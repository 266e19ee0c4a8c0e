// Stand-in for the document engine: open options, kept to the members the app calls.
package emo.fc.option;

public class OpenOptions {
}
