// Stand-in for the Huawei AnyOffice SDK tracker event (no tracking server here; events are logged).
package com.huawei.anyoffice.sdk.tracker;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String category;
    private final String action;
    private final String label;
    private final Map<String, String> operation;

    private Event(Builder builder) {
        category = builder.category;
        action = builder.action;
        label = builder.label;
        operation = builder.operation;
    }

    /** The event without its values, which can be large (a screenshot). */
    @Override
    public String toString() {
        return category + "/" + action + "/" + label + " " + operation.keySet();
    }

    public static class Builder {
        private String category;
        private String action;
        private String label;
        private final Map<String, String> operation = new HashMap<String, String>();

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addOperation(Map<String, String> values) {
            operation.putAll(values);
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
