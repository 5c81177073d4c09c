package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {}

    /** A copy of the list that later changes to the original do not reach. */
    public static <T> List<T> copyOf(List<? extends T> list) {
        return CollectionsKt.toList(list);
    }
}
