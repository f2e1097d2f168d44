/*
 * Forwards arity, receiver, owner class, name, signature and flags to h_2. Constructors without an
 * explicit receiver pass b_2.NO_RECEIVER.
 */
package sa;

public class i_2 extends h_2 {

    /**
     * The owner must be a c_2 to supply its Class. flags becomes 0 for a ya.c_2 owner and 1
     * otherwise.
     */
    public i_2(int arity, ya.d_2 owner, String name, String signature) {
        super(arity, b_2.NO_RECEIVER, ((c_2) owner).a(), name, signature, owner instanceof ya.c_2 ? 0 : 1);
    }

    public i_2(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity, b_2.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    public i_2(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(arity, receiver, ownerClass, name, signature, flags);
    }
}
