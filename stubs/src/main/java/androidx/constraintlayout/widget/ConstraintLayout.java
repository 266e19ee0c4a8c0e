// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AAR not reachable): a plain container (a FrameLayout) for the views it holds.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
