// Stand-in (stubs/), part of the small WorkManager replacement: the platform network request a constraint may name.
package unnamed;

import android.net.NetworkRequest;

public final class NetworkRequestSpec {
    public static final NetworkRequestSpec EMPTY = new NetworkRequestSpec(null);

    public final NetworkRequest request;

    public NetworkRequestSpec(NetworkRequest request) {
        this.request = request;
    }
}
