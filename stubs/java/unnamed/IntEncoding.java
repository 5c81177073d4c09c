// Stand-in (stubs/) for a library internal: how a proto field's integer is written.
package unnamed;

public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
