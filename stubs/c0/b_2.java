package c0;

/** Stand-in for Google Mobile Ads' initialisation status (the SDK is not served here). */
public class b_2 {
}
