/*
 * computeReflected returns this object once z_2.a is non-null. invoke casts this object to o_2$b
 * and passes its receiver to i0_2.j, so a subclass that is not an o_2$b throws ClassCastException.
 */
package sa;

import bb.i0_2;

import gb.o_2$b;

import java.util.Objects;

public abstract class q_2 extends u_2 implements ya.j_2 {

    public q_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ya.b_2 computeReflected() {
        Objects.requireNonNull(z_2.a);
        return this;
    }

    @Override
    public Object invoke() {
        return i0_2.j(((o_2$b)this).receiver);
    }
}
