// Stand-in (stubs/) for a library internal: finds the system's emoji font provider.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

public final class EmojiFontConfigs {
    private EmojiFontConfigs() {}

    /** The config of the first system app's emoji font provider; null when none is installed. */
    public static EmojiFontConfig create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            if ((info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new EmojiFontConfig(new FontMetadataLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
