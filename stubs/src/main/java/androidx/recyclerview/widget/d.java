// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator under its obfuscated name d (AAR not reachable).
package androidx.recyclerview.widget;

public class d extends DefaultItemAnimator {

    /** setAddDuration(long) */
    public void a(long duration) {
        mAddDuration = duration;
    }

    /** setRemoveDuration(long) */
    public void b(long duration) {
        mRemoveDuration = duration;
    }
}
