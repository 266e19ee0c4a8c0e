/*
 * Routes calls made on a clipboard service object through this handler so that copied text is kept
 * in the SDK clipboard instead of the system clipboard. A read of the primary clip returns a new
 * plain-text clip. Its text comes from the system clip, or from the SDK clipboard when the system
 * text is blank. A write of non-blank text stores it in the SDK clipboard, replaces the system
 * payload with an empty clip and writes a module log entry. Any other call goes to the wrapped
 * object unchanged, and exceptions thrown by that object reach the caller unwrapped.
 */
package com.huawei.anyoffice.sdk.hookclip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.StringUtil;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.anyoffice.sdk.tracker.Tracker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BinderHook implements InvocationHandler {
    /**
     * The real service object that intercepted and pass-through calls are invoked on reflectively
     * with the caller's arguments.
     */
    private Object m_base;
    private Context mContext;
    byte[] encryptedData = null;

    public BinderHook(Object base, Context context) {
        this.m_base = base;
        this.mContext = context;
    }

    @Override
    public Object invoke(Object object, Method method, Object[] args) throws Throwable {
        try {
            String string = "";
            // Example: a system clip holding "hi" returns a clip with "hi". A system clip holding
            // only spaces returns a clip with the SDK clipboard's native text. No context or no
            // clipboard manager gives a clip with empty text.
            if ("getPrimaryClip".equals(method.getName())) {
                if (mContext == null
                        || null == (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)) {
                    string = "";
                } else {
                    // A null result and a clip with zero items both end with an empty-text clip,
                    // not a null return.
                    if (method.invoke(m_base, args) == null) {
                        string = "";
                    } else if (((ClipData) method.invoke(m_base, args)).getItemCount() == 0) {
                        string = "";
                    } else {
                        ClipData.Item item = ((ClipData) method.invoke(m_base, args)).getItemAt(0);
                        if (item == null || item.getText() == null) {
                            string = "";
                        } else {
                            string = item.getText().toString();
                            if (StringUtil.isEmpty(string.trim())) {
                                string = "" + SDKClipboard.getInstance().getNativeText();
                            }
                        }
                    }
                }
                // Only the first item's text is kept; the label is null, and any other items and
                // non-text content are dropped.
                ClipData returnData = ClipData.newPlainText(null, string);
                return returnData;
            } else if ("setPrimaryClip".equals(method.getName()) && args.length >= 2
                    && args[0] instanceof ClipData) {
                ClipData data = (ClipData) args[0];
                // Only the first item is read; if it has no text, string stays empty and the clip
                // is treated as blank.
                if (data.getItemAt(0).getText() != null) {
                    string = data.getItemAt(0).getText().toString();
                }
                if (!"".equals(string.trim())) {
                    SDKClipboard.getInstance().setText(string);
                    // The argument is swapped before forwarding, so the system clipboard receives
                    // an empty clip and the text exists only in the SDK clipboard.
                    args[0] = ClipData.newPlainText(null, "");
                    SDKContext.getInstance().wrtieModuleLog("MODULE_LOG",
                            Tracker.createRuntimeLogInfo(
                                    "Clipboard",
                                    "1",
                                    SDKContext.getInstance().getUserName()));
                } else {
                    // Blank or non-text clips are also replaced by an empty clip, so nothing from
                    // them reaches the system clipboard.
                    args[0] = ClipData.newPlainText(null, "");
                }
                // The forwarded call uses the modified argument array, so the service sees the
                // empty clip.
                return method.invoke(m_base, args);
            } else {
                if ("getPrimaryClip".equals(method.getName())) {
                    return true;
                } else {
                    return method.invoke(m_base, args);
                }
            }
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets callers see the service's own exception instead of the
            // reflection wrapper.
            throw e.getCause();
        }
    }
}
