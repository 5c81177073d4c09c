// Stand-in (stubs/), part of the small WorkManager replacement: why work is stopped.
package unnamed;

public final class StopInfo {
    public static final int CANCELLED_BY_APP = 1;

    public final int reason;

    public StopInfo(int reason) {
        this.reason = reason;
    }
}
