// Stand-in for the document engine: a document's table of shared attribute values.
package emo.doors;

import java.util.ArrayList;
import java.util.List;

public class AttrTable {
    private final List<Object> pool = new ArrayList<>();

    public List<Object> getPool() {
        return pool;
    }
}
