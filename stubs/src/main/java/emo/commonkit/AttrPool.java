// Stand-in for the document engine: adds attribute values to a document's attribute pool.
package emo.commonkit;

import java.util.List;

public class AttrPool {
    /** Adds the value (unless the pool holds an equal one) and returns its index in the pool. */
    public static int addAttribute(List<Object> pool, int type, int index, Object value) {
        int i = pool.indexOf(value);
        if (i < 0) {
            pool.add(value);
            i = pool.size() - 1;
        }
        return i;
    }
}
