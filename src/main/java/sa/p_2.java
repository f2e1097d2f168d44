/*
 * Wraps a Java Class as a c_2, with equality and hashing based only on that class. moduleName is
 * passed to i0_2.f but not kept, so two instances for one class are equal whatever their module
 * names.
 */
package sa;

import bb.i0_2;

public final class p_2 implements c_2 {

    public final Class<?> c;

    public p_2(Class<?> jClass, String moduleName) {
        i0_2.f(jClass, "jClass");
        i0_2.f(moduleName, "moduleName");
        this.c = jClass;
    }

    @Override
    public Class<?> a() {
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof p_2)
                && i0_2.a(c, ((p_2) obj).c);
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }

    @Override
    public String toString() {
        return c.toString() + " (Kotlin reflection is not available)";
    }
}
