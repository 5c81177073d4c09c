package unnamed;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.Type;

/** Java type helpers, handed on to Gson's. */
public final class TypeUtils {
    private TypeUtils() {}

    public static Type canonicalize(Type type) {
        return GsonTypes.canonicalize(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return GsonTypes.equals(a, b);
    }

    public static String typeToString(Type type) {
        return GsonTypes.typeToString(type);
    }
}
