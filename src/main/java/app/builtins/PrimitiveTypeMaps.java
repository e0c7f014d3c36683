/*
 * Holds two maps: one from each primitive kind to its array type, and one from each array type
 * back to its element type.
 */
package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;

public final class PrimitiveTypeMaps {
    public final EnumMap primitiveTypeMap;
    public final HashMap reverseTypeMap;

    public PrimitiveTypeMaps(EnumMap primitiveTypeMap, HashMap hashMap, HashMap reverseTypeMap) {
        this.primitiveTypeMap = primitiveTypeMap;
        this.reverseTypeMap = reverseTypeMap;
    }
}
