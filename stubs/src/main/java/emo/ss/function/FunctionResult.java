// Stand-in for the document engine: function result, kept to the members the app calls.
package emo.ss.function;

import emo.iface.sheet.FilterState;

public class FunctionResult {
    public FilterState getFilter() { return null; }
}
