// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.delegate.app;

public interface AppDelegate extends com.d.a.HostCallback {
}
