/*
 * One-argument counterpart of k_2: invoke(object) returns get(object). getDelegate, getGetter and
 * getSetter forward to getReflected cast to ya.h_2. computeReflected requires z_2.a to be non-null
 * and returns this object.
 */
package sa;

import java.util.Objects;

public abstract class m_2
        extends o_2 implements ya.h_2 {

    public m_2() {
    }

    public m_2(Object receiver) {
        super(receiver);
    }

    public m_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ya.b_2 computeReflected() {
        Objects.requireNonNull(z_2.a);
        return this;
    }

    @Override
    public Object getDelegate(Object object) {
        return ((ya.h_2)getReflected()).getDelegate(object);
    }

    @Override
    public ya.k_2.a_2 getGetter() {
        return ((ya.h_2)getReflected()).getGetter();
    }

    @Override
    public ya.h_2.a_2 getSetter() {
        return ((ya.h_2)getReflected()).getSetter();
    }

    @Override
    public Object invoke(Object object) {
        return get(object);
    }
}
