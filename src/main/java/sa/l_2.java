/*
 * Concrete k_2 with the same three constructor forms as i_2, minus the arity. The ya.d_2 form
 * takes its class from the owner cast to c_2, with flags 0 for a ya.c_2 owner and 1 otherwise.
 */
package sa;

public class l_2 extends k_2 {
    public l_2(ya.d_2 owner, String name, String signature) {
        super(b_2.NO_RECEIVER, ((c_2) owner).a(), name, signature, owner instanceof ya.c_2 ? 0 : 1);
    }

    public l_2(Class ownerClass, String name, String signature, int flags) {
        super(b_2.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    public l_2(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    @Override
    public Object get() {
        throw null;
    }

    public void set(Object value) {
        throw null;
    }
}
