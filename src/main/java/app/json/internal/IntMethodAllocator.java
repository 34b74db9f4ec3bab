package app.json.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allocates instances by invoking a static reflected method with the requested class and a stored int.
 */
public final class IntMethodAllocator extends InstanceAllocator {

    public final Method method;

    public final int constructorId;

    public IntMethodAllocator(Method method, int constructorId) {
        this.method = method;
        this.constructorId = constructorId;
    }


    @Override
    public <T> T allocate(Class<T> rawType) throws IllegalAccessException, InvocationTargetException {
        // Checked first so refused classes never reach the reflective call.
        InstanceAllocator.checkInstantiable(rawType);
        @SuppressWarnings("unchecked")
        T newInstance = (T) method.invoke(null, rawType, constructorId);
        return newInstance;
    }
}
