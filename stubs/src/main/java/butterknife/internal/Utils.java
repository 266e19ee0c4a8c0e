// Stand-in for ButterKnife's butterknife.internal.Utils (view lookups of the *_ViewBinding classes).
package butterknife.internal;

import android.view.View;

public class Utils {
    protected Utils() {
    }

    /** The view with the id under source, or IllegalStateException naming who. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    /** As findRequiredView, cast to cls. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View " + who + " with ID " + id + " was of the wrong type "
                    + view.getClass().getName() + ", expected " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
