/*
 * Exposes a Java Class through a(), which the i_2, l_2 and n_2 constructors read from their owner.
 */
package sa;

/**
 * 允许获得Class对象的基接口
 */
public interface c_2 extends ya.d_2 {
    Class<?> a();
}
