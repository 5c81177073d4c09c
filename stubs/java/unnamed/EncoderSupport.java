// Stand-in (stubs/) for a library internal: field descriptors and the encoders' errors.
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncoderSupport {
    private EncoderSupport() {}

    /** A descriptor's properties, by annotation type. */
    public static Map<Class<? extends Annotation>, Annotation> withProperty(Class<? extends Annotation> type,
            Annotation property) {
        Map<Class<? extends Annotation>, Annotation> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    /** The descriptor: its properties, no longer to be changed. */
    public static Map<Class<? extends Annotation>, Annotation> build(
            Map<Class<? extends Annotation>, Annotation> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** The error of an encoder that has nothing to write the value with. */
    public static IllegalArgumentException encodingError(Object value) {
        return new IllegalArgumentException("Couldn't find encoder for type "
                + (value == null ? "null" : value.getClass().getCanonicalName()));
    }
}
