/*
 * Concrete m_2 whose constructors mirror l_2. An explicit receiver is passed through, otherwise
 * b_2.NO_RECEIVER is used, and the ya.d_2 form derives class and flags from the owner.
 */
package sa;

public class n_2 extends m_2 {
    public n_2(ya.d_2 owner, String name, String signature) {
        super(b_2.NO_RECEIVER, ((c_2) owner).a(), name, signature, owner instanceof ya.c_2 ? 0 : 1);
    }

    public n_2(Class ownerClass, String name, String signature, int flags) {
        super(b_2.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    public n_2(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    @Override
    public Object get(Object object) {
        throw null;
    }

    public void set(Object object, Object value) {
        throw null;
    }
}
