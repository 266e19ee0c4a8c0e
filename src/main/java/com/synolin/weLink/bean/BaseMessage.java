/*
 * Turns a message object into an Android Bundle by reflection, so each subclass's declared fields
 * travel as string extras keyed by field name.
 */
package com.synolin.weLink.bean;

import android.os.Bundle;

import java.lang.reflect.Field;

public class BaseMessage {

    /**
     * Reads only the fields declared on the runtime class itself, not inherited ones; e.g. a
     * SaveMessage with SaveAs set to true gives the entry "SaveAs" -> "true".
     */
    private Bundle toBundle(Object object) {
        Class clazz = object.getClass();
        Bundle bundle = new Bundle();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            String name = field.getName();
            String value = null;
            try {
                // Null fields and serialVersionUID are skipped; if reading throws, value stays
                // null and the key is still put with a null string.
                if (field.get(object) == null || "serialVersionUID".equals(name)) {
                    continue;
                }
                value = field.get(object).toString();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            bundle.putString(name, value);
        }
        return bundle;
    }

    public Bundle toBundle() {
        return toBundle(this);
    }

}
