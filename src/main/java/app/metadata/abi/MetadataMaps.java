/*
 * Bundles three raw HashMaps for classes, functions and properties. The constructor stores the
 * references it is given, so callers still share the maps and can change them.
 */
package app.metadata.abi;

import java.util.HashMap;

public final class MetadataMaps {
    public final HashMap classes;
    public final HashMap functions;
    public final HashMap properties;

    public MetadataMaps(HashMap classes, HashMap functions, HashMap properties) {
        this.classes = classes;
        this.functions = functions;
        this.properties = properties;
    }
}
