package app.json.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allocates instances by invoking a static reflected method with the requested class and Object.class.
 */
public final class ObjectMethodAllocator extends InstanceAllocator {

    public final Method method;

    public ObjectMethodAllocator(Method method) {
        this.method = method;
    }


    @Override
    public <T> T allocate(Class<T> rawType) throws IllegalAccessException, InvocationTargetException {
        // Checked first so refused classes never reach the reflective call.
        InstanceAllocator.checkInstantiable(rawType);
        @SuppressWarnings("unchecked")
        T newInstance = (T) method.invoke(null, rawType, Object.class);
        return newInstance;
    }
}
