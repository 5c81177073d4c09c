// Stand-in (stubs/) for a library internal: writes a value to an encoder context.
package unnamed;

public interface ValueEncoder {
    void encode(Object value, Object context);
}
