package unnamed;

import java.util.Objects;

public final class Checks {
    private Checks() {}

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
