/*
 * Passes its constructor arguments unchanged to u_2 and adds no members of its own.
 */
package sa;

public abstract class o_2 extends u_2 {

    public o_2() {
    }

    public o_2(Object receiver) {
        super(receiver);
    }

    public o_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
