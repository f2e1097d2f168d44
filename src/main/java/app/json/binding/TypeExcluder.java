/*
 * Gson type-adapter factory that hides whole classes from JSON. Anonymous and local classes, and
 * any class that a configured ExclusionStrategy rejects, get an adapter that writes null and skips
 * input in the excluded direction. The other direction is handed to the next matching adapter.
 * Types needing neither kind of exclusion get null, so Gson moves on to later factories.
 */
package app.json.binding;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class TypeExcluder implements TypeAdapterFactory, Cloneable {
    /**
     * Shared instance with empty strategy lists, so only anonymous and local classes are excluded.
     */
    public static final TypeExcluder DEFAULT = new TypeExcluder();
    public List<ExclusionStrategy> deserializationExclusions = Collections.emptyList();
    public List<ExclusionStrategy> serializationExclusions = Collections.emptyList();

    /**
     * The first strategy that rejects the class decides; an empty list returns false.
     */
    public final boolean isExcluded(Class<?> cls, boolean serialize) {
        for (ExclusionStrategy strategy : serialize ? this.serializationExclusions : this.deserializationExclusions) {
            if (strategy.shouldSkipClass(cls)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAnonymousOrLocal(Class<?> cls) {
        // Enums are exempt, because an enum constant with a body is compiled as an anonymous class
        // and would otherwise be excluded.
        if (Enum.class.isAssignableFrom(cls) || (!cls.isAnonymousClass() && !cls.isLocalClass())) {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // Object.clone is shallow, so a clone shares both strategy lists with the original.
            return (TypeExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<? super T> cls = type.getRawType();
        final boolean isAnonymousOrLocal = isAnonymousOrLocal(cls);
        final boolean skipSerialize = isAnonymousOrLocal || isExcluded(cls, true);
        final boolean skipDeserialize = isAnonymousOrLocal || isExcluded(cls, false);
        // Returning null tells Gson this factory does not handle the type.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        // Skips excluded values in the excluded direction and delegates the other one
        return new TypeAdapter<T>() {
            // Fetched lazily and cached. getDelegateAdapter skips this factory, so the lookup
            // cannot return this adapter again.
            public TypeAdapter<T> delegate;

            @Override
            public T read(JsonReader in) throws IOException {
                if (!skipDeserialize) {
                    TypeAdapter<T> adapter = this.delegate;
                    if (adapter == null) {
                        adapter = gson.getDelegateAdapter(TypeExcluder.this, type);
                        this.delegate = adapter;
                    }
                    return adapter.read(in);
                }
                // skipValue consumes the whole value, nested content included, so the reader stays
                // positioned for the next token.
                in.skipValue();
                return null;
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (skipSerialize) {
                    // The excluded value is written as a JSON null in its place.
                    out.nullValue();
                    return;
                }
                TypeAdapter<T> adapter = this.delegate;
                if (adapter == null) {
                    adapter = gson.getDelegateAdapter(TypeExcluder.this, type);
                    this.delegate = adapter;
                }
                adapter.write(out, value);
            }
        };
    }
}
