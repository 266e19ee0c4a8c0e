// Stand-in for androidx.versionedparcelable.VersionedParcel (AAR not reachable): fields written and read by id.
package androidx.versionedparcelable;

public abstract class VersionedParcel {

    public abstract void writeInt(int value, int fieldId);

    public abstract int readInt(int defaultValue, int fieldId);

    public abstract void writeString(String value, int fieldId);

    public abstract String readString(String defaultValue, int fieldId);

    public abstract void writeByteArray(byte[] value, int fieldId);

    public abstract byte[] readByteArray(byte[] defaultValue, int fieldId);
}
