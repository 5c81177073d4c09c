// Stand-in (stubs/) for a library internal: a map builder's storage: keys and values by slot,
// removed slots marked, modCount counting added and removed keys.
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BuilderMap {
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    /** Per slot: false once its entry was removed. */
    public boolean[] present = new boolean[8];
    /** The number of slots used, removed ones included. */
    public int length;
    public int modCount;

    private int slotOf(Object key) {
        for (int i = 0; i < length; i++) {
            if (present[i] && Intrinsics.areEqual(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public final void put(Object key, Object value) {
        int slot = slotOf(key);
        if (slot < 0) {
            if (length == keys.length) {
                keys = Arrays.copyOf(keys, length * 2);
                values = Arrays.copyOf(values, length * 2);
                present = Arrays.copyOf(present, length * 2);
            }
            slot = length++;
            keys[slot] = key;
            present[slot] = true;
            modCount++;
        }
        values[slot] = value;
    }

    public final void remove(Object key) {
        int slot = slotOf(key);
        if (slot >= 0) {
            present[slot] = false;
            keys[slot] = null;
            values[slot] = null;
            modCount++;
        }
    }
}
