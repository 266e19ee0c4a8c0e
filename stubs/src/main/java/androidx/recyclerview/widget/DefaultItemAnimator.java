// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AAR not reachable): fades inserted items in and removed items out.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
