package com.google.firebase.firestore;

/** Stand-in for a Play services task that has already completed, with a result or an error. */
public class Task<T> {

    public interface OnSuccessListener<T> {
        void a(T result);
    }

    public interface OnFailureListener {
        void a(Exception e);
    }

    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    static <T> Task<T> success(T result) {
        return new Task<>(result, null);
    }

    static <T> Task<T> failure(Exception error) {
        return new Task<>(null, error);
    }

    /** Adds a listener for the result. */
    public Task<T> f(OnSuccessListener<T> listener) {
        if (error == null) {
            listener.a(result);
        }
        return this;
    }

    /** Adds a listener for the error. */
    public Task<T> d(OnFailureListener listener) {
        if (error != null) {
            listener.a(error);
        }
        return this;
    }
}
