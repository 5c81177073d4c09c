// Stand-in (stubs/) for a library internal: the emoji font load's context.
package unnamed;

import android.content.Context;

public final class EmojiLoadTask {
    public final Context context;

    public EmojiLoadTask(Context context) {
        this.context = context;
    }
}
