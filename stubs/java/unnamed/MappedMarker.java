// Stand-in (stubs/) for a library internal: marks a Java collection type that Kotlin maps.
package unnamed;

public interface MappedMarker {
}
