/*
 * Abstract base whose no-argument invoke returns get(). computeReflected requires z_2.a to be
 * non-null and returns this object. The delegate, getter and setter are read from getReflected
 * cast to ya.g_2.
 */
package sa;

import java.util.Objects;

public abstract class k_2
        extends o_2 implements ya.g_2 {

    public k_2() {
    }

    public k_2(Object receiver) {
        super(receiver);
    }

    public k_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ya.b_2 computeReflected() {
        Objects.requireNonNull(z_2.a);
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((ya.g_2)getReflected()).getDelegate();
    }

    @Override
    public ya.j_2.a_2 getGetter() {
        return ((ya.g_2)getReflected()).getGetter();
    }

    @Override
    public ya.g_2.a_2 getSetter() {
        return ((ya.g_2)getReflected()).getSetter();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
