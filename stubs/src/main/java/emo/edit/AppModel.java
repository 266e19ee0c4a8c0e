// Stand-in for the document engine: app model, kept to the members the app calls.
package emo.edit;

public class AppModel  {
}
