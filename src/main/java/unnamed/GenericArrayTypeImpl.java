package unnamed;

import com.google.gson.internal.GsonTypes;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Equal to any GenericArrayType with an equal component type, whatever the implementation. The
 * hash comes from the component type alone.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type type;

    public GenericArrayTypeImpl(Type type) {
        Objects.requireNonNull(type);
        // The canonical form is stored so equality and hashing see the same component type.
        this.type = GsonTypes.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof GenericArrayType && GsonTypes.equals(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(type) + "[]";
    }
}
