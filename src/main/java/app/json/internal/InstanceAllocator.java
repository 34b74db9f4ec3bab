package app.json.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Makes an instance of a class without running its constructors; each subclass reaches a
 * different allocation method.
 */
public abstract class InstanceAllocator {

    public abstract <T> T allocate(Class<T> rawType) throws IllegalAccessException, InvocationTargetException;

    /**
     * Refuses interfaces and abstract classes, which have no instances to allocate.
     */
    static void checkInstantiable(Class<?> rawType) {
        int modifiers = rawType.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated: " + rawType.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated: " + rawType.getName());
        }
    }
}
