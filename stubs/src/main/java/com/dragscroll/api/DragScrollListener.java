// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.dragscroll.api;

public interface DragScrollListener extends com.d.a.HostCallback {
}
