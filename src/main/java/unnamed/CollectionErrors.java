package unnamed;

import java.util.NoSuchElementException;

public final class CollectionErrors {
    private CollectionErrors() {}

    /** Always throws: an iterator was asked past its end. */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
