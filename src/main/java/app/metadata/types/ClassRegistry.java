/*
 * Exposes one shared SecondaryTypeSystem as the interface constant instance, which defaultInstance
 * takes from KnownInstances.secondary.
 */
package app.metadata.types;

public interface ClassRegistry {
    public static final SecondaryTypeSystem instance = defaultInstance();

    static SecondaryTypeSystem defaultInstance() {
        return KnownInstances.secondary;
    }
}
