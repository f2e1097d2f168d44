/*
 * Adds getArity, which c0_2.b checks before its type-based arity mapping.
 */
package sa;

public interface g_2 <R> extends ga.a_2<R> {
    int getArity();
}
