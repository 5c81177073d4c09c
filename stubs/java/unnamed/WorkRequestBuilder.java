// Stand-in (stubs/), part of the small WorkManager replacement: builds a request around a new definition.
package unnamed;

import java.util.UUID;

public abstract class WorkRequestBuilder {
    public final WorkDefinition spec;

    protected WorkRequestBuilder(Class<?> workerClass) {
        spec = new WorkDefinition(UUID.randomUUID().toString(), workerClass.getName());
    }

    public abstract Object build();
}
