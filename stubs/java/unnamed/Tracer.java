// Stand-in (stubs/), part of the small WorkManager replacement: traces the operations it runs.
package unnamed;

import android.os.Trace;

public final class Tracer {
    public final void trace(String label, Runnable operation) {
        Trace.beginSection(label);
        try {
            operation.run();
        } finally {
            Trace.endSection();
        }
    }
}
