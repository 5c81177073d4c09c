package unnamed;

/**
 * An encoder that always throws.
 */
public final class ThrowingEncoder implements ValueEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<ProtoField> t = ProtoField.class;
        IntEncoding e = IntEncoding.DEFAULT;
        // Builds and freezes two field descriptors, tags 1 and 2, both with default int encoding.
        // The results are not kept.
        EncoderSupport.freeze(EncoderSupport.propertyMap(t, new ProtoFieldImpl(1, e)));
        Class<ProtoField> t1 = ProtoField.class;
        IntEncoding e1 = IntEncoding.DEFAULT;
        EncoderSupport.freeze(EncoderSupport.propertyMap(t1, new ProtoFieldImpl(2, e1)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Every value is rejected with the exception built by EncoderSupport.unsupported.
        throw EncoderSupport.unsupported(obj);
    }
}
