// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.docview.api;

public interface ViewerHost extends com.d.a.HostCallback {
}
