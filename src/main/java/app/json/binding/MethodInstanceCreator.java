/*
 * Creates instances by calling a stored method on a stored receiver, with the target class as the
 * only argument.
 */
package app.json.binding;

import java.lang.reflect.Method;

public class MethodInstanceCreator extends InstanceCreator {
    public final Object instance;
    public final Method method;

    public MethodInstanceCreator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public <T> T newInstance(Class<T> cls) throws Exception {
        checkInstantiable(cls);
        // The receiver is the captured instance, not null, so this suits instance methods.
        return (T) this.method.invoke(this.instance, new Object[]{cls});
    }
}
