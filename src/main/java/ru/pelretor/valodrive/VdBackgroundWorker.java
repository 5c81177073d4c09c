package ru.pelretor.valodrive;

import android.content.Context;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The periodic background work: asks each core instance for its status, then tells the documents
 * provider's roots that they changed. Run by the work scheduler, which reads the answer as
 * "reschedule": true asks for a retry.
 */
public final class VdBackgroundWorker implements Callable<Boolean> {
    private final Context context;

    public VdBackgroundWorker(Context context) {
        this.context = context;
    }

    @Override
    public final Boolean call() {
        try {
            for (String user : VdCore.instances(context)) {
                VdCore.ensureStarted(context, user);
                VdCore.exec("status", Collections.emptyMap(), user);
            }
        } catch (Exception e) {
            Log.w("vd-background", "статус не получен: " + e.getMessage());
            return true;
        }
        context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(VdDocumentsProvider.AUTHORITY), null);
        return false;
    }
}
