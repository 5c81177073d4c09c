package ru.pelretor.valodrive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AuthCallbacks;
import unnamed.MethodResult;

/**
 * Receives the OAuth redirect, hands the URL to the callback waiting on its
 * scheme, then brings {@link MainActivity} back to the front.
 */
public final class AuthCallbackActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        if (data != null && data.getScheme() != null) {
            // Removing the entry means each waiting callback completes at most once. A second
            // redirect with the same scheme finds nothing and only reopens the main screen.
            MethodResult pending = AuthCallbacks.pending.remove(data.getScheme());
            if (pending != null) {
                pending.success(data.toString());
            }
        }
        // This runs even when no callback matched. CLEAR_TOP with SINGLE_TOP brings back the
        // existing MainActivity instead of stacking a new one.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                ));
        finish();
    }
}
