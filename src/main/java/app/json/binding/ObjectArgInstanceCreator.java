/*
 * Creates instances by calling a stored static method with the target class and Object.class.
 */
package app.json.binding;

import java.lang.reflect.Method;

public class ObjectArgInstanceCreator extends InstanceCreator {
    public final Method method;

    public ObjectArgInstanceCreator(Method method) {
        this.method = method;
    }

    @Override
    public <T> T newInstance(Class<T> cls) throws Exception {
        checkInstantiable(cls);
        // Object.class is always passed as the second argument.
        return (T) this.method.invoke(null, new Object[]{cls, Object.class});
    }
}
