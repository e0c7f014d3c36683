/*
 * Adds the shared KnownInstances.primary object to the inherited ClassRegistry constants, under
 * the name registry.
 */
package app.metadata.types;

public interface ExtendedRegistry extends ClassRegistry {
    public static final KnownInstances registry = KnownInstances.primary;
}
