package V0;

/** Stand-in for Google's consent SDK (UMP) request parameters (the SDK is not served here). */
public class d_2 {

    /** The parameters' builder: a() builds. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
