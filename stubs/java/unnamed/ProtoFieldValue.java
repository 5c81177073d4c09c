// Stand-in (stubs/) for a library internal: a ProtoField made in code.
package unnamed;

import java.lang.annotation.Annotation;

/**
 * Equality here is identity, unlike the value equality that Annotation's contract requires.
 */
public final class ProtoFieldValue implements ProtoField {
    private final int tag;
    private final IntEncoding intEncoding;

    public ProtoFieldValue(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final IntEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }
}
