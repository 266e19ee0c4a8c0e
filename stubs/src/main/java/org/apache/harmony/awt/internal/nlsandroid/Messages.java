// Stand-in for Apache Harmony's AWT message lookup; it ships no message texts, so the key names the message.
package org.apache.harmony.awt.internal.nlsandroid;

public final class Messages {
    private Messages() {
    }

    public static String getString(String key) {
        return key;
    }
}
