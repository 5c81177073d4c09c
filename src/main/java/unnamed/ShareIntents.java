package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Files shared to the app, queued until Dart takes them. */
public final class ShareIntents {
    private ShareIntents() {}

    /** The queued stream URIs; readers and writers lock the list itself. */
    public static final ArrayList<Uri> pending = new ArrayList<>();

    /** Queues the stream URIs of ACTION_SEND and ACTION_SEND_MULTIPLE; true when some were queued. */
    public static boolean handle(Intent intent) {
        ArrayList<Uri> uris = new ArrayList<>();
        String action = intent != null ? intent.getAction() : null;
        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uris.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> stream = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                uris.addAll(stream);
            }
        }
        synchronized (pending) {
            pending.addAll(uris);
        }
        return !uris.isEmpty();
    }
}
