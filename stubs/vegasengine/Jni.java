// Stands in for: the JNI calls (FindClass, GetMethodID, NewObject, NewObjectArray, SetIntField,
// CallBooleanMethod) through which the offline timetable engine's native library built the app's
// transit/impl/vegas/model objects. The replacement engine does the same by reflection, by class
// and constructor signature, so that it does not depend on those classes at compile time.
package vegasengine;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Jni {
    static final String MODEL = "transit.impl.vegas.model.";

    private static final Map<String, Constructor<?>> CONSTRUCTORS = new HashMap<>();

    private Jni() {
    }

    static Class<?> type(String name) {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "String": return String.class;
            case "double[]": return double[].class;
            case "int[]": return int[].class;
            default:
                try {
                    if (name.endsWith("[]")) {
                        return Array.newInstance(type(name.substring(0, name.length() - 2)), 0).getClass();
                    }
                    return Class.forName(name, true, Jni.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(name);
                }
        }
    }

    /**
     * NewObject: the constructor of cls with exactly these parameter types (private ones too, as
     * JNI ignores access), called with args.
     */
    static Object make(String cls, String signature, Object... args) {
        String key = cls + "(" + signature + ")";
        Constructor<?> ctor;
        synchronized (CONSTRUCTORS) {
            ctor = CONSTRUCTORS.get(key);
            if (ctor == null) {
                String[] names = signature.isEmpty() ? new String[0] : signature.split(",");
                Class<?>[] types = new Class<?>[names.length];
                for (int i = 0; i < names.length; i++) types[i] = type(names[i].trim());
                try {
                    ctor = type(cls).getDeclaredConstructor(types);
                } catch (NoSuchMethodException e) {
                    throw new NoSuchMethodError(key);
                }
                ctor.setAccessible(true);
                CONSTRUCTORS.put(key, ctor);
            }
        }
        try {
            return ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(key, e);
        }
    }

    /** NewObjectArray: an array whose element class is the one the Kotlin declaration names. */
    static Object array(String elementClass, Collection<?> items) {
        Object array = Array.newInstance(type(elementClass), items.size());
        int i = 0;
        for (Object item : items) Array.set(array, i++, item);
        return array;
    }

    static int length(Object array) {
        return array == null ? 0 : Array.getLength(array);
    }

    static Object element(Object array, int index) {
        return Array.get(array, index);
    }

    /** Set<Type>Field on a field that Kotlin declares with a private setter. */
    static void setField(Object target, String name, Object value) {
        // JNI sets the field that GetFieldID picked by name and type signature; this takes the
        // first field of that name found going up from the target's class and ignores its type
        // until Field.set checks the value.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(name);
    }

    static Object getField(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(name);
    }

    /** Call<Type>Method on a public no-argument or one-argument method found by name. */
    static Object call(Object target, String name, Object... args) {
        // Unlike JNI's Call<Type>Method, which calls the method that GetMethodID picked by name
        // and full signature (non-public ones too), this calls the first public method, declared
        // or inherited, whose name and argument count match, whatever its parameter types.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new NoSuchMethodError(target.getClass().getName() + "." + name);
    }
}
