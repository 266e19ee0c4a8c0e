// Stand-in for androidx.core.graphics.drawable.IconCompatParcelizer (AAR not reachable): writes an IconCompat's fields to a VersionedParcel and reads them back.
package androidx.core.graphics.drawable;

import androidx.versionedparcelable.VersionedParcel;

public class IconCompatParcelizer {

    /**
     * The library also reads a parcelable and tint list, then calls onPostParceling.
     */
    public static IconCompat read(VersionedParcel parcel) {
        IconCompat obj = new IconCompat();
        obj.mType = parcel.readInt(obj.mType, 1);
        obj.mData = parcel.readByteArray(obj.mData, 2);
        obj.mInt1 = parcel.readInt(obj.mInt1, 4);
        obj.mInt2 = parcel.readInt(obj.mInt2, 5);
        obj.mString1 = parcel.readString(obj.mString1, 7);
        return obj;
    }

    public static void write(IconCompat obj, VersionedParcel parcel) {
        parcel.writeInt(obj.mType, 1);
        parcel.writeByteArray(obj.mData, 2);
        parcel.writeInt(obj.mInt1, 4);
        parcel.writeInt(obj.mInt2, 5);
        parcel.writeString(obj.mString1, 7);
    }
}
