package W;

/** Stand-in for Google Mobile Ads' full-screen content callback (the SDK is not served here). */
public abstract class j_2 {
    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(a_2 adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
