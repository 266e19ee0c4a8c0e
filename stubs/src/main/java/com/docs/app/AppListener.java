// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.docs.app;

public interface AppListener extends com.d.a.HostCallback {
}
