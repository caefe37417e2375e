package androidx.picker.widget;

/**
 * Receives a new enabled flag; x0_2 below implements it.
 */
public interface u_2 {

    void b(boolean enabled);
}
