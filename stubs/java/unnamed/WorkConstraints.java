// Stand-in (stubs/), part of the small WorkManager replacement: the constraints of a piece of work. Only the network is checked here.
package unnamed;

import java.util.Set;

public final class WorkConstraints {
    public final NetworkKind networkKind;

    public WorkConstraints(NetworkRequestSpec networkRequest, NetworkKind networkKind, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long triggerContentUpdateDelay, long triggerMaxContentDelay, Set contentTriggers) {
        this.networkKind = networkKind;
    }
}
