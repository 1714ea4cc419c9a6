package V0;

/** Stand-in for Google's consent SDK (UMP) form-dismissed listener: a null error on success. */
public interface b_2 {
    void a(e_2 formError);
}
