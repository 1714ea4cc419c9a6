package h0;

import W.k_2;

/**
 * Stand-in for Google Mobile Ads' interstitial load callback (the SDK is not served here). The
 * loaded ad comes to b(Object), which hands it on to b(a_2), so either may be overridden.
 */
public abstract class b_2 {
    /** The load failed. */
    public void a(k_2 loadAdError) {
    }

    /** An ad was loaded. */
    public void b(Object ad) {
        b((a_2) ad);
    }

    /** An ad was loaded. */
    public void b(a_2 ad) {
    }
}
