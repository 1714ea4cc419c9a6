package W;

/** Stand-in for Google Mobile Ads' load error (the SDK is not served here). */
public class k_2 extends a_2 {
    public k_2(String message) {
        super(message);
    }
}
