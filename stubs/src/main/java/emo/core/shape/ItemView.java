// Stand-in for the document engine: a view that lays out drawing objects.
package emo.core.shape;

import android.view.ViewGroup;
import com.android.awt.geom.point.Point2D;

public interface ItemView {
    default double getViewScale() { return 1; }
    default float getWHScale() { return 1; }
    default Point2D getViewLocation() { return null; }
    default ViewGroup getComponent() { return null; }
    default int getAppType() { return 0; }
    default boolean isInkMark() { return false; }
}
