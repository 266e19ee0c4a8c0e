// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.reader.listener;

public interface MainListener extends com.d.a.HostCallback {
}
