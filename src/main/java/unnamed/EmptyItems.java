package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    private EmptyItems() {}

    /** The shared empty list. */
    public static final List<Object> INSTANCE = Collections.emptyList();
}
