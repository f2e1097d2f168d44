/*
 * Creates instances by calling a stored static method with the target class and a fixed int.
 */
package app.json.binding;

import java.lang.reflect.Method;

public class IntArgInstanceCreator extends InstanceCreator {
    public final int argument;
    public final Method method;

    public IntArgInstanceCreator(Method method, int argument) {
        this.method = method;
        this.argument = argument;
    }

    @Override
    public <T> T newInstance(Class<T> cls) throws Exception {
        checkInstantiable(cls);
        // The null receiver marks a static call; the int is boxed into the argument array.
        return (T) this.method.invoke(null, new Object[]{cls, Integer.valueOf(this.argument)});
    }
}
