// Stand-in (stubs/), part of the small WorkManager replacement: a holder of the processor.
package unnamed;

public final class ProcessorRef {
    public final Object processor;

    public ProcessorRef(WorkProcessor processor) {
        this.processor = processor;
    }
}
