/*
 * Instance creator that never allocates: every call throws UnsupportedOperationException naming
 * the requested class.
 */
package app.json.binding;

public class UnsafeInstanceCreator extends InstanceCreator {
    @Override
    public <T> T newInstance(Class<T> cls) {
        throw new UnsupportedOperationException("Cannot allocate " + cls);
    }
}
