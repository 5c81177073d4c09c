// Stand-in (stubs/) for what the engine's channel applies entries to: keys and their values.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EntryTarget {
    public final Map<Object, Object> values = new HashMap<>();
}
