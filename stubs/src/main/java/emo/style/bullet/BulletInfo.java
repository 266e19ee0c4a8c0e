// Stand-in for the document engine: bullet info, kept to the members the app calls.
package emo.style.bullet;

public class BulletInfo {
    public Object getPicture() { return null; }
    public Object getSymbol() { return null; }
}
