// Stand-in (stubs/) for a library internal: hands a list or an error to its callback.
package unnamed;

import java.util.List;

public final class ResultDispatch {
    public final Callback callback;

    public ResultDispatch(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onResult(List result);

        void onError(Throwable error);
    }
}
