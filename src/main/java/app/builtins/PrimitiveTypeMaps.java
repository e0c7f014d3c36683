package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Maps kinds to array types, and array types back to element types.
 */
public final class PrimitiveTypeMaps {
    public final EnumMap primitiveTypeMap;
    public final HashMap reverseTypeMap;

    public PrimitiveTypeMaps(EnumMap enumMap, HashMap hashMap, HashMap hashMap2) {
        this.primitiveTypeMap = enumMap;
        this.reverseTypeMap = hashMap2;
    }
}
