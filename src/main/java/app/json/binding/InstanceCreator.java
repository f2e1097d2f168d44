/*
 * Base for strategies that build an instance of a requested class. Each strategy first calls the
 * shared check that rejects interfaces and abstract classes, then creates the object in its own
 * way.
 */
package app.json.binding;

import java.lang.reflect.Modifier;

public abstract class InstanceCreator {
    /**
     * Interfaces also carry the abstract modifier, so the interface test must come first for the
     * message to name the right kind. Any class that passes returns normally.
     */
    public static void checkInstantiable(Class<?> raw) {
        int modifiers = raw.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            StringBuilder message = new StringBuilder("Interface can't be instantiated! Interface name: ");
            message.append(raw.getName());
            throw new UnsupportedOperationException(message.toString());
        } else if (Modifier.isAbstract(modifiers)) {
            StringBuilder message = new StringBuilder("Abstract class can't be instantiated! Class name: ");
            message.append(raw.getName());
            throw new UnsupportedOperationException(message.toString());
        }
    }

    public abstract <T> T newInstance(Class<T> cls) throws Exception;
}
