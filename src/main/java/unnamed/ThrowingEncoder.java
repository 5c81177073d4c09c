package unnamed;

/**
 * An encoder that always throws.
 */
public final class ThrowingEncoder implements ValueEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        // Builds and freezes two field descriptors, tags 1 and 2, both with default int encoding.
        // The results are not kept.
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(1, IntEncoding.DEFAULT)));
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Every value is rejected with the exception built by EncoderSupport.encodingError.
        throw EncoderSupport.encodingError(value);
    }
}
