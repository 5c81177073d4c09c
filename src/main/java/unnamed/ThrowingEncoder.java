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
        EncoderSupport.build(EncoderSupport.withProperty(t, new ProtoFieldValue(1, e)));
        Class<ProtoField> t1 = ProtoField.class;
        IntEncoding e1 = IntEncoding.DEFAULT;
        EncoderSupport.build(EncoderSupport.withProperty(t1, new ProtoFieldValue(2, e1)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Every value is rejected with the exception built by EncoderSupport.encodingError.
        throw EncoderSupport.encodingError(obj);
    }
}
