// Stand-in (stubs/) for a library internal: the entry in one slot of a BuilderMap.
package unnamed;

import java.util.Map;

public final class BuilderMapEntry implements Map.Entry<Object, Object> {
    private final BuilderMap map;
    private final int index;

    public BuilderMapEntry(BuilderMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public final Object getKey() {
        return map.keys[index];
    }

    @Override
    public final Object getValue() {
        return map.values[index];
    }

    @Override
    public final Object setValue(Object value) {
        Object old = map.values[index];
        map.values[index] = value;
        return old;
    }
}
