/*
 * Concrete q_2 that only forwards its five constructor arguments.
 */
package sa;

public class r_2 extends q_2 {

    public r_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
