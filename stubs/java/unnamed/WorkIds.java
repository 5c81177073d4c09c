// Stand-in (stubs/), part of the small WorkManager replacement: the id of a definition.
package unnamed;

public final class WorkIds {
    private WorkIds() {}

    public static WorkId idOf(WorkDefinition spec) {
        return new WorkId(spec.id);
    }
}
