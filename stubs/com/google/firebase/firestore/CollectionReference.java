package com.google.firebase.firestore;

import java.io.File;

/** Stand-in for a Firestore collection: a folder, or none. */
public class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    /** The document at this path in the collection. */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(folder == null ? null : new File(folder, documentPath + ".properties"));
    }
}
