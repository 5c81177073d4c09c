// Stand-in (stubs/), part of the small WorkManager replacement: builds periodic requests.
package unnamed;

public final class PeriodicRequestBuilder extends WorkRequestBuilder {
    /** @param kind 1, the periodic kind: the only one this replacement builds */
    public PeriodicRequestBuilder(int kind, Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public final Object build() {
        return new PeriodicRequest(spec);
    }
}
