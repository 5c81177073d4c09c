// Stand-in (stubs/) for a library internal: a named handler of result messages.
package unnamed;

public interface Registration {
    String getName();

    ResultHandler getHandler();
}
