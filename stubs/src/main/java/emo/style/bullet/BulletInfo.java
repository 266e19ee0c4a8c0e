// Stand-in for the document engine: bullet info, kept to the members the app calls.
package emo.style.bullet;

public class BulletInfo {
    private final Object symbol;

    public BulletInfo(Object symbol) {
        this.symbol = symbol;
    }

    public Object getPicture() { return null; }
    public Object getSymbol() { return symbol; }
}
