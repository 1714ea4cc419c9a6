/*
 * Returns an already-finished task read from a local file, unlike Firestore's asynchronous
 * database fetch.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Stand-in for a Firestore document: a properties file, or none. */
public class DocumentReference {
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    /** Reads the document. */
    public Task<DocumentSnapshot> get() {
        if (file == null || !file.isFile()) {
            return Tasks.forResult(new DocumentSnapshot(null));
        }
        Properties fields = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            fields.load(in);
            return Tasks.forResult(new DocumentSnapshot(fields));
        } catch (IOException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
    }
}
