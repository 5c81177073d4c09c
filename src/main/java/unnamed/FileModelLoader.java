package unnamed;

import java.io.File;

public final class FileModelLoader implements ResourceLoader {

    public static final FileModelLoader INSTANCE = new FileModelLoader(0);
    public final int kind;

    public FileModelLoader(int i) {
        this.kind = i;
    }

    @Override
    public final boolean canHandle(Object obj) {
        // Kind 0 accepts any model and kind 1 every model; other kinds accept nothing.
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // A non-File model throws ClassCastException here instead of returning false.
                File file = (File) obj;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadRequest buildLoadData(Object obj, int i, int i2, LoadOptions options) {
        switch (this.kind) {
            // Width, height and options are not used; the key wraps the model itself.
            case 0:
                return new LoadRequest(new ModelKey(obj), new LocalDataFetcher(1, obj));
            case 1:
                File file = (File) obj;
                return new LoadRequest(new ModelKey(file), new LocalDataFetcher(0, file));
            default:
                return null;
        }
    }

}
