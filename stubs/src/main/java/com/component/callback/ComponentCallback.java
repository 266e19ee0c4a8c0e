// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.component.callback;

public interface ComponentCallback extends com.d.a.HostCallback {
}
