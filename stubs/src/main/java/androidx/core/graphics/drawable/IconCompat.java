// Stand-in for androidx.core.graphics.drawable.IconCompat (AAR not reachable): an icon given by type, resource and data.
package androidx.core.graphics.drawable;

public class IconCompat {
    public int mType = -1;
    public int mInt1;
    public int mInt2;
    public String mString1;
    public byte[] mData;
}
