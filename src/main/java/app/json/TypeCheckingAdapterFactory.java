/*
 * Gson factory that reuses one adapter for a whole type hierarchy while checking each decoded
 * value against the exact type requested. Writing goes straight through to the shared adapter.
 */
package app.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeCheckingAdapterFactory implements TypeAdapterFactory {

    public final Class rawType;
    public final TypeAdapter delegate;

    public TypeCheckingAdapterFactory(Class rawType, TypeAdapter delegate) {
        this.rawType = rawType;
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> TypeAdapter<T> create(@NonNull Gson gson, @NonNull TypeToken<T> type) {
        final Class raw = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // factory.
        if (!rawType.isAssignableFrom(raw))
            return null;
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                Object value = delegate.read(in);
                // Null passes through unchecked. Example: with rawType Number and Integer
                // requested, a delegate returning a Double throws "Expected a java.lang.Integer
                // but was java.lang.Double".
                if (value != null && !raw.isInstance(value)) {
                    throw new JsonSyntaxException("Expected a " + raw.getName()
                            + " but was " + value.getClass().getName());
                }
                return (T) value;
            }
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }
        };
    }

    @NonNull
    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + rawType.getName() + ",adapter=" + delegate + "]";
    }
}
