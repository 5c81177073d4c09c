package unnamed;

/** A document of the provider: the core instance's user, the storage key and the node id. */
public final class Id {
    public final String user;
    public final String storage;
    public final String node;

    public Id(String user, String storage, String node) {
        this.user = user;
        this.storage = storage;
        this.node = node;
    }
}
