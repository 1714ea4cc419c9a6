package com.google.firebase.firestore;

import java.io.File;

/**
 * Stand-in for Firebase Firestore (not served here): documents are read from a folder on this
 * machine, named by the system property firestore.dir, as &lt;collection&gt;/&lt;document&gt;.properties.
 * With no folder set, no document exists.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** The database. */
    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /** The collection at this path. */
    public CollectionReference collection(String collectionPath) {
        String dir = System.getProperty("firestore.dir");
        return new CollectionReference(dir == null ? null : new File(dir, collectionPath));
    }
}
