// Stand-in (stubs/), part of the small WorkManager replacement: enqueues requests under a unique name.
package unnamed;

import java.util.List;

public final class WorkContinuation {
    public final WorkScheduler scheduler;
    public final String name;
    public final WorkPolicy policy;
    public final List requests;

    /** @param parents the number of continuations this one follows: none here */
    public WorkContinuation(WorkScheduler scheduler, String name, WorkPolicy policy, List requests, int parents) {
        this.scheduler = scheduler;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    public final void enqueue() {
        WorkSpecQueries queries = scheduler.workDatabase.workSpecQueries();
        if (policy == WorkPolicy.KEEP && queries.hasUnfinished(name)) {
            return;
        }
        for (Object request : requests) {
            WorkDefinition spec = ((PeriodicRequest) request).spec;
            queries.insertName(name, spec.id);
            scheduler.enqueue(spec);
        }
    }
}
