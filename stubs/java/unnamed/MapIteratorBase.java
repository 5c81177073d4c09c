// Stand-in (stubs/) for a library internal: the walk over a BuilderMap's slots that skips removed ones.
package unnamed;

import java.util.ConcurrentModificationException;

public abstract class MapIteratorBase {
    public Object map;
    /** The next slot to return. */
    public int index;
    /** The slot returned last, or -1. */
    public int lastIndex;
    public int expectedModCount;

    protected MapIteratorBase(int index) {
        this.index = index;
    }

    /** Moves index past removed slots. */
    public final void advance() {
        BuilderMap builderMap = (BuilderMap) map;
        while (index < builderMap.length && !builderMap.present[index]) {
            index++;
        }
    }

    public final void checkForComodification() {
        if (((BuilderMap) map).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean hasNext() {
        return index < ((BuilderMap) map).length;
    }
}
