package com.google.firebase.firestore;

import java.util.Properties;

/** Stand-in for a Firestore document snapshot: the document's fields, or none. */
public class DocumentSnapshot {
    private final Properties fields;

    DocumentSnapshot(Properties fields) {
        this.fields = fields;
    }

    /** Whether the document exists. */
    public boolean exists() {
        return fields != null;
    }

    /** The field as a number, or null when the document or the field is absent. */
    public Long getLong(String field) {
        String value = fields == null ? null : fields.getProperty(field);
        return value == null ? null : Long.valueOf(value.trim());
    }
}
