package unnamed;

import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }
}
