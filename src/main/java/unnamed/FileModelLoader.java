/*
 * Builds LoadRequests keyed by a ModelKey with a LocalDataFetcher doing the loading, in one of
 * three variants chosen by kind. Kind 0 accepts any model and uses fetcher kind 1. Kind 1 takes a
 * File and uses fetcher kind 0. Any other kind accepts nothing and returns null.
 */
package unnamed;

import java.io.File;

public final class FileModelLoader implements ResourceLoader {

    /**
     * The shared instance is the accept-all kind 0.
     */
    public static final FileModelLoader INSTANCE = new FileModelLoader(0);
    public final int kind;

    public FileModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean canHandle(Object model) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // A non-File model makes this cast throw ClassCastException rather than return
                // false.
                File file = (File) model;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options) {
        switch (this.kind) {
            case 0:
                return new LoadRequest(new ModelKey(model), new LocalDataFetcher(1, model));
            case 1:
                File file = (File) model;
                return new LoadRequest(new ModelKey(file), new LocalDataFetcher(0, file));
            default:
                // Matches the false that canHandle returns for these kinds.
                return null;
        }
    }

}
