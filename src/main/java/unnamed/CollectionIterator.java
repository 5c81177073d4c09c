/*
 * Iterates a BuilderMap by slot index and, depending on kind, yields a new entry, the key or the
 * value for each slot. The constructor records the map's modCount and calls advance before the
 * first next. Each next checks for comodification, moves index past the returned slot, remembers
 * that slot in lastIndex and calls advance again.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class CollectionIterator extends MapIteratorBase implements Iterator, KMappedMarker {

    /**
     * 0 yields entries, 1 yields keys, and any other value yields values.
     */
    public final int kind;

    public CollectionIterator(BuilderMap map, int kind) {
        super(0);
        this.kind = kind;
        map.getClass();
        this.map = map;
        // -1 marks that next has not yet returned a slot.
        this.lastIndex = -1;
        this.expectedModCount = map.modCount;
        advance();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int i = this.index;
                BuilderMap entryMap = (BuilderMap) this.map;
                // Reaching length means no slots remain. The null return is reached only if
                // noSuchElement returns instead of throwing.
                if (i >= entryMap.length) {
                    CollectionErrors.noSuchElement();
                    return null;
                }
                this.index = i + 1;
                this.lastIndex = i;
                // The entry is built from the map and slot i.
                BuilderMapEntry entry = new BuilderMapEntry(entryMap, i);
                advance();
                return entry;
            case 1:
                checkForComodification();
                int i2 = this.index;
                BuilderMap keyMap = (BuilderMap) this.map;
                if (i2 >= keyMap.length) {
                    CollectionErrors.noSuchElement();
                    return null;
                }
                this.index = i2 + 1;
                this.lastIndex = i2;
                Object key = keyMap.keys[i2];
                advance();
                return key;
            default:
                checkForComodification();
                int i3 = this.index;
                BuilderMap valueMap = (BuilderMap) this.map;
                if (i3 >= valueMap.length) {
                    CollectionErrors.noSuchElement();
                    return null;
                }
                this.index = i3 + 1;
                this.lastIndex = i3;
                Object[] values = valueMap.values;
                values.getClass();
                // Reads through lastIndex, which was just set to i3, so it is the same slot as the
                // key case would use.
                Object value = values[this.lastIndex];
                advance();
                return value;
        }
    }

}
