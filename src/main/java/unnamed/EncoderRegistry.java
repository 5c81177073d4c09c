/*
 * Exposes a singleton ValueEncoder whose encode throws the error EncoderSupport builds for the
 * value. On class initialisation, the static block builds five ProtoField descriptors numbered 1
 * to 5 with the default integer encoding.
 */
package unnamed;

public final class EncoderRegistry implements ValueEncoder {

    /**
     * Static initialisers run in textual order, so INSTANCE exists before the descriptors are
     * built.
     */
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    static {
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(1, IntEncoding.DEFAULT)));
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(2, IntEncoding.DEFAULT)));
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(3, IntEncoding.DEFAULT)));
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(4, IntEncoding.DEFAULT)));
        EncoderSupport.build(EncoderSupport.withProperty(ProtoField.class, new ProtoFieldValue(5, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Every call throws the error built from the value, so this encoder writes nothing.
        throw EncoderSupport.encodingError(value);
    }

}
