// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.document.api;

public interface AppCallback extends com.d.a.HostCallback {
}
