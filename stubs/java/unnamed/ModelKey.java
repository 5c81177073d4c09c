// Stand-in (stubs/) for a library internal: a cache key equal for equal models.
package unnamed;

import java.util.Objects;

public final class ModelKey {
    public final Object model;

    public ModelKey(Object model) {
        this.model = model;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ModelKey && Objects.equals(model, ((ModelKey) other).model);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(model);
    }
}
