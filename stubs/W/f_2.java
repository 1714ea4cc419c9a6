package W;

/** Stand-in for Google Mobile Ads' ad request (the SDK is not served here): it carries nothing. */
public class f_2 {

    /** The request builder: c() builds. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
