/*
 * Holds two process-wide singletons, primary and secondary, created when the class initializes.
 */
package app.metadata.types;

public final class KnownInstances {
    public static final KnownInstances primary = new KnownInstances();
    public static final SecondaryTypeSystem secondary = new SecondaryTypeSystem();
}
