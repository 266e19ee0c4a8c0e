// Stand-in for the document host's callback interface under another name: the same as com.d.a.HostCallback.
package com.doc.status;

public interface IStatus extends com.d.a.HostCallback {
}
