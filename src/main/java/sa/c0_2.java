/*
 * Holds runtime cast checks. b confirms that an object has a given function arity, and a confirms
 * that an object can be used as a mutable List. Both report failure through c, which passes a
 * ClassCastException to i0_2.m and throws it.
 */
package sa;

import bb.i0_2;

import java.util.List;

public class c0_2 {

    // null 原样返回；否则须为参数个数等于 arity 的函数
    public static Object b(Object obj, int arity) {
        // g_2 is tested first, so its getArity wins over any fixed type the object also
        // implements. Other objects map by type, from ra.a_2 as 0 through ra.o_2 as 22, and an
        // unmatched type gives -1. A ra.p_2 checked against arity 2 is returned; checked against 1
        // it fails.
        if (obj != null && !(obj instanceof ga.a_2 && (
                (obj instanceof g_2)
                        ? ((g_2) obj).getArity()
                        : (obj instanceof ra.a_2)
                        ? 0
                        : (obj instanceof ra.l_2)
                        ? 1
                        : (obj instanceof ra.p_2)
                        ? 2
                        : (obj instanceof ra.q_2)
                        ? 3
                        : (obj instanceof ra.r_2)
                        ? 4
                        : (obj instanceof ra.s_2)
                        ? 5
                        : (obj instanceof ra.t_2)
                        ? 6
                        : (obj instanceof ra.u_2)
                        ? 7
                        : (obj instanceof ra.v_2)
                        ? 8
                        : (obj instanceof ra.w_2)
                        ? 9
                        : (obj instanceof ra.b_2)
                        ? 10
                        : (obj instanceof ra.c_2)
                        ? 11
                        : (obj instanceof ra.d_2)
                        ? 12
                        : (obj instanceof ra.e_2)
                        ? 13
                        : (obj instanceof ra.f_2)
                        ? 14
                        : (obj instanceof ra.g_2)
                        ? 15
                        : (obj instanceof ra.h_2)
                        ? 16
                        : (obj instanceof ra.i_2)
                        ? 17
                        : (obj instanceof ra.j_2)
                        ? 18
                        : (obj instanceof ra.k_2)
                        ? 19
                        : (obj instanceof ra.m_2)
                        ? 20
                        : (obj instanceof ra.n_2)
                        ? 21
                        : (obj instanceof ra.o_2)
                        ? 22
                        : -1) == arity)) {
            // The message names the expected type, for example Function2 for arity 2. c always
            // throws, so the throw after it is never reached.
            String s = "kotlin.jvm.functions.Function" + arity;
            c(obj, s);
            throw null;
        }
        return obj;
    }

    public static void c(Object obj, String to) {
        String className = (obj == null) ? "null" : obj.getClass().getName();
        ClassCastException e = new ClassCastException(
                android.support.v4.media.d_2.a(className, " cannot be cast to ", to));
        i0_2.m(e, c0_2.class.getName());
        throw e;
    }

    /**
     * Null passes both the instanceof test and the cast, so it comes back as null. A ta.a_2 that
     * is not also a ta.c_2 is rejected even if it is a List, and any other non-List fails the
     * cast.
     */
    public static List a(Object obj) {
        if (obj instanceof ta.a_2 && !(obj instanceof ta.c_2)) {
            c(obj, "kotlin.collections.MutableList");
            throw null;
        }
        try {
            return (List) obj;
        }
        catch (ClassCastException e) {
            i0_2.m(e, c0_2.class.getName());
            throw e;
        }
    }

}
