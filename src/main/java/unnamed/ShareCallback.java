package unnamed;

/** Completes the waiting takeShared call with the copied files. */
public final class ShareCallback {
    public final MethodResult result;

    public ShareCallback(MethodResult result) {
        this.result = result;
    }

    public final void onShared(Object files) {
        result.success(files);
    }
}
