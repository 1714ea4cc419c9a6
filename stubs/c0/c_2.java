package c0;

/** Stand-in for Google Mobile Ads' initialisation listener (the SDK is not served here). */
public interface c_2 {
    void a(b_2 initializationStatus);
}
