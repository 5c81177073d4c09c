// Stand-in (stubs/) for a library internal: reads the emoji font from its provider on the executor it is handed.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

import kotlin.io.ByteStreamsKt;

public final class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final String authority;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public final void load(LoadCallback callback) {
        Executor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        runOn.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(
                    new Uri.Builder().scheme("content").authority(authority).build())) {
                callback.onLoaded(ByteStreamsKt.readBytes(in));
            } catch (Exception e) {
                callback.onFailed(e);
            }
        });
    }
}
