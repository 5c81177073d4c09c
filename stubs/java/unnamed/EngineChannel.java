// Stand-in (stubs/) for the engine's accessibility channel: the JNI it drives and the entries it applies.
package unnamed;

import java.util.Map;

public final class EngineChannel {
    public final Object flutterJni;

    public EngineChannel(Object flutterJni) {
        this.flutterJni = flutterJni;
    }

    /** Sets the entry's key to its value on the target. */
    public final void applyEntry(EntryTarget target, Map.Entry entry) {
        target.values.put(entry.getKey(), entry.getValue());
    }
}
